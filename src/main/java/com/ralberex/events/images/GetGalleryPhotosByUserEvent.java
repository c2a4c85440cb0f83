/*
 * Returns one batch of GalleryPhotos plus the start row it was requested with; only the
 * three-argument payload constructor fills both fields, and the other constructors pass just flags
 * or error details upward.
 */
package com.ralberex.events.images;

import com.ralberex.events.BBcomApiResponseBaseEvent;
import com.ralberex.mobile.data.entity.photos.GalleryPhotos;

public class GetGalleryPhotosByUserEvent extends BBcomApiResponseBaseEvent {

    public GalleryPhotos mGalleryPhotos = null;
    /**
     * Null unless the payload constructor ran, so unboxing it to int without a check would throw
     * NullPointerException.
     */
    public Integer mStartRow = null;

    public GetGalleryPhotosByUserEvent(boolean didSucceed, GalleryPhotos galleryPhotos, Integer startRow) {
        super(didSucceed);
        this.mGalleryPhotos = galleryPhotos;
        this.mStartRow = startRow;
    }

    public GetGalleryPhotosByUserEvent(boolean didSucceed, String errorMessage, Integer responseCode) {
        super(didSucceed, errorMessage, responseCode);
    }

    public GetGalleryPhotosByUserEvent(boolean didSucceed) {
        super(didSucceed);
    }
}
