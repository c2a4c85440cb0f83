/*
 * Enriches a list of members with relationship flags, profile fields and body stats by making
 * blocking calls through the API service. The friend, follower and pending-request flags can be
 * filled in two ways. One sends three "/batch/get" calls, each holding one boolean check per
 * member, keyed by a prefix plus the user id. The other sends a single "/friends/relationships"
 * call and reads an array of relationship names for each id. Profile data comes from a batch that
 * the caller fills with createChildProfileRequestForBatch and then passes to
 * populateMembersListWithBatchData, which also fetches body stats for the members whose profile
 * came back. The ignoreCache flag is passed to every call, and any step whose response is missing
 * or not code 200 leaves the members' fields as they were.
 */
package com.ralberex.mobile.loader.member;

import android.content.Context;

import com.ralberex.api.type.UnitOfMeasure;
import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.BatchRequest;
import com.ralberex.mobile.data.dao.StatsAndGoalsDao;
import com.ralberex.mobile.data.entity.BodyStats;
import com.ralberex.mobile.data.entity.BodyStatsItem;
import com.ralberex.mobile.data.entity.Member;
import com.ralberex.mobile.data.entity.MembersList;
import com.ralberex.mobile.data.entity.Stats;
import com.ralberex.mobile.loader.BBcomAsyncLoader;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses such as MembersListLoader parse a MembersList in their own loadInBackground and then
 * call these helpers on it; each helper blocks on executeAndWait until its requests finish.
 */
public abstract class MembersFriendsFollowersInfoLoader<D> extends BBcomAsyncLoader {

    /**
     * Relationship names matched exactly against the string entries of each member's array in the
     * "/friends/relationships" response.
     */
    private static final String FRIEND = "FRIEND";
    private static final String PENDING_FRIEND_REQUEST = "PENDING_FRIEND_REQUEST";
    private static final String FOLLOWER = "FOLLOWER";

    /**
     * Passed as the second argument to every executeAndWait call here and in subclasses; it is
     * false unless setIgnoreCache is called.
     */
    protected boolean ignoreCache;


    public MembersFriendsFollowersInfoLoader(Context context,
            BBcomApiService apiService) {
        super(context, apiService);
    }

