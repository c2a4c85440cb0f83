/*
 * Feedback-report result with no added fields; the one-argument constructor leaves message and
 * code null.
 */
package com.ralberex.events;

public class ReportFeedbackEvent extends BBcomApiResponseBaseEvent {
    public ReportFeedbackEvent(boolean success) {
        super(success);
    }

    public ReportFeedbackEvent(boolean success, String errorMessage, Integer responseCode) {
        super(success, errorMessage, responseCode);
    }
}
