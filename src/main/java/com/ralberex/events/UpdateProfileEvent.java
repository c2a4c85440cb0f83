/*
 * Standalone profile-update result with only a success flag.
 */
package com.ralberex.events;

public class UpdateProfileEvent {
    public boolean mSuccess;

    public UpdateProfileEvent(boolean success) {
        mSuccess = success;
    }
}
