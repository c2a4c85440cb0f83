package com.ralberex.events;

import com.ralberex.mobile.data.entity.preference.Preference;

/**
 * Preference-fetch result carrying the Preference; only the success flag is set in the base, so
 * message and code stay null.
 */
public class GetPreferenceEvent extends BBcomApiResponseBaseEvent {
    public Preference preference;

    public GetPreferenceEvent(boolean success, Preference preference) {
        super(success);
        this.preference = preference;
    }
}
