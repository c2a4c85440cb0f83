/*
 * Comment-report result with no added fields; the one-argument constructor leaves message and code
 * null.
 */
package com.ralberex.events;

public class ReportCommentEvent extends BBcomApiResponseBaseEvent {

    public ReportCommentEvent(boolean success) {
        super(success);
    }

    public ReportCommentEvent(boolean success, String errorMessage, Integer responseCode) {
        super(success, errorMessage, responseCode);
    }
}
