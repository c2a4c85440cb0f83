/*
 * Holds no payload, only success state; the longer constructor also forwards an error message and
 * HTTP response code to the base class.
 */
package com.ralberex.events.friends;

import com.ralberex.events.BBcomApiResponseBaseEvent;

public class RemoveFollowerEvent extends BBcomApiResponseBaseEvent {

    public RemoveFollowerEvent(boolean didSucceed) {
        super(didSucceed);
    }

    public RemoveFollowerEvent(boolean didSucceed, String errorMessage, Integer httpResponseCode) {
        super(didSucceed, errorMessage, httpResponseCode);
    }
}
