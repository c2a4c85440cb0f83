/*
 * Wraps a ProgramFull result in a BBcomApiResponseBaseEvent subclass; each constructor passes its
 * success flag, and optionally an API message and error status code, to the superclass.
 */
package com.ralberex.events.programs;

import com.ralberex.events.BBcomApiResponseBaseEvent;
import com.ralberex.mobile.data.entity.programs.ProgramFull;

public class GetFullProgramEvent extends BBcomApiResponseBaseEvent {

    /**
     * Of the constructors, only the two-argument one assigns this public field, so it stays null
     * otherwise.
     */
    public ProgramFull mProgramFull = null;


    public GetFullProgramEvent(boolean success, ProgramFull programFull) {
        super(success);
        mProgramFull = programFull;
    }

    public GetFullProgramEvent(boolean isSuccessful) {
        super(isSuccessful);
    }

    public GetFullProgramEvent(boolean isSuccessful, String apiMessage, Integer errorStatusCode) {
        super(isSuccessful, apiMessage, errorStatusCode);
    }

}
