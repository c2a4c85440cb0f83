/*
 * Has no payload of its own; each constructor hands a success flag, and optionally an API message
 * and error status code, to BBcomApiResponseBaseEvent.
 */
package com.ralberex.events.settings;

import com.ralberex.events.BBcomApiResponseBaseEvent;

public class SaveNotificationSettingsEvent extends BBcomApiResponseBaseEvent {

    public SaveNotificationSettingsEvent(boolean isSuccessful) {
        super(isSuccessful);
    }

    public SaveNotificationSettingsEvent(boolean isSuccessful, String apiMessage, Integer errorStatusCode) {
        super(isSuccessful, apiMessage, errorStatusCode);
    }
}
