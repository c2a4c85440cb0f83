package com.ralberex.events.friends;

import com.ralberex.events.BBcomApiResponseBaseEvent;

public class IgnoreFriendRequestEvent extends BBcomApiResponseBaseEvent { // there is no data being returned here, just a boolean operation which I have handled within the custom BBcomApiResponseBaseEvent so all we have to do is creat our own instance of it and declare whether it succeeded or not

    public IgnoreFriendRequestEvent(boolean didSucceed) {
        super(didSucceed);
    }

    /**
     * Use this for failures, because the one-argument constructor supplies no error message or
     * status code, only the flag.
     */
    public IgnoreFriendRequestEvent(boolean didSucceed, String errorMessage, Integer statusCode) {
        super(didSucceed, errorMessage, statusCode);
    }
}
