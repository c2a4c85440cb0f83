/*
 * Fetches two badge counts for one user, pending friend requests and unread alerts, in a single
 * batched API call, and returns them in a map keyed by the two public constants.
 * createNetworkSearchRequest puts both sub-requests in one batch and labels each with its constant
 * plus "_" and the user id. loadInBackground then reads each answer back under the same label in
 * the response's responseList. setUserId must be called before loading, and setIgnoreCache decides
 * whether the service may answer from its cache.
 */
package com.ralberex.mobile.loader.notifications;

import android.content.Context;

import com.ralberex.api.type.AlertType;
import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.BatchRequest;
import com.ralberex.mobile.loader.BBcomAsyncLoader;
import com.ralberex.utils.NetworkDetectorUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotificationsAndRequestsCountLoader extends BBcomAsyncLoader<Map<String, Integer>> {

    /**
     * Boxed id that Long.toString unboxes while the request is built, so it must be set before
     * loadInBackground runs.
     */
    private Long userId;
    /**
     * Passed straight to executeAndWait; false unless set.
     */
    private boolean ignoreCache;

    /**
     * Map key for the friend request count, and also the prefix of its sub-request label in the
     * batch.
     */
    public static final String FRIENDS_REQUESTS_COUNT = "friendrequestscount";
    public static final String NOTIFICATIONS_COUNT = "notificationscount";

    public NotificationsAndRequestsCountLoader(Context context, BBcomApiService apiService) {
        super(context, apiService);
    }

    @Override
    public Map<String, Integer> loadInBackground() {
        // The request is built before the connectivity check, so userId is needed even when
        // offline.
        BBComAPIRequest searchRequest = createNetworkSearchRequest();
        if(NetworkDetectorUtil.isConnectionAvailable(BBcomApplication.getContext())) {
            BBComAPIRequest searchResult = apiService.executeAndWait(searchRequest, ignoreCache);
            // A missing response or any code other than 200 falls through to the null return.
            if (searchResult.getResponse() != null && searchResult.getResponse().getResponseCode() == 200) {
                if(searchResult.getResponse().getData() != null && searchResult.getResponse().getData().getAsJsonObject("responseList") != null) {
                    // Get friendrequestscount
                    Integer friendRequestscount = null;
                    // Only a JSON object under data is read, because the count is its totalRows
                    // field; otherwise the count stays null. For userId 42 the label looked up is
                    // "friendrequestscount_42".
                    if (searchResult.getResponse().getData() != null && searchResult.getResponse().getData().getAsJsonObject("responseList").getAsJsonObject("friendrequestscount_"+userId) != null
                            && (searchResult.getResponse().getData().getAsJsonObject("responseList").getAsJsonObject("friendrequestscount_"+userId).get("data") instanceof JsonObject)) {
                        try {
                            friendRequestscount = (searchResult.getResponse().getData().getAsJsonObject("responseList").getAsJsonObject("friendrequestscount_"+userId).getAsJsonObject("data").get("totalRows").getAsInt());
                        } catch (NumberFormatException e) {
                            // A value that does not parse as a number counts as zero instead of
                            // failing the whole load.
                            friendRequestscount = 0;
                            e.printStackTrace();
                        }
                    }
                    // Get notificationscount
                    Integer notificationscount = null;
                    // This sub-request answers with a bare number under data, so data must be a
                    // JSON primitive; otherwise the count stays null.
                    if (searchResult.getResponse().getData() != null && searchResult.getResponse().getData().getAsJsonObject("responseList").getAsJsonObject("notificationscount_"+userId) != null
                            && (searchResult.getResponse().getData().getAsJsonObject("responseList").getAsJsonObject("notificationscount_"+userId).get("data") instanceof JsonPrimitive)) {
                        try {
                            notificationscount = (searchResult.getResponse().getData().getAsJsonObject("responseList").getAsJsonObject("notificationscount_"+userId).getAsJsonPrimitive("data").getAsInt());
                        } catch (NumberFormatException e) {
                            notificationscount = 0;
                            e.printStackTrace();
                        }
                    }

                    // Either value may be null when its sub-result was missing or had another
                    // shape, so callers must check each entry on its own.
                    Map<String, Integer> searchResultMap = new HashMap<String, Integer>();
                    searchResultMap.put(FRIENDS_REQUESTS_COUNT, friendRequestscount);
                    searchResultMap.put(NOTIFICATIONS_COUNT, notificationscount);

                    return searchResultMap;
                }
            }
        }

        // Null means offline, a failed call, or data without a responseList.
        return null;
    }

    private BBComAPIRequest createNetworkSearchRequest()
    {
        BatchRequest batchRequest = new BatchRequest();

        BBComAPIRequest request1 = new BBComAPIRequest("/friends/getfriendrequests");
        request1.addParam("userId", Long.toString(userId));
        request1.addParam("version", "2");
        // Only one row is asked for, because only the totalRows figure is used.
        request1.addParam("numRows", "1");
        request1.setEntityClass("com.ralberex.api.entity.friend.FriendList");

        BBComAPIRequest request2 = new BBComAPIRequest("/alert/getunreadcount");
        request2.addParam("userid", Long.toString(userId));
        // The list is sent as JSON text of each type's toString value, so the unread count covers
        // only these fourteen alert types.
        List<String> alertTypes = new ArrayList<String>();

        alertTypes.add(AlertType.LIKE.toString());
        alertTypes.add(AlertType.FOLLOWING.toString());
        alertTypes.add(AlertType.FRIEND_ACCEPTED.toString());
        alertTypes.add(AlertType.COMMENT_BODY_FAT.toString());
        alertTypes.add(AlertType.COMMENT_FIT_STATUS.toString());
        alertTypes.add(AlertType.COMMENT_MOTIVATION_LEVEL.toString());
        alertTypes.add(AlertType.COMMENT_WEIGHT.toString());
        alertTypes.add(AlertType.COMMENT_WORKOUT_TRACKED.toString());
        alertTypes.add(AlertType.PAGE_COMMENT.toString());
        alertTypes.add(AlertType.AT_MENTION.toString());
        alertTypes.add(AlertType.GALLERY_COMMENT.toString());
        alertTypes.add(AlertType.COMMENT_PROGRESS_PHOTO.toString());
        alertTypes.add(AlertType.FITBOARD_COMMENT.toString());
        alertTypes.add(AlertType.COMMENTED_ALSO.toString());

        request2.addParam("types", apiService.getGson().toJson(alertTypes));
        request2.addParam("version", "2");
        request2.setEntityClass("java.lang.Integer");

        // These labels must match the keys read back from responseList in loadInBackground, or
        // both counts come back null.
        batchRequest.addRequest(FRIENDS_REQUESTS_COUNT+"_" + userId, request1);
        batchRequest.addRequest(NOTIFICATIONS_COUNT+"_" + userId, request2);

        BBComAPIRequest searchRequest = new BBComAPIRequest("/batch/get");
        searchRequest.addParam("batch", apiService.getGson().toJson(batchRequest));
        // The TTL is set on the outer batch call, so it covers both counts together.
        searchRequest.setTtl(60480L);

        return searchRequest;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setIgnoreCache(boolean ignoreCache) {
        this.ignoreCache = ignoreCache;
    }
}
