/*
 * Carries a list of ProgramFull objects in a BBcomApiResponseBaseEvent subclass; the constructors
 * take a success flag, optionally with the list.
 */
package com.ralberex.events.programs;

import com.ralberex.events.BBcomApiResponseBaseEvent;
import com.ralberex.mobile.data.entity.programs.ProgramFull;

import java.util.List;

public class GetProgramsListEvent extends BBcomApiResponseBaseEvent {

    /**
     * Stores the passed list reference as is; null if the single-flag constructor was used.
     */
    public List<ProgramFull> mProgramsList = null;


    public GetProgramsListEvent(boolean success, List<ProgramFull> programsList) {
        super(success);
        mProgramsList = programsList;
    }
    public GetProgramsListEvent(boolean isSuccessful) {
        super(isSuccessful);
    }

}
