/*
 * Has no payload; constructors forward a success flag, optionally an API message and error status
 * code, to BBcomApiResponseBaseEvent.
 */
package com.ralberex.events.programs;

import com.ralberex.events.BBcomApiResponseBaseEvent;

public class MigrateUserEvent extends BBcomApiResponseBaseEvent {
    /**
     * Public compile-time constant of 400, an int like the errorStatusCode value.
     */
    public static final int ALREADY_MIGRATED_ERROR_CODE = 400;

    public MigrateUserEvent(boolean isSuccessful) {
        super(isSuccessful);
    }

    public MigrateUserEvent(boolean isSuccessful, String apiMessage, Integer errorStatusCode) {
        super(isSuccessful, apiMessage, errorStatusCode);
    }

}
