/*
 * Adds no fields; both constructors forward a success flag, and optionally an API message and
 * error status code, to BBcomApiResponseBaseEvent.
 */
package com.ralberex.events.programs;

import com.ralberex.events.BBcomApiResponseBaseEvent;

public class QuitProgramEvent extends BBcomApiResponseBaseEvent {

    public QuitProgramEvent(boolean isSuccessful) {
        super(isSuccessful);
    }

    public QuitProgramEvent(boolean isSuccessful, String apiMessage, Integer errorStatusCode) {
        super(isSuccessful, apiMessage, errorStatusCode);
    }
}
