/*
 * Holds no data beyond success state; the longer constructor also passes an error message and
 * response code to the base class.
 */
package com.ralberex.events.notifications;

import com.ralberex.events.BBcomApiResponseBaseEvent;

public class MarkNotificationsAsReadEvent extends BBcomApiResponseBaseEvent {

    public MarkNotificationsAsReadEvent(boolean didSucceed) {
        super(didSucceed);
    }

    public MarkNotificationsAsReadEvent(boolean didSucceed, String errorMessage, Integer responseCode) {
        super(didSucceed, errorMessage, responseCode);
    }
}
