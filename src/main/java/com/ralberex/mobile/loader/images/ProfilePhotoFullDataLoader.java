/*
 * Fetches one full-size profile photo record for a user from /photos/getprofilepic on a loader
 * background thread. Callers set userId, and optionally photoId, before the load starts.
 * loadInBackground builds the request from these ids and waits for the API service. It then turns
 * the JSON array in the reply into ProfilePicFull objects with Gson and returns the first one. A
 * callback object can also be stored and read back alongside the ids.
 */
package com.ralberex.mobile.loader.images;

import android.content.Context;

import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiResponse;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.entity.photos.ProfilePicFull;
import com.ralberex.mobile.loader.BBcomAsyncLoader;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProfilePhotoFullDataLoader extends BBcomAsyncLoader<ProfilePicFull> {
    /**
     * Required: with no userId the load makes no request and returns null.
     */
    private Long userId;
    private Long photoId;
    private ProfilePhotoDataCallback callback;

    public ProfilePhotoFullDataLoader(Context context, BBcomApiService apiService) {
        super(context, apiService);
    }

    @Override
    public ProfilePicFull loadInBackground() {
        ProfilePicFull dataToReturn = null;

        if (userId != null) {
            BBComAPIRequest profilePicFullRequest = new BBComAPIRequest("/photos/getprofilepic");
            profilePicFullRequest.addParam("userid", String.valueOf(userId));
            // A photoId that is null, zero or negative is left off, so for example photoId 0 sends
            // only userid.
            if (photoId != null && photoId > 0) {
                profilePicFullRequest.addParam("photoid", String.valueOf(photoId));
            }

            final BBcomApiResponse profilePicFullRequestData = apiService.executeAndWait(profilePicFullRequest, false).getResponse();
            if (profilePicFullRequestData != null && profilePicFullRequestData.getResponseCode() == 200) {
                // A 200 reply whose data is not an array yields null, as does an empty array; with
                // several elements only element 0 is returned.
                if (profilePicFullRequestData.isArray()) {
                    final List<ProfilePicFull> deserializedData = deserializeProfilePicFull(
                            profilePicFullRequestData.getDataArray().getAsJsonArray());
                    if (deserializedData != null && deserializedData.size() > 0) {
                        dataToReturn = deserializedData.get(0);
                    }
                }
            }
        }

        return dataToReturn;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setPhotoId(Long photoId) {
        this.photoId = photoId;
    }

    public ProfilePhotoDataCallback getCallback() {
        return callback;
    }

    public void setCallback(ProfilePhotoDataCallback callback) {
        this.callback = callback;
    }

    /**
     * Maps each array element to a ProfilePicFull in order, so list index matches array index; an
     * empty array gives an empty list.
     */
    private List<ProfilePicFull> deserializeProfilePicFull(JsonArray jsonProfilePicFull) {
        List<ProfilePicFull> profilePicsFulls = new ArrayList<>();
        Gson gson = new Gson();
        for (int i = 0; i < jsonProfilePicFull.size(); i++) {
            final ProfilePicFull profilePicFull = gson.fromJson(jsonProfilePicFull.get(i), ProfilePicFull.class);
            profilePicsFulls.add(profilePicFull);
        }

        return profilePicsFulls;
    }

    public interface ProfilePhotoDataCallback extends Serializable {
        void deliverResult(ProfilePicFull profilePicFull);
    }
}
