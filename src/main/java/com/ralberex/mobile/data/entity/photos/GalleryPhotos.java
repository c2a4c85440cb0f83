/*
 * Holds a page's photos and a totalRows count side by side; both are returned as held, so either
 * may be null.
 */
package com.ralberex.mobile.data.entity.photos;

import com.ralberex.mobile.data.BBcomApiEntity;

import java.util.List;

/**
 * One page of a user's gallery photos.
 */
public class GalleryPhotos extends BBcomApiEntity {

    private List<GalleryPhoto> photos;
    private Integer totalRows;

    public List<GalleryPhoto> getPhotos() {
        return photos;
    }

    public Integer getTotalRows() {
        return totalRows;
    }
}
