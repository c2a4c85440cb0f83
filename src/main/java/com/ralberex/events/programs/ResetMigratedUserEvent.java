/*
 * Adds no fields to BBcomApiResponseBaseEvent; its constructors forward a success flag, the second
 * also an API message and error status code.
 */
package com.ralberex.events.programs;

import com.ralberex.events.BBcomApiResponseBaseEvent;

public class ResetMigratedUserEvent extends BBcomApiResponseBaseEvent {

    public ResetMigratedUserEvent(boolean isSuccessful) {
        super(isSuccessful);
    }

    public ResetMigratedUserEvent(boolean isSuccessful, String apiMessage, Integer errorStatusCode) {
        super(isSuccessful, apiMessage, errorStatusCode);
    }

}
