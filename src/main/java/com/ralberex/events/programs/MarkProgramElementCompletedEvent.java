/*
 * Has no payload; each constructor forwards either a success flag, or the flag with an API message
 * and error status code, to BBcomApiResponseBaseEvent.
 */
package com.ralberex.events.programs;

import com.ralberex.events.BBcomApiResponseBaseEvent;

public class MarkProgramElementCompletedEvent extends BBcomApiResponseBaseEvent {

    public MarkProgramElementCompletedEvent(boolean isSuccessful) {
        super(isSuccessful);
    }

    public MarkProgramElementCompletedEvent(boolean isSuccessful, String apiMessage, Integer errorStatusCode) {
        super(isSuccessful, apiMessage, errorStatusCode);
    }
}
