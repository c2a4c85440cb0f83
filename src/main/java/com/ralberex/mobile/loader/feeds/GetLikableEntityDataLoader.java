/*
 * Fetches the like state of one entity for one user from "/liking/getlikeableentitydata". It sends
 * the entity id, the type and the user id, and parses an HTTP 200 reply into LikeableEntityData,
 * returning null otherwise. Callers set the fields through the setters before loading.
 */
package com.ralberex.mobile.loader.feeds;

import android.content.Context;
import android.text.TextUtils;

import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.entity.liking.LikeableEntityData;
import com.ralberex.mobile.loader.BBcomAsyncLoader;

import java.net.HttpURLConnection;

public class GetLikableEntityDataLoader extends BBcomAsyncLoader<LikeableEntityData> {

    private String entityId;
    private long userId;
    private int type;

    public GetLikableEntityDataLoader(Context context, BBcomApiService apiService) {
        super(context, apiService);
    }

    @Override
    public LikeableEntityData loadInBackground() {
        // A non-positive userId or an empty entityId skips the request. type is not checked, and
        // it is sent as 0 if never set.
        if (!(userId > 0) || TextUtils.isEmpty(entityId)) {
            return null;
        }

        BBComAPIRequest apiRequest = new BBComAPIRequest("/liking/getlikeableentitydata");
        apiRequest.addParam("entityid", entityId );
        apiRequest.addParam("type", String.valueOf(type));
        apiRequest.addParam("userid", String.valueOf(userId));

        // The variable is replaced with the completed request the service returns, which holds the
        // response.
        apiRequest = apiService.executeAndWait(apiRequest, true);

        if (apiRequest.getResponse() != null && apiRequest.getResponse().getResponseCode() == HttpURLConnection.HTTP_OK) {
            return apiService.getGson().fromJson(apiRequest.getResponse().getData(), LikeableEntityData.class);
        }

        return null;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
