/*
 * Adds nothing to BBcomApiResponseBaseEvent beyond its type; both constructors forward a success
 * flag, the second also an API message and error status code.
 */
package com.ralberex.events.programs;

import com.ralberex.events.BBcomApiResponseBaseEvent;

public class MarkProgramElementNotCompletedEvent extends BBcomApiResponseBaseEvent {

    public MarkProgramElementNotCompletedEvent(boolean isSuccessful) {
        super(isSuccessful);
    }

    public MarkProgramElementNotCompletedEvent(boolean isSuccessful, String apiMessage, Integer errorStatusCode) {
        super(isSuccessful, apiMessage, errorStatusCode);
    }
}
