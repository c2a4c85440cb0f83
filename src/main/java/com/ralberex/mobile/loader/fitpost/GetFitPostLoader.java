/*
 * Fetches one fit post by id with a GET request to /fitpost/{id} and turns the full response
 * object into a FitPost. Callers set the id before the loader runs. Parsing does not use the
 * service's shared Gson. It uses a Gson built with the Media deserializer registered, so the
 * post's media entries go through that deserializer. Null is returned when offline, when no API
 * service is set, when there is no response, or when the JSON does not match.
 */
package com.ralberex.mobile.loader.fitpost;

import android.content.Context;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.BBcomNewApiRequest;
import com.ralberex.mobile.data.entity.feeds.FitPost;
import com.ralberex.mobile.data.entity.media.Media;
import com.ralberex.mobile.loader.BBcomAsyncLoader;
import com.ralberex.utils.NetworkDetectorUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

/**
 * Loader used to get the fit post
 */

public class GetFitPostLoader extends BBcomAsyncLoader<FitPost> {

    private String fitPostId;


    public GetFitPostLoader(Context context, BBcomApiService apiService) {
        super(context, apiService);
    }


    @Override
    public FitPost loadInBackground() {
        FitPost result = null;
        if (NetworkDetectorUtil.isConnectionAvailable(BBcomApplication.getContext()) && apiService != null) {

            BBcomNewApiRequest request =
                    new BBcomNewApiRequest(BBcomNewApiRequest.MethodType.GET, BBcomNewApiRequest.ApiType.FITPOST);

            if (fitPostId != null) {
                request.setPath(String.format("/fitpost/%s", fitPostId));
            }

            request = apiService.executeAndWait(request);

            // No status code is checked here: any non-null response is parsed, and a mismatch is
            // only logged.
            if (request.getResponse() != null) {
                try {
                    result =
                            deserializeFitPost(request.getResponse().getFullResponseObject());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

            }
        }

        return result;
    }

    private FitPost deserializeFitPost(JsonObject jsonFeed) {
        // A new Gson is built on every call, and the adapter registered for Media.class makes it
        // use Media.getDeserializer for fields declared as Media.
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(Media.class, Media.getDeserializer());
        Gson gson = gsonBuilder.create();

        return gson.fromJson(jsonFeed, FitPost.class);

    }

    public void setFitPostId(String fitPostId) {
        this.fitPostId = fitPostId;
    }

}
