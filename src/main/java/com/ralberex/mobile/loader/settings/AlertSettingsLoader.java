/*
 * Downloads the user's alert settings from "/alert/getsettings", stores the raw JSON in
 * application state, and returns it parsed into an AlertSettingsList. It returns null when offline
 * or when the reply is missing or not 200, and in those cases the stored settings are left as they
 * were. Set the user id before the load starts.
 */
package com.ralberex.mobile.loader.settings;

import android.content.Context;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.entity.settings.AlertSettingsList;
import com.ralberex.mobile.loader.BBcomAsyncLoader;
import com.ralberex.utils.AlertSettingsHelper;
import com.ralberex.utils.NetworkDetectorUtil;

public class AlertSettingsLoader extends BBcomAsyncLoader<AlertSettingsList> {
    private Long userId;

    public AlertSettingsLoader(Context context, BBcomApiService apiService) {
        super(context, apiService);
    }

    @Override
    public AlertSettingsList loadInBackground() {
        // The request is built before the connectivity check, so it is created even when nothing
        // will be sent.
        BBComAPIRequest request = createNetworkSearchRequest();
        if (NetworkDetectorUtil.isConnectionAvailable(BBcomApplication.getContext())) {
            request = this.apiService.executeAndWait(request, true);
            if (request.getResponse() == null || request.getResponse().getResponseCode() != 200) {
                return null;
            }
            // The raw data is stored before parsing, so the stored copy is already updated if the
            // parse then fails.
            BBcomApplication.updateAlertSettings(request.getResponse().getData().toString());
            return AlertSettingsHelper.getAlertSettingsFromJson(request.getResponse().getData().toString());
        }
        return null;
    }

    private BBComAPIRequest createNetworkSearchRequest() {
        BBComAPIRequest request = new BBComAPIRequest("/alert/getsettings");
        // An unset user id is sent as the text "null" by String.valueOf.
        request.addParam("userid", String.valueOf(this.userId));
        return request;
    }

    public Long getUserId() {
        return this.userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
