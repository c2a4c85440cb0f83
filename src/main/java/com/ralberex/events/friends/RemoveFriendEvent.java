package com.ralberex.events.friends;

import com.ralberex.events.BBcomApiResponseBaseEvent;

public class RemoveFriendEvent extends BBcomApiResponseBaseEvent { // there is no data being returned here, just a boolean operation which I have handled within the custom BBcomApiResponseBaseEvent so all we have to do is creat our own instance of it and declare whether it succeeded or not

    /**
     * Records only the flag. The three-argument constructor is the one that carries a message and
     * status code.
     */
    public RemoveFriendEvent(boolean didSucceed) {
        super(didSucceed);
    }

    public RemoveFriendEvent(boolean didSucceed, String errorMessage, Integer statusCode) {
        super(didSucceed, errorMessage, statusCode);
    }
}
