/*
 * Has no payload; both constructors forward a success flag, the second also an API message and
 * error status code, to BBcomApiResponseBaseEvent.
 */
package com.ralberex.events.settings;

import com.ralberex.events.BBcomApiResponseBaseEvent;

public class UnlinkSocialMediaNetworkEvent extends BBcomApiResponseBaseEvent {

    public UnlinkSocialMediaNetworkEvent(boolean isSuccessful) {
        super(isSuccessful);
    }

    public UnlinkSocialMediaNetworkEvent(boolean isSuccessful, String apiMessage, Integer errorStatusCode) {
        super(isSuccessful, apiMessage, errorStatusCode);
    }
}
