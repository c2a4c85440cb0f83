/*
 * Carries one batch of ProgressPhotos and its start row; only the three-argument payload
 * constructor sets these, while the other two constructors forward just the flag or error details
 * to the base class.
 */
package com.ralberex.events.images;

import com.ralberex.events.BBcomApiResponseBaseEvent;
import com.ralberex.mobile.data.entity.photos.ProgressPhotos;

public class GetProgressPhotosByUserEvent extends BBcomApiResponseBaseEvent {

    public ProgressPhotos mProgressPhotos = null;
    /**
     * Left null by the error and flag-only constructors, so a reader must check it before unboxing
     * to an int.
     */
    public Integer mStartRow = null;

    public GetProgressPhotosByUserEvent(boolean didSucceed, ProgressPhotos progressPhotos, Integer startRow) {
        super(didSucceed);
        this.mProgressPhotos = progressPhotos;
        this.mStartRow = startRow;
    }

    public GetProgressPhotosByUserEvent(boolean didSucceed, String errorMessage, Integer responseCode) {
        super(didSucceed, errorMessage, responseCode);
    }

    public GetProgressPhotosByUserEvent(boolean didSucceed) {
        super(didSucceed);
    }
}
