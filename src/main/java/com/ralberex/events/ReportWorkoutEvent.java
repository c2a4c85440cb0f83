/*
 * Workout-report result with no added fields; the one-argument constructor leaves message and code
 * null.
 */
package com.ralberex.events;

public class ReportWorkoutEvent extends BBcomApiResponseBaseEvent {
    public ReportWorkoutEvent(boolean success) {
        super(success);
    }

    public ReportWorkoutEvent(boolean success, String errorMessage, Integer responseCode) {
        super(success, errorMessage, responseCode);
    }
}
