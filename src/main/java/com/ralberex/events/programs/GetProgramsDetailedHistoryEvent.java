/*
 * Carries a list of ProgramDetailed entries in a BBcomApiResponseBaseEvent subclass; unlike some
 * events here, no constructor accepts an API message or status code.
 */
package com.ralberex.events.programs;

import com.ralberex.events.BBcomApiResponseBaseEvent;
import com.ralberex.mobile.data.entity.programs.ProgramDetailed;

import java.util.List;

public class GetProgramsDetailedHistoryEvent extends BBcomApiResponseBaseEvent {

    /**
     * Null when built with the single-flag constructor; the list passed in is stored as given, not
     * copied.
     */
    public List<ProgramDetailed> mHistoryProgramsList = null;


    public GetProgramsDetailedHistoryEvent(boolean success, List<ProgramDetailed> historyProgramsList) {
        super(success);
        mHistoryProgramsList = historyProgramsList;
    }
    public GetProgramsDetailedHistoryEvent(boolean isSuccessful) {
        super(isSuccessful);
    }

}
