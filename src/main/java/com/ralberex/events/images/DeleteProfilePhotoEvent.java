/*
 * Signals only success or failure of deleting a profile photo; the second constructor adds an
 * error message and response code.
 */
package com.ralberex.events.images;

import com.ralberex.events.BBcomApiResponseBaseEvent;

public class DeleteProfilePhotoEvent extends BBcomApiResponseBaseEvent {

    public DeleteProfilePhotoEvent(boolean didSucceed) {
        super(didSucceed);
    }

    public DeleteProfilePhotoEvent(boolean didSucceed, String errorMessage, Integer responseCode) {
        super(didSucceed, errorMessage, responseCode);
    }
}
