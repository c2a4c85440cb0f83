/*
 * Photo-report result with no added fields; the one-argument constructor leaves message and code
 * null.
 */
package com.ralberex.events;

public class ReportPhotoEvent extends BBcomApiResponseBaseEvent {
    public ReportPhotoEvent(boolean success) {
        super(success);
    }

    public ReportPhotoEvent(boolean success, String errorMessage, Integer responseCode) {
        super(success, errorMessage, responseCode);
    }
}
