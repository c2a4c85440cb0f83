package com.ralberex.events.images;

import com.ralberex.events.BBcomApiResponseBaseEvent;
import com.ralberex.mobile.data.entity.photos.GalleryPhoto;

/**
 * Wraps a single GalleryPhoto result with success state; the error constructor and the flag-only
 * constructor forward their arguments to the base class without setting the photo.
 */
public class GetSingleGalleryImageEvent extends BBcomApiResponseBaseEvent {

    /**
     * Non-null only when the two-argument constructor receives a photo.
     */
    public GalleryPhoto mGalleryPhoto = null;

    public GetSingleGalleryImageEvent(boolean didSucceed, GalleryPhoto galleryPhoto) {
        super(didSucceed);
        this.mGalleryPhoto = galleryPhoto;
    }

    public GetSingleGalleryImageEvent(boolean didSucceed, String errorMessage, Integer responseCode) {
        super(didSucceed, errorMessage, responseCode);
    }

    public GetSingleGalleryImageEvent(boolean didSucceed) {
        super(didSucceed);
    }
}
