package com.ralberex.events.images;

import com.ralberex.events.BBcomApiResponseBaseEvent;

public class DeleteGalleryPhotoEvent extends BBcomApiResponseBaseEvent {// there is no data being returned here, just a boolean operation which I have handled within the custom BBcomApiResponseBaseEvent so all we have to do is creat our own instance of it and declare whether it succeeded or not

    /**
     * Records only the success flag. No message or status code is attached on this path.
     */
    public DeleteGalleryPhotoEvent(boolean didSucceed) {
        super(didSucceed);
    }

    public DeleteGalleryPhotoEvent(boolean didSucceed, String errorMessage, Integer statusCode) {
        super(didSucceed, errorMessage, statusCode);
    }
}
