/*
 * Loads a user's social media preferences from "/socialmedia/getpreferences" and parses the data
 * object into SocialMediaPreferences. The user id comes through the constructor and must not be
 * null, because the request is built and the id unboxed before the connectivity check. The method
 * returns null when offline or when the reply is missing or not 200.
 */
package com.ralberex.mobile.loader.settings;

import android.content.Context;
import android.util.Log;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.entity.socialmedia.AuthorizationType;
import com.ralberex.mobile.data.entity.socialmedia.SocialMediaCategoryType;
import com.ralberex.mobile.data.entity.socialmedia.SocialMediaEntityType;
import com.ralberex.mobile.data.entity.socialmedia.SocialMediaPreferences;
import com.ralberex.mobile.loader.BBcomAsyncLoader;
import com.ralberex.utils.NetworkDetectorUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class SocialMediaPreferencesLoader extends BBcomAsyncLoader<SocialMediaPreferences> {
    private Long userId;

    public SocialMediaPreferencesLoader(Context context, BBcomApiService apiService, Long userId) {
        super(context, apiService);
        this.userId = userId;
    }

    @Override
    public SocialMediaPreferences loadInBackground() {
        BBComAPIRequest request = createNetworkRequest();
        if (NetworkDetectorUtil.isConnectionAvailable(BBcomApplication.getContext())) {
            BBComAPIRequest request2 = this.apiService.executeAndWait(request, true);
            if (request2.getResponse() != null && request2.getResponse().getResponseCode() == 200) {
                // A Gson with custom deserializers for the authorization, category and entity
                // types is built on each successful call and used only for this parse.
                Gson gson = new GsonBuilder().registerTypeAdapter(AuthorizationType.class, AuthorizationType.getDeserializer()).registerTypeAdapter(SocialMediaCategoryType.class, SocialMediaCategoryType.getDeserializer()).registerTypeAdapter(SocialMediaEntityType.class, SocialMediaEntityType.getDeserializer()).create();
                // The whole data payload is written to the debug log before parsing.
                Log.d("rjt", request2.getResponse().getData().toString());
                return gson.fromJson(request2.getResponse().getData(), SocialMediaPreferences.class);
            }
        }
        return null;
    }

    private BBComAPIRequest createNetworkRequest() {
        BBComAPIRequest request = new BBComAPIRequest("/socialmedia/getpreferences");
        request.addParam("userid", Long.toString(this.userId.longValue()));
        return request;
    }
}
