package com.ralberex.mobile.data.entity.media;

/**
 * A photo attached to a post.
 */
public class PhotoMedia extends Media {

    private String path;
    private String previewPath;

    public String getPath() {
        return path;
    }
}
