/*
 * Wraps a RatingsByUsers result together with success state; the error constructor and the
 * flag-only constructor leave the payload unset.
 */
package com.ralberex.events.images;

import com.ralberex.events.BBcomApiResponseBaseEvent;
import com.ralberex.mobile.data.entity.RatingsByUsers;

public class GetAllRatingsByUsersEvent extends BBcomApiResponseBaseEvent {

    /**
     * Set only by the two-argument constructor, so it stays null on error instances and on
     * flag-only instances.
     */
    public RatingsByUsers mRatingsByUsers = null;

    public GetAllRatingsByUsersEvent(boolean didSucceed, RatingsByUsers ratingsByUsers) {
        super(didSucceed);
        this.mRatingsByUsers = ratingsByUsers;
    }

    public GetAllRatingsByUsersEvent(boolean didSucceed, String errorMessage, Integer responseCode) {
        super(didSucceed, errorMessage, responseCode);
    }

    public GetAllRatingsByUsersEvent(boolean didSucceed) {
        super(didSucceed);
    }
}
