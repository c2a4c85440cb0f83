package com.ralberex.events.profile;

import com.ralberex.events.BBcomApiResponseBaseEvent;
import com.ralberex.mobile.data.entity.body_stats.BodyHistory;

/**
 * Wraps a BodyHistory result with success state; the error and flag-only constructors forward
 * their arguments to the base class without setting the history.
 */
public class BodyStatsHistoryReceivedEvent extends BBcomApiResponseBaseEvent {

    /**
     * Set only by the (boolean, BodyHistory) constructor, so it is null on every other instance.
     */
    public BodyHistory mBodyHistory = null;

    public BodyStatsHistoryReceivedEvent(boolean didSucceed, BodyHistory bodyHistory) {
        super(didSucceed);
        this.mBodyHistory = bodyHistory;
    }

    public BodyStatsHistoryReceivedEvent(boolean didSucceed, String errorMessage, Integer responseCode) {
        super(didSucceed, errorMessage, responseCode);
    }

    public BodyStatsHistoryReceivedEvent(boolean didSucceed) {
        super(didSucceed);
    }
}
