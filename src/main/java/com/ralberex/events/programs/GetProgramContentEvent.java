/*
 * Holds a ProgramContent beside the flags kept by BBcomApiResponseBaseEvent. No constructor takes
 * the content, so a producer builds the event first and then calls setProgramContent.
 */
package com.ralberex.events.programs;

import com.ralberex.events.BBcomApiResponseBaseEvent;
import com.ralberex.mobile.data.entity.programs.ProgramContent;

public class GetProgramContentEvent extends BBcomApiResponseBaseEvent {
    private ProgramContent programContent;
    public GetProgramContentEvent(boolean isSuccessful) {
        super(isSuccessful);
    }

    public GetProgramContentEvent(boolean isSuccessful, String apiMessage, Integer errorStatusCode) {
        super(isSuccessful, apiMessage, errorStatusCode);
    }

    /**
     * Returns null when setProgramContent was never called or was given null.
     */
    public ProgramContent getProgramContent() {
        return programContent;
    }

    public void setProgramContent(ProgramContent programContent) {
        this.programContent = programContent;
    }
}