    /**
     * Makes three round trips, one per flag, each a batch with one sub-request per member. For
     * members with ids 7 and 9, the first batch holds "isfriend_7" and "isfriend_9", and the
     * answers are read from responseList.isfriend_7.data and responseList.isfriend_9.data as
     * booleans. A member with no entry in the response keeps its previous flag.
     */
    protected void loadFriendsFollowersInfo(MembersList membersList) {
        BatchRequest batchRequest = new BatchRequest();
        for(Member member: membersList.getMembers()) {
            BBComAPIRequest isFriendRequest = new BBComAPIRequest("/friends/isfriend");
            isFriendRequest.addParam("userId", Long.toString(BBcomApplication.getActiveUserId()));
            isFriendRequest.addParam("friendId", Long.toString(member.getUser().getUserId()));
            isFriendRequest.addParam("version", "2");
            isFriendRequest.setEntityClass("java.lang.Boolean");
            // The key built here must match the key looked up when the response is read, or the
            // member's flag is never set.
            batchRequest.addRequest("isfriend_"+member.getUser().getUserId(), isFriendRequest);
        }
        BBComAPIRequest batchRequestParent = new BBComAPIRequest("/batch/get");
        // The whole batch is serialized with the service's Gson and sent as the single "batch"
        // parameter of one request.
        batchRequestParent.addParam("batch", apiService.getGson().toJson(batchRequest));
        BBComAPIRequest response = apiService.executeAndWait(batchRequestParent, ignoreCache);
        if (response.getResponse() != null && response.getResponse().getResponseCode() == 200) {
            if (response.getResponse().getData() != null && response.getResponse().getData().getAsJsonObject("responseList") != null) {
                for(Member member: membersList.getMembers()) {
                    // Each sub-response carries its boolean under "data", which matches the
                    // Boolean entity class declared on the sub-request.
                    if(response.getResponse().getData().getAsJsonObject("responseList").getAsJsonObject("isfriend_"+member.getUser().getUserId()) != null) {
                        boolean isFriend = response.getResponse().getData().getAsJsonObject("responseList").getAsJsonObject("isfriend_"+member.getUser().getUserId()).
                                getAsJsonPrimitive("data").getAsBoolean();
                        member.getUser().setFriend(isFriend);
                    }
                }
            }
        }

        // The follower batch is built and sent whether or not the friend batch succeeded; the
        // three batches do not depend on one another.
        batchRequest = new BatchRequest();
        for(Member member: membersList.getMembers()) {
            BBComAPIRequest isFollowerRequest = new BBComAPIRequest("/friends/isfollower");
            isFollowerRequest.addParam("userId", Long.toString(BBcomApplication.getActiveUserId()));
            isFollowerRequest.addParam("friendId", Long.toString(member.getUser().getUserId()));
            isFollowerRequest.addParam("version", "2");
            isFollowerRequest.setEntityClass("java.lang.Boolean");
            batchRequest.addRequest("isfollower_"+member.getUser().getUserId(), isFollowerRequest);
        }
        batchRequestParent = new BBComAPIRequest("/batch/get");
        batchRequestParent.addParam("batch", apiService.getGson().toJson(batchRequest));
        response = apiService.executeAndWait(batchRequestParent, ignoreCache);
        if (response.getResponse() != null && response.getResponse().getResponseCode() == 200) {
            if (response.getResponse().getData() != null && response.getResponse().getData().getAsJsonObject("responseList") != null) {
                for(Member member: membersList.getMembers()) {
                    if(response.getResponse().getData().getAsJsonObject("responseList").getAsJsonObject("isfollower_"+member.getUser().getUserId()) != null) {
                        boolean isFollower = response.getResponse().getData().getAsJsonObject("responseList").getAsJsonObject("isfollower_"+member.getUser().getUserId()).
                                getAsJsonPrimitive("data").getAsBoolean();
                        member.getUser().setFollower(isFollower);
                    }
                }
            }
        }

        // Same pattern for pending friend requests, under keys "isfriendrequestpending_<id>".
        batchRequest = new BatchRequest();
        for(Member member: membersList.getMembers()) {
            BBComAPIRequest isFriendRequestPending = new BBComAPIRequest("/friends/isfriendrequestpending");
            isFriendRequestPending.addParam("userId", Long.toString(BBcomApplication.getActiveUserId()));
            isFriendRequestPending.addParam("friendId", Long.toString(member.getUser().getUserId()));
            isFriendRequestPending.addParam("version", "2");
            isFriendRequestPending.setEntityClass("java.lang.Boolean");
            batchRequest.addRequest("isfriendrequestpending_"+member.getUser().getUserId(), isFriendRequestPending);
        }
        batchRequestParent = new BBComAPIRequest("/batch/get");
        batchRequestParent.addParam("batch", apiService.getGson().toJson(batchRequest));
        response = apiService.executeAndWait(batchRequestParent, ignoreCache);
        if (response.getResponse() != null && response.getResponse().getResponseCode() == 200) {
            if (response.getResponse().getData() != null && response.getResponse().getData().getAsJsonObject("responseList") != null) {
                for(Member member: membersList.getMembers()) {
                    if(response.getResponse().getData().getAsJsonObject("responseList").getAsJsonObject("isfriendrequestpending_"+member.getUser().getUserId()) != null) {
                        boolean isFriendRequestPending2 = response.getResponse().getData().getAsJsonObject("responseList").getAsJsonObject("isfriendrequestpending_"+member.getUser().getUserId()).
                                getAsJsonPrimitive("data").getAsBoolean();
                        member.getUser().setFriendRequestPending(isFriendRequestPending2);
                    }
                }
            }
        }
    }

