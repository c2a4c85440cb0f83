/*
 * Carries a ProgramDetailed list in a BBcomApiResponseBaseEvent subclass, built either from a
 * success flag alone or from the flag plus the list.
 */
package com.ralberex.events.programs;

import com.ralberex.events.BBcomApiResponseBaseEvent;
import com.ralberex.mobile.data.entity.programs.ProgramDetailed;

import java.util.List;

public class GetProgramsDetailedListEvent extends BBcomApiResponseBaseEvent {

    /**
     * Holds the caller's list reference directly and stays null under the one-argument
     * constructor.
     */
    public List<ProgramDetailed> mProgramsList = null;


    public GetProgramsDetailedListEvent(boolean success, List<ProgramDetailed> programsList) {
        super(success);
        mProgramsList = programsList;
    }
    public GetProgramsDetailedListEvent(boolean isSuccessful) {
        super(isSuccessful);
    }

}
