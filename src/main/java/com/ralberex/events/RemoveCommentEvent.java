/*
 * Comment-removal result with no added fields; the one-argument constructor leaves message and
 * code null.
 */
package com.ralberex.events;

public class RemoveCommentEvent extends BBcomApiResponseBaseEvent {

    public RemoveCommentEvent(boolean success) {
        super(success);
    }

    public RemoveCommentEvent(boolean success, String errorMessage, Integer responseCode) {
        super(success, errorMessage, responseCode);
    }
}
