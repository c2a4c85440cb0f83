package com.ralberex.events.images;

import com.ralberex.events.BBcomApiResponseBaseEvent;
import com.ralberex.mobile.data.entity.photos.ProgressPhoto;

/**
 * Wraps a single ProgressPhoto result with success state; the error constructor and the flag-only
 * constructor forward their arguments to the base class without setting the photo.
 */
public class GetSingleProgressImageEvent extends BBcomApiResponseBaseEvent  {

    /**
     * Non-null only when the two-argument constructor receives a photo.
     */
    public ProgressPhoto mProgressPhoto = null;

    public GetSingleProgressImageEvent(boolean didSucceed, ProgressPhoto progressPhoto) {
        super(didSucceed);
        this.mProgressPhoto = progressPhoto;
    }

    public GetSingleProgressImageEvent(boolean didSucceed, String errorMessage, Integer responseCode) {
        super(didSucceed, errorMessage, responseCode);
    }

    public GetSingleProgressImageEvent(boolean didSucceed) {
        super(didSucceed);
    }
}
