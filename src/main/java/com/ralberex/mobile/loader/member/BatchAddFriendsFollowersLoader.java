/*
 * Sends one batched /batch/get call that asks /friends/addfriend to link userId with each id in
 * userIdsToFriend. It reports whether that batch call came back with HTTP 200, and both inputs are
 * fixed at construction.
 */
package com.ralberex.mobile.loader.member;

import android.content.Context;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.BatchRequest;
import com.ralberex.mobile.loader.BBcomAsyncLoader;
import com.ralberex.utils.NetworkDetectorUtil;

public class BatchAddFriendsFollowersLoader extends BBcomAsyncLoader<Boolean> {
    private long[] userIdsToFriend;
    private Long userId;

    public BatchAddFriendsFollowersLoader(Context context, BBcomApiService apiService, long[] userIdsToFriend, Long userId) {
        super(context, apiService);
        this.userIdsToFriend = userIdsToFriend;
        this.userId = userId;
    }

    @Override
    public Boolean loadInBackground() {
        final BatchRequest batchRequest = new BatchRequest();
        // Each sub-request is keyed by its array position, so ids {7, 9} become add_friend_0 and
        // add_friend_1; an empty array still sends an empty batch.
        for (int i = 0; i < userIdsToFriend.length; i++) {
            final BBComAPIRequest addfriendsRequest = new BBComAPIRequest("/friends/addfriend");
            addfriendsRequest.addParam("userId", Long.toString(userId));
            addfriendsRequest.addParam("friendId", Long.toString(userIdsToFriend[i]));
            addfriendsRequest.setEntityClass("com.ralberex.api.entity.batch.BatchResponse");
            batchRequest.addRequest("add_friend_" + i, addfriendsRequest);
        }

        final BBComAPIRequest batcGetRequest = new BBComAPIRequest("/batch/get");
        batcGetRequest.addParam("batch", apiService.getGson().toJson(batchRequest));

        // The batch is built before the connectivity check; when offline nothing is sent and the
        // result is false.
        if (NetworkDetectorUtil.isConnectionAvailable(BBcomApplication.getContext())) {
            BBComAPIRequest networkSearchResults = apiService.executeAndWait(batcGetRequest, true);
            // Only the status of the batch call itself is checked; the individual add-friend
            // results inside it are not read.
            if (networkSearchResults.getResponse() != null
                    && networkSearchResults.getResponse().getResponseCode() == 200) {
                return true;
            }
        }
        return false;
    }
}
