package com.ralberex.events.friends;

import com.ralberex.events.BBcomApiResponseBaseEvent;

public class AddFriendEvent extends BBcomApiResponseBaseEvent { // there is no data being returned here, just a boolean operation which I have handled within the custom BBcomApiResponseBaseEvent so all we have to do is creat our own instance of it and declare whether it succeeded or not

    public AddFriendEvent(boolean didSucceed) {
        super(didSucceed);
    }

    /**
     * This is the failure form. It passes the message and status code on to the base event;
     * statusCode is an Integer and may be null.
     */
    public AddFriendEvent(boolean didSucceed, String errorMessage, Integer statusCode) {
        super(didSucceed, errorMessage, statusCode);
    }
}
