/*
 * Reports only whether a follow request worked; the three-argument constructor also passes an
 * error message and HTTP response code to the base class.
 */
package com.ralberex.events.friends;

import com.ralberex.events.BBcomApiResponseBaseEvent;

public class FollowEvent extends BBcomApiResponseBaseEvent {

    public FollowEvent(boolean didSucceed) {
        super(didSucceed);
    }

    public FollowEvent(boolean didSucceed, String errorMessage, Integer httpResponseCode) {
        super(didSucceed, errorMessage, httpResponseCode);
    }
}
