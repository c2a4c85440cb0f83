package com.ralberex.mobile.loader.settings;

import android.content.Context;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.BBcomNewApiRequest;
import com.ralberex.mobile.data.entity.settings.PhotoPrivacySettings;
import com.ralberex.mobile.data.entity.settings.PhotoPrivacySettingsType;
import com.ralberex.mobile.loader.BBcomAsyncLoader;
import com.ralberex.utils.NetworkDetectorUtil;
import com.google.gson.JsonObject;

/**
 * Posts the chosen gallery and progress photo privacy values to "/privacy" on the privacy API and
 * reports TRUE only for a 200 reply. Either value may be left unset, in which case it is not
 * copied onto the PhotoPrivacySettings before the object is serialized with the service's Gson.
 * The body wraps the settings under "privacySettings", the same key the read loader looks up.
 */
public class SavePrivacySettingsLoader extends BBcomAsyncLoader<Boolean> {
    /**
     * Both choices are optional and are read only when the loader runs, so they must be set before
     * it starts.
     */
    private PhotoPrivacySettingsType gallerySetting;
    private PhotoPrivacySettingsType progressSetting;

    public SavePrivacySettingsLoader(Context context, BBcomApiService apiService) {
        super(context, apiService);
    }

    @Override
    public Boolean loadInBackground() {
        if (NetworkDetectorUtil.isConnectionAvailable(BBcomApplication.getContext()) && this.apiService != null) {
            BBcomNewApiRequest request = new BBcomNewApiRequest(BBcomNewApiRequest.MethodType.POST, BBcomNewApiRequest.ApiType.PRIVACY);
            request.setPath("/privacy");
            PhotoPrivacySettings privacySettings = new PhotoPrivacySettings();
            PhotoPrivacySettingsType photoPrivacySettingsType = this.gallerySetting;
            // A null choice is skipped, so that field keeps whatever a new PhotoPrivacySettings
            // holds by default.
            if (photoPrivacySettingsType != null) {
                privacySettings.setGalleryPhotoSetting(photoPrivacySettingsType);
            }
            PhotoPrivacySettingsType photoPrivacySettingsType2 = this.progressSetting;
            if (photoPrivacySettingsType2 != null) {
                privacySettings.setProgressPhotoSetting(photoPrivacySettingsType2);
            }
            // The settings are nested under one key, so the body reads as
            // {"privacySettings":{...}}.
            JsonObject jsonRequest = new JsonObject();
            jsonRequest.add("privacySettings", this.apiService.getGson().toJsonTree(privacySettings));
            request.setJsonBody(jsonRequest.toString());
            BBcomNewApiRequest request2 = this.apiService.executeAndWait(request);
            // A missing response or any status other than 200 gives false.
            if (request2.getResponse() != null && request2.getResponse().getResponseCode() == 200) {
                return true;
            }
            return false;
        }
        // Offline, or without a service, the method returns false without building a request.
        return false;
    }

    public void setGallerySetting(PhotoPrivacySettingsType gallerySetting) {
        this.gallerySetting = gallerySetting;
    }

    public void setProgressSetting(PhotoPrivacySettingsType progressSetting) {
        this.progressSetting = progressSetting;
    }
}
