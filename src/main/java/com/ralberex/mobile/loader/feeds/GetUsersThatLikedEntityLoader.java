/*
 * Loads the member details of everyone who liked one entity, in two dependent API calls made on
 * the loader's background thread. Call setEntityId and setLikeTypeId before the load starts: the
 * first request turns the entity id and like type into a list of user ids, and the second request
 * turns those ids into MemberInfo objects. The result is always a list, never null; it stays empty
 * when the id is blank, when either request fails, or when the response lacks the expected arrays.
 */
package com.ralberex.mobile.loader.feeds;

import android.content.Context;
import android.text.TextUtils;

import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiResponse;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.entity.MemberInfo;
import com.ralberex.mobile.loader.BBcomAsyncLoader;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class GetUsersThatLikedEntityLoader extends BBcomAsyncLoader<ArrayList<MemberInfo>>{
    
    private String mEntityId;
    
    private String mUserIds;
    
    int mLikeTypeId;

    public GetUsersThatLikedEntityLoader(Context context, BBcomApiService apiService) {
        super(context, apiService);
    }

    @Override
    public ArrayList<MemberInfo> loadInBackground() {
        
        ArrayList<MemberInfo> userThatLikeThis = new ArrayList<MemberInfo>();
        
        // Nothing to look up without an entity id
        if (TextUtils.isEmpty(mEntityId))
            return userThatLikeThis;

        // Cleared at the start of each load so ids from an earlier load are never sent if this
        // load's first request fails.
        mUserIds = null;

        // get the list of userIds which like this entity
        BBComAPIRequest request = new BBComAPIRequest("/liking/getuserswholikeentity");
        request.addParam("entityid", mEntityId);
        request.addParam("type", String.valueOf(mLikeTypeId));
        // Blocking call, which is fine because loadInBackground already runs off the main thread.
        request = apiService.executeAndWait(request, true);

        if (request.getResponse() != null && request.getResponse().getResponseCode() == 200) {
            JsonArray idsThatLikesThis = request.getResponse().getData().getAsJsonArray("userIds");
            StringBuilder builder = new StringBuilder();

            if (idsThatLikesThis == null) {
                return userThatLikeThis;
            }

            // Joins the ids into one comma-separated parameter, so numeric ids [12, 34] become
            // "12,34" with no trailing comma.
            for (int i = 0; i < idsThatLikesThis.size(); i++) {
                builder.append(idsThatLikesThis.get(i));

                if (i < idsThatLikesThis.size() - 1) {
                    builder.append(",");
                }

            }
            mUserIds = builder.toString();
        }

        // Only reached with a non-empty id list; an entity with no likes skips the second request
        // entirely.
        if (!TextUtils.isEmpty(mUserIds)) {
            BBComAPIRequest apiRequest = new BBComAPIRequest("/member/getinfo");
            apiRequest.addParam("userIds", mUserIds);
            request = apiService.executeAndWait(apiRequest, true);
            if (request.getResponse() != null && request.getResponse().getResponseCode() == 200) {
                try {
                    
                    Gson gson = apiService.getGson();
                    
                    BBcomApiResponse api = request.getResponse();
                    if(api == null)
                        return userThatLikeThis;
                    
                    JsonObject data = api.getData();
                    
                    if (data == null)
                        return userThatLikeThis;
                    
                    JsonArray membersElement = data.getAsJsonArray("members");
                    
                    if (membersElement == null)
                        return userThatLikeThis;
                    
                    // The TypeToken keeps the ArrayList<MemberInfo> generic type, which Gson needs
                    // to build MemberInfo elements.
                    userThatLikeThis = gson.fromJson(membersElement, new TypeToken<ArrayList<MemberInfo>>(){}.getType());
                    
                } catch (JsonSyntaxException e) {
                    // On malformed member JSON the empty list created above is returned.
                    e.printStackTrace();
                }
            }
        }

        return userThatLikeThis;

    }

    public void setEntityId(String entityId) {
        mEntityId = entityId;
    }
    
    public void setLikeTypeId(int likeTypeId) {
        mLikeTypeId = likeTypeId;
    }
}
