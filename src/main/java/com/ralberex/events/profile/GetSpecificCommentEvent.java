package com.ralberex.events.profile;

import com.ralberex.events.BBcomApiResponseBaseEvent;

/**
 * Carries the text of one comment, or success or error details from the other constructors.
 */
public class GetSpecificCommentEvent extends BBcomApiResponseBaseEvent {

    public String mCommentText = null;

    /**
     * Picked by argument count: a String passed here becomes comment text, never an error message;
     * error text needs the three-argument constructor.
     */
    public GetSpecificCommentEvent(boolean didSucceed, String commentText) {
        super(didSucceed);
        this.mCommentText = commentText;
    }

    public GetSpecificCommentEvent(boolean didSucceed, String errorMessage, Integer responseCode) {
        super(didSucceed, errorMessage, responseCode);
    }

    public GetSpecificCommentEvent(boolean didSucceed) {
        super(didSucceed);
    }
}
