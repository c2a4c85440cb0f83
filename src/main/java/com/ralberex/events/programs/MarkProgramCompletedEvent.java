/*
 * Adds no fields to BBcomApiResponseBaseEvent; its two constructors pass a success flag and,
 * optionally, an API message and error status code upward.
 */
package com.ralberex.events.programs;

import com.ralberex.events.BBcomApiResponseBaseEvent;

public class MarkProgramCompletedEvent extends BBcomApiResponseBaseEvent {

    public MarkProgramCompletedEvent(boolean isSuccessful) {
        super(isSuccessful);
    }

    public MarkProgramCompletedEvent(boolean isSuccessful, String apiMessage, Integer errorStatusCode) {
        super(isSuccessful, apiMessage, errorStatusCode);
    }
}