    /**
     * Fills all three flags from one "/friends/relationships" call, whose data.relationships
     * object maps each user id string to an array of relationship names. A matching name sets a
     * flag true, and a non-matching name sets it false only if it is not already true. So for
     * ["FOLLOWER","FRIEND"] the result is friend true, follower true, pending false. An empty
     * array changes nothing, a flag that was already true before the call is not cleared by a
     * non-empty array, and a missing array sets all three flags false.
     */
    protected void loadFriendsFollowersInfo2(MembersList membersList) {
        BBComAPIRequest networkSearchRequest = createNetworkSearchRequest(membersList);
        BBComAPIRequest response = apiService.executeAndWait(networkSearchRequest, ignoreCache);

        if (response.getResponse() != null && response.getResponse().getResponseCode() == 200) {
            if (response.getResponse().getData() != null) {
                JsonObject data = response.getResponse().getData().getAsJsonObject("relationships");
                if (data != null) {
                    for(Member member: membersList.getMembers()) {
                        // The user id, written as a decimal string, is the key into the
                        // relationships object.
                        JsonArray relationships = data.getAsJsonArray(Long.toString(member.getUser().getUserId()));
                        if(relationships != null) {
                            for(int i=0; i<relationships.size(); i++) {
                                if(relationships.get(i).getAsString().equals(FRIEND)) {
                                    member.getUser().setFriend(true);
                                }
                                else if(!relationships.get(i).getAsString().equals(FRIEND) && (member.getUser().getFriend() == null || !member.getUser().getFriend())) {
                                    member.getUser().setFriend(false);
                                }
                                if(relationships.get(i).getAsString().equals(FOLLOWER)) {
                                    member.getUser().setFollower(true);
                                }
                                else if(!relationships.get(i).getAsString().equals(FOLLOWER) && (member.getUser().getFollower() == null || !member.getUser().getFollower())) {
                                    member.getUser().setFollower(false);
                                }
                                if(relationships.get(i).getAsString().equals(PENDING_FRIEND_REQUEST)) {
                                    member.getUser().setFriendRequestPending(true);
                                }
                                else if(!relationships.get(i).getAsString().equals(PENDING_FRIEND_REQUEST) && (member.getUser().getFriendRequestPending() == null || !member.getUser().getFriendRequestPending())) {
                                    member.getUser().setFriendRequestPending(false);
                                }
                            }
                        }
                        else {
                            // No array for this id means no relationship of any kind, so all three
                            // flags are set false explicitly instead of being left null.
                            member.getUser().setFriend(false);
                            member.getUser().setFollower(false);
                            member.getUser().setFriendRequestPending(false);
                        }
                    }
                }
            }
        }
    }

    /**
     * Takes the active user id from the API preferences under "userId", defaulting to 0. The
     * friendIds parameter is a JSON array of id strings, for example ["7","9"].
     */
    private BBComAPIRequest createNetworkSearchRequest(MembersList membersList) {
        BBComAPIRequest request = new BBComAPIRequest("/friends/relationships");
        request.addParam("userId", Long.toString(apiService.getApiPrefs().getLong("userId", 0)));
        List<String> friendIds = new ArrayList<String>();
        for(Member member: membersList.getMembers()) {
            friendIds.add(Long.toString(member.getUser().getUserId()));
        }
        request.addParam("friendIds", apiService.getGson().toJson(friendIds));
        // The same TTL is set on the member search request in MembersListLoader.
        request.setTtl(60480L);
        return request;

    }

    /**
     * Adds one "/profile/get" sub-request under the key "profileget_<id>", which is the key
     * populateMembersListWithBatchData looks up. The caller must add one sub-request per member to
     * the same batch before populating. Each include option is sent as a parameter whose value
     * repeats its own name.
     */
    protected void createChildProfileRequestForBatch(BatchRequest batchRequest, Long id) {
        BBComAPIRequest profileGetRequest = new BBComAPIRequest("/profile/get");
        profileGetRequest.addParam("userid", Long.toString(id));
        profileGetRequest.addParam("version", "2");
        profileGetRequest.addParam("includeprofilepicdetails", "includeprofilepicdetails");
        profileGetRequest.addParam("includeprofiletextfielddata", "includeprofiletextfielddata");
        profileGetRequest.addParam("includeprofilesnapshotdata", "includeprofilesnapshotdata");
        profileGetRequest.setEntityClass("com.ralberex.api.entity.User");
        batchRequest.addRequest("profileget_"+id, profileGetRequest);

    }

