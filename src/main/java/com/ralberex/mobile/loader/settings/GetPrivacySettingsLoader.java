/*
 * Reads the photo privacy settings with a GET to "/privacy" on the privacy API and maps the
 * "privacySettings" object of the full response onto PhotoPrivacySettings. Every failure path
 * returns null: no connection, no service, no response, a missing object, or malformed JSON. The
 * response code is not checked, so any response that carries the object is used.
 */
package com.ralberex.mobile.loader.settings;

import android.content.Context;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.BBcomNewApiRequest;
import com.ralberex.mobile.data.entity.settings.PhotoPrivacySettings;
import com.ralberex.mobile.loader.BBcomAsyncLoader;
import com.ralberex.utils.NetworkDetectorUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

public class GetPrivacySettingsLoader extends BBcomAsyncLoader<PhotoPrivacySettings> {
    public GetPrivacySettingsLoader(Context context, BBcomApiService apiService) {
        super(context, apiService);
    }

    @Override
    public PhotoPrivacySettings loadInBackground() {
        if (NetworkDetectorUtil.isConnectionAvailable(BBcomApplication.getContext()) && this.apiService != null) {
            BBcomNewApiRequest request = new BBcomNewApiRequest(BBcomNewApiRequest.MethodType.GET, BBcomNewApiRequest.ApiType.PRIVACY);
            request.setPath("/privacy");
            BBcomNewApiRequest request2 = this.apiService.executeAndWait(request);
            if (request2.getResponse() != null) {
                try {
                    // The settings sit in the full response object, not in a data member.
                    JsonObject result = request2.getResponse().getFullResponseObject().getAsJsonObject("privacySettings");
                    if (result != null) {
                        return this.apiService.getGson().fromJson(result, PhotoPrivacySettings.class);
                    }
                    return null;
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    return null;
                }
            } else {
                return null;
            }
        }
        return null;
    }
}
