package com.ralberex.events.images;

import com.ralberex.events.BBcomApiResponseBaseEvent;

/**
 * Carries the rating value returned after an update, or only success or error details when the
 * other constructors are used.
 */
public class UpdateRatingEvent extends BBcomApiResponseBaseEvent {
    /**
     * Null unless the (boolean, Integer) constructor ran; unboxing it unchecked throws
     * NullPointerException.
     */
    public Integer mRated = null;

    public UpdateRatingEvent(boolean didSucceed, Integer rated) {
        super(didSucceed);
        this.mRated = rated;
    }

    public UpdateRatingEvent(boolean didSucceed, String errorMessage, Integer responseCode) {
        super(didSucceed, errorMessage, responseCode);
    }

    public UpdateRatingEvent(boolean didSucceed) {
        super(didSucceed);
    }
}