    /**
     * Sends the prepared batch, copies profile fields onto each member whose "profileget_<id>"
     * entry came back, and collects those members' ids. It then asks "/bodystats/getoverview" for
     * the collected ids in imperial units and attaches the weight, height and body fat values to
     * each member returned.
     */
    protected void populateMembersListWithBatchData(List<Member> membersList, BatchRequest batchRequest) {
        BBComAPIRequest batchRequestParent = new BBComAPIRequest("/batch/get");
        batchRequestParent.addParam("batch", apiService.getGson().toJson(batchRequest));

        BBComAPIRequest response = apiService.executeAndWait(batchRequestParent, ignoreCache);
        StringBuilder userIds = new StringBuilder();
        if (response.getResponse() != null && response.getResponse().getResponseCode() == 200) {
            for(Member member: membersList) {
                if(response.getResponse().getData() != null && response.getResponse().getData().getAsJsonObject("responseList") != null) {
                    if (response.getResponse().getData().getAsJsonObject("responseList").getAsJsonObject("profileget_"+member.getUser().getUserId()) != null) {
                        JsonObject data = response.getResponse().getData().getAsJsonObject("responseList").getAsJsonObject("profileget_" + member.getUser().getUserId()).getAsJsonObject("data");
                        // Each profile field is copied only when present and not JSON null, so an
                        // absent field keeps the member's existing value.
                        if (data.get("birthday") != null && !data.get("birthday").isJsonNull()) {
                            member.getUser().setBirthday(data.get("birthday").getAsString());
                        }
                        if (data.get("country") != null && !data.get("country").isJsonNull()) {
                            member.getUser().setCountry(data.get("country").getAsString());
                        }
                        if (data.get("city") != null && !data.get("city").isJsonNull()) {
                            member.getUser().setCity(data.get("city").getAsString());
                        }
                        if (data.get("state") != null && !data.get("state").isJsonNull()) {
                            member.getUser().setState(data.get("state").getAsString());
                        }
                        if (data.get("zip") != null && !data.get("zip").isJsonNull()) {
                            member.getUser().setZip(data.get("zip").getAsString());
                        }
                        if (data.get("profilePicUrl") != null && !data.get("profilePicUrl").isJsonNull()) {
                            member.getUser().setProfilePicUrl(data.get("profilePicUrl").getAsString());
                        }
                        if (data.get("profilePictureUrl") != null && !data.get("profilePictureUrl").isJsonNull()) {
                            member.getUser().setProfilePictureUrl(data.get("profilePictureUrl").getAsString());
                        }
                        // The ids are joined with commas in list order; members 7 and 9 give
                        // "7,9". Members whose profile did not come back are left out.
                        if (userIds.toString().equals("")) {
                            userIds.append(member.getUser().getUserId());
                        } else {
                            userIds.append(",");
                            userIds.append(member.getUser().getUserId());
                        }
                    }
                }
            }
        }

        // The body stats call runs whether or not the profile batch succeeded.
        BBComAPIRequest bodyStatsRequest = new BBComAPIRequest("/bodystats/getoverview");
        bodyStatsRequest.addParam("userids", userIds.toString());
        bodyStatsRequest.addParam("format", UnitOfMeasure.IMPERIAL.toString());
        response = apiService.executeAndWait(bodyStatsRequest, ignoreCache);
        if (response.getResponse() != null && response.getResponse().getResponseCode() == 200 && response.getResponse().getData() != null) {
            for (Member member : membersList) {
                // Body stats data is keyed by the user id string; members with no entry keep their
                // current bodyStats.
                if (response.getResponse().getData().get(Long.toString(member.getUser().getUserId())) != null) {
                    JsonObject data = response.getResponse().getData().get(Long.toString(member.getUser().getUserId())).getAsJsonObject();
                    // A new BodyStats replaces the member's previous one entirely. A value that is
                    // missing or null leaves its Stats object without a value, but the item is
                    // still attached.
                    BodyStats bodyStats = new BodyStats();
                    BodyStatsItem weight = new BodyStatsItem();
                    BodyStatsItem height = new BodyStatsItem();
                    BodyStatsItem bodyfat = new BodyStatsItem();
                    Stats weightStats = new Stats();
                    Stats heightStats = new Stats();
                    Stats bodyfatStats = new Stats();
                    if (data.get(StatsAndGoalsDao.BodyStat.weight.toString()) != null && !data.get(StatsAndGoalsDao.BodyStat.weight.toString()).isJsonNull()) {
                        weightStats.setValue(data.get(StatsAndGoalsDao.BodyStat.weight.toString()).getAsDouble());
                    }
                    if (data.get(StatsAndGoalsDao.BodyStat.height.toString()) != null && !data.get(StatsAndGoalsDao.BodyStat.height.toString()).isJsonNull()) {
                        heightStats.setValue(data.get(StatsAndGoalsDao.BodyStat.height.toString()).getAsDouble());
                    }
                    if (data.get(StatsAndGoalsDao.BodyStat.bodyfat.toString()) != null && !data.get(StatsAndGoalsDao.BodyStat.bodyfat.toString()).isJsonNull()) {
                        bodyfatStats.setValue(data.get(StatsAndGoalsDao.BodyStat.bodyfat.toString()).getAsDouble());
                    }

                    weight.setStats(weightStats);
                    height.setStats(heightStats);
                    bodyfat.setStats(bodyfatStats);
                    bodyStats.setWeight(weight);
                    bodyStats.setHeight(height);
                    bodyStats.setBodyfat(bodyfat);
                    member.setBodyStats(bodyStats);
                }
            }
        }
    }

    /**
     * Takes effect only for calls made after it, so it must be set before the load starts.
     */
    public void setIgnoreCache(boolean ignoreCache) {
        this.ignoreCache = ignoreCache;
    }

}
