/*
 * Wraps a ProgramDaySummary result in a BBcomApiResponseBaseEvent subclass, with constructors for
 * a bare success flag, a flag plus summary, or a flag plus API message and error status code.
 */
package com.ralberex.events.programs;

import com.ralberex.events.BBcomApiResponseBaseEvent;
import com.ralberex.mobile.data.entity.programs.ProgramDaySummary;

public class GetProgramCurrentDaySummaryEvent extends BBcomApiResponseBaseEvent {

    /**
     * Assigned only by the two-argument constructor, so it is null for events built with the other
     * two.
     */
    public ProgramDaySummary mProgramDaySummary = null;

    public GetProgramCurrentDaySummaryEvent(boolean success, ProgramDaySummary programDaySummary) {
        super(success);
        mProgramDaySummary = programDaySummary;
    }

    public GetProgramCurrentDaySummaryEvent(boolean isSuccessful) {
        super(isSuccessful);
    }

    public GetProgramCurrentDaySummaryEvent(boolean isSuccessful, String apiMessage, Integer errorStatusCode) {
        super(isSuccessful, apiMessage, errorStatusCode);
    }

}
