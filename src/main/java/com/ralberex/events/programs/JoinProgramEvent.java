/*
 * Wraps a ProgramFull in a BBcomApiResponseBaseEvent subclass, built from a success flag alone,
 * the flag plus program, or the flag plus API message and error code.
 */
package com.ralberex.events.programs;

import com.ralberex.events.BBcomApiResponseBaseEvent;
import com.ralberex.mobile.data.entity.programs.ProgramFull;

public class JoinProgramEvent extends BBcomApiResponseBaseEvent {

    /**
     * Only the two-argument constructor sets this public field; the other two leave it null.
     */
    public ProgramFull mProgramFull = null;


    public JoinProgramEvent(boolean success, ProgramFull programFull) {
        super(success);
        mProgramFull = programFull;
    }

    public JoinProgramEvent(boolean isSuccessful) {
        super(isSuccessful);
    }

    public JoinProgramEvent(boolean isSuccessful, String apiMessage, Integer errorStatusCode) {
        super(isSuccessful, apiMessage, errorStatusCode);
    }

}
