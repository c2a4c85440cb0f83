/*
 * Background loader that sends the user id to the profile data-incident-action endpoint and
 * returns the response's data object, or null when there is no response or no data.
 */
package com.ralberex.mobile.activity.profile_dashboard;

import android.content.Context;

import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.loader.BBcomAsyncLoader;
import com.google.gson.JsonObject;

class PasswordResetEmailLoader extends BBcomAsyncLoader<JsonObject> {
    private final Long userId;

    public PasswordResetEmailLoader(Context context, BBcomApiService apiService, Long userId) {
        super(context, apiService);
        this.userId = userId;
    }

    @Override
    public JsonObject loadInBackground() {
        BBComAPIRequest req = new BBComAPIRequest("https://api.fitness-app.example", "/profile/do-data-incident-action");
        // The id is unboxed by toString, so the loader needs a non-null userId.
        req.addParam("userId", userId.toString());
        apiService.executeAndWait(req, false);
        if (req.getResponse() != null && req.getResponse().getData() != null) {
            return req.getResponse().getData();
        }
        return null;
    }
}
