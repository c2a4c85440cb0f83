/*
 * Holds a page's progress photos and a totalRows count side by side; both are returned as held, so
 * either may be null.
 */
package com.ralberex.mobile.data.entity.photos;

import com.ralberex.mobile.data.BBcomApiEntity;

import java.util.List;

/**
 * One page of a user's progress photos.
 */
public class ProgressPhotos extends BBcomApiEntity {

    private List<ProgressPhoto> photos;
    private Integer totalRows;

    public List<ProgressPhoto> getPhotos() {
        return photos;
    }

    public Integer getTotalRows() {
        return totalRows;
    }
}
