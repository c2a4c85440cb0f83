/*
 * Preference-save result carrying only the success flag.
 */
package com.ralberex.events;

public class SetPreferenceEvent extends BBcomApiResponseBaseEvent {
    public SetPreferenceEvent(boolean success) {
        super(success);
    }
}
