/*
 * Standalone email-change result, not built on the base event; the one-argument constructor fixes
 * the code at 200.
 */
package com.ralberex.events;

public class ChangeEmailEvent {
    public boolean mSuccess;
    public int mCode;

    public ChangeEmailEvent(boolean success){
        mSuccess = success;
        mCode = 200;
    }

    public ChangeEmailEvent(boolean success , int code){
        mSuccess = success;
        mCode = code;
    }

}
