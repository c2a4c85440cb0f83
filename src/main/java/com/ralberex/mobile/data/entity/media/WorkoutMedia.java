/*
 * Holds a workout photo's title, description, full path and preview path. All four can be set, but
 * previewPath has no getter here, so it is written but not read back through this class.
 */
package com.ralberex.mobile.data.entity.media;

/**
 * The photo and notes attached to a workout log.
 */
public class WorkoutMedia extends Media {

    private String title;
    private String description;
    private String path;
    private String previewPath;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPreviewPath(String previewPath) {
        this.previewPath = previewPath;
    }
}
