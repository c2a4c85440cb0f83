package com.ralberex.events;

import com.ralberex.mobile.data.entity.User;

/**
 * Profile-fetch result carrying the User; it is null when the one-argument constructor is used.
 */
public class GetProfileEvent extends BBcomApiResponseBaseEvent {
    public User mUser;

    public GetProfileEvent(boolean success, User user) {
        super(success);
        mUser = user;
    }

    public GetProfileEvent(boolean success) {
        super(success);
        mUser = null;
    }
}
