/*
 * Reports only whether deleting a notification succeeded; the three-argument constructor also
 * forwards an error message and response code.
 */
package com.ralberex.events.notifications;

import com.ralberex.events.BBcomApiResponseBaseEvent;

public class DeleteNotificationEvent extends BBcomApiResponseBaseEvent {

    public DeleteNotificationEvent(boolean didSucceed) {
        super(didSucceed);
    }

    public DeleteNotificationEvent(boolean didSucceed, String errorMessage, Integer responseCode) {
        super(didSucceed, errorMessage, responseCode);
    }
}
