package com.ralberex.events.images;

import com.ralberex.events.BBcomApiResponseBaseEvent;

public class DeleteFitboardPostEvent extends BBcomApiResponseBaseEvent {// there is no data being returned here, just a boolean operation which I have handled within the custom BBcomApiResponseBaseEvent so all we have to do is creat our own instance of it and declare whether it succeeded or not

    public DeleteFitboardPostEvent(boolean didSucceed) {
        super(didSucceed);
    }

    /**
     * This is the error form. It passes the message and HTTP response code unchanged to the base
     * event, which holds all the state here.
     */
    public DeleteFitboardPostEvent(boolean didSucceed, String errorMessage, Integer httpResponseCode) {
        super(didSucceed, errorMessage, httpResponseCode);
    }
}
