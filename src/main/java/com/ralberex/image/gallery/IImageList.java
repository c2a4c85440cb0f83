/*
 * Declares a position-indexed list of images that can be looked up by index or content Uri, shrunk
 * by removal, asked for bucket ids, and closed.
 */
package com.ralberex.image.gallery;

import android.net.Uri;

import java.util.HashMap;

public interface IImageList {
    public IImage getImageAt(int position);
    public int getCount();
    public boolean isEmpty();
    public IImage getImageForUri(Uri imageUri);
    public boolean removeImage(IImage image);
    public boolean removeImageAt(int position);
    public void close();
    public HashMap<String, String> getBucketIds();
    public int getImageIndex(IImage image);
}
