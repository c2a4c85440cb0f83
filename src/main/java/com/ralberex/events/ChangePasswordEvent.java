/*
 * Password-change result that adds nothing to the base event; the one-argument constructor
 * delegates with a null message and code.
 */
package com.ralberex.events;

public class ChangePasswordEvent extends BBcomApiResponseBaseEvent{
    public ChangePasswordEvent(boolean success) {
        this(success, null, null);
    }

    public ChangePasswordEvent(boolean success, String errorMessage, Integer responseCode) {
        super(success, errorMessage, responseCode);
    }

}
