package com.ralberex.events.images;

import com.ralberex.events.BBcomApiResponseBaseEvent;

public class DeleteProgressPhotoEvent extends BBcomApiResponseBaseEvent {// there is no data being returned here, just a boolean operation which I have handled within the custom BBcomApiResponseBaseEvent so all we have to do is creat our own instance of it and declare whether it succeeded or not

    public DeleteProgressPhotoEvent(boolean didSucceed) {
        super(didSucceed);
    }

    /**
     * This is the failure path, and the message and response code pass straight to the base event.
     * The single-argument form supplies neither.
     */
    public DeleteProgressPhotoEvent(boolean didSucceed, String errorMessage, Integer responseCode) {
        super(didSucceed, errorMessage, responseCode);
    }
}
