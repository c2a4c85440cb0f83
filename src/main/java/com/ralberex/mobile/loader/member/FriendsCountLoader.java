/*
 * Gets a user's friend, follower and following totals with a single batched API call.
 * createNetworkSearchRequest bundles three one-row list requests under keys built from the userId.
 * When a network connection is available, loadInBackground sends the batch and reads totalRows
 * from each keyed reply inside responseList. It returns the three numbers in a map keyed friends,
 * followers and following. setUserId must be called before loading, and setIgnoreCache is handed
 * straight to executeAndWait.
 */
package com.ralberex.mobile.loader.member;

import android.content.Context;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.BatchRequest;
import com.ralberex.mobile.loader.BBcomAsyncLoader;
import com.ralberex.utils.NetworkDetectorUtil;

import java.util.HashMap;
import java.util.Map;

public class FriendsCountLoader extends BBcomAsyncLoader<Map<String, Integer>> {

    /**
     * Unboxed by Long.toString when the request is built, so it has to be set before
     * loadInBackground runs.
     */
    private Long userId;
    private boolean ignoreCache;

    public FriendsCountLoader(Context context, BBcomApiService apiService) {
        super(context, apiService);
    }

    @Override
    public Map<String, Integer> loadInBackground() {
        final BBComAPIRequest networkSearchRequest = createNetworkSearchRequest();

        if (NetworkDetectorUtil.isConnectionAvailable(BBcomApplication.getContext())) {
            BBComAPIRequest networkSearchResults = apiService.executeAndWait(networkSearchRequest, ignoreCache);
            // Being offline, a missing or non-200 reply, a missing data or responseList object, or
            // no followers entry each make the result null.
            if (networkSearchResults.getResponse() != null
                    && networkSearchResults.getResponse().getResponseCode() == 200
                    && networkSearchResults.getResponse().getData() != null
                    && networkSearchResults.getResponse().getData()
                    .getAsJsonObject("responseList") != null
                    && networkSearchResults.getResponse().getData()
                    .getAsJsonObject("responseList").getAsJsonObject("followers_" + userId) != null) {

                // Each reply is looked up under the same key it was sent with, so for userId 42
                // the counts come from followers_42, following_42 and friends_42.
                Integer followersCount = networkSearchResults.getResponse().getData()
                        .getAsJsonObject("responseList").getAsJsonObject("followers_" + userId)
                        .getAsJsonObject("data").get("totalRows").getAsInt();

                Integer followingCount = networkSearchResults.getResponse().getData()
                        .getAsJsonObject("responseList").getAsJsonObject("following_" + userId)
                        .getAsJsonObject("data").get("totalRows").getAsInt();

                Integer friendsCount = networkSearchResults.getResponse().getData()
                        .getAsJsonObject("responseList").getAsJsonObject("friends_" + userId)
                        .getAsJsonObject("data").get("totalRows").getAsInt();

                // A new map is built on every successful load, and callers read it by the literal
                // keys friends, followers and following rather than by the batch keys.
                Map<String, Integer> friendCounts = new HashMap<>();
                friendCounts.put("friends", friendsCount);
                friendCounts.put("followers", followersCount);
                friendCounts.put("following", followingCount);

                return friendCounts;
            }
        }
        return null;
    }

    private BBComAPIRequest createNetworkSearchRequest() {
        final BatchRequest batchRequest = new BatchRequest();
        BBComAPIRequest friendsRequest = new BBComAPIRequest("/friends/getfriends");
        friendsRequest.addParam("userId", Long.toString(userId));
        friendsRequest.addParam("version", "2");
        // Asking for a single row keeps each reply small; only its totalRows field is read back.
        friendsRequest.addParam("numRows", "1");
        friendsRequest.setEntityClass("com.ralberex.api.entity.friend.FriendList");

        BBComAPIRequest followersRequest = new BBComAPIRequest("/friends/getfollowers");
        followersRequest.addParam("userId", Long.toString(userId));
        followersRequest.addParam("version", "2");
        followersRequest.addParam("numRows", "1");
        followersRequest.setEntityClass("com.ralberex.api.entity.friend.FriendList");

        BBComAPIRequest followingRequest = new BBComAPIRequest("/friends/getfollowing");
        followingRequest.addParam("userId", Long.toString(userId));
        followingRequest.addParam("version", "2");
        followingRequest.addParam("numRows", "1");
        followingRequest.setEntityClass("com.ralberex.api.entity.friend.FriendList");

        batchRequest.addRequest("friends_" + userId, friendsRequest);
        batchRequest.addRequest("followers_" + userId, followersRequest);
        batchRequest.addRequest("following_" + userId, followingRequest);

        final BBComAPIRequest batcGetRequest = new BBComAPIRequest("/batch/get");
        batcGetRequest.addParam("batch", apiService.getGson().toJson(batchRequest));

        // Carries the same TTL value, 60480, that FriendsListLoader puts on its request.
        batcGetRequest.setTtl(60480L);

        return batcGetRequest;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setIgnoreCache(boolean ignoreCache) {
        this.ignoreCache = ignoreCache;
    }

}
