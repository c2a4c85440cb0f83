/*
 * Holds no payload of its own; both constructors only forward a success flag, and optionally an
 * API message and error status code, to BBcomApiResponseBaseEvent.
 */
package com.ralberex.events.programs;

import com.ralberex.events.BBcomApiResponseBaseEvent;

public class MakeProgramPrimaryEvent extends BBcomApiResponseBaseEvent {

    public MakeProgramPrimaryEvent(boolean isSuccessful) {
        super(isSuccessful);
    }

    public MakeProgramPrimaryEvent(boolean isSuccessful, String apiMessage, Integer errorStatusCode) {
        super(isSuccessful, apiMessage, errorStatusCode);
    }
}
