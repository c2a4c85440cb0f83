/*
 * Adds nothing to BBcomApiResponseBaseEvent but its type; one constructor forwards a success flag,
 * the other also an API message and error status code.
 */
package com.ralberex.events.settings;

import com.ralberex.events.BBcomApiResponseBaseEvent;

public class SaveSocialMediaPreferencesEvent extends BBcomApiResponseBaseEvent {

    public SaveSocialMediaPreferencesEvent(boolean isSuccessful) {
        super(isSuccessful);
    }

    public SaveSocialMediaPreferencesEvent(boolean isSuccessful, String apiMessage, Integer errorStatusCode) {
        super(isSuccessful, apiMessage, errorStatusCode);
    }
}
