/*
 * Loads a page of a user's friend-type list from a configurable endpoint and turns it into a
 * MembersList. loadInBackground sends the list request and deserializes the reply as FriendsList
 * with that class's own deserializer. For /friends/getfriendrequests it drops entries that are
 * already accepted. It then builds Member objects and fills them through helpers inherited from
 * MembersFriendsFollowersInfoLoader. setUserId and setApiEndpoint must be called before loading;
 * startRow and numRows are optional paging values.
 */
package com.ralberex.mobile.loader.member;

import android.content.Context;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.BatchRequest;
import com.ralberex.mobile.data.entity.Friend;
import com.ralberex.mobile.data.entity.FriendsList;
import com.ralberex.mobile.data.entity.GlobalUser;
import com.ralberex.mobile.data.entity.Member;
import com.ralberex.mobile.data.entity.MembersList;
import com.ralberex.utils.NetworkDetectorUtil;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

public class FriendsListLoader extends MembersFriendsFollowersInfoLoader<MembersList> {

    private Long userId;
    /**
     * Serves as both the request path and the value in an exact string comparison, so it must be
     * non-null and must match /friends/getfriendrequests exactly to turn on filtering.
     */
    private String apiEndpoint;
    private Integer startRow;
    private Integer numRows;

    public FriendsListLoader(Context context, BBcomApiService apiService) {
        super(context, apiService);
    }

    @Override
    public MembersList loadInBackground() {
        final BBComAPIRequest networkSearchRequest = createNetworkSearchRequest();

        // The request is built before this check, so userId must be set even for a load that ends
        // up offline.
        if (NetworkDetectorUtil.isConnectionAvailable(BBcomApplication.getContext())) {
            final MembersList membersList = new MembersList();
            BBComAPIRequest networkSearchResults = apiService.executeAndWait(networkSearchRequest, ignoreCache);
            // noInternetConnection is set only in the offline branch; a missing or non-200 reply
            // returns null without touching it.
            if (networkSearchResults.getResponse() != null
                    && networkSearchResults.getResponse().getResponseCode() == 200) {

                final FriendsList friendsList = new GsonBuilder()
                        .registerTypeAdapter(FriendsList.class, FriendsList.getDeserializer()).create()
                        .fromJson(networkSearchResults.getResponse().getData(), FriendsList.class);

                // for friend requests, keep only the ones not yet accepted
                List<Friend> filteredFriends = new ArrayList<Friend>();
                if (apiEndpoint.equals("/friends/getfriendrequests")) {
                    for (Friend friend : friendsList.getFriends()) {

                        // An entry counts as pending only while its accept date is null; for every
                        // other endpoint the list is kept whole.
                        if (friend.getAcceptDate() == null) {
                            filteredFriends.add(friend);
                        }
                    }
                    friendsList.setFriends(filteredFriends);
                }
                // Runs after filtering, so the members and the profile batch cover only the kept
                // entries, while the paging counts still come from the server's FriendsList.
                buildMembersList(membersList, friendsList);
                // loading friend, follower and following info for each member
                loadFriendsFollowersInfo2(membersList);
                return membersList;

            }
        } else {
            noInternetConnection = true;
        }
        return null;
    }

    /**
     * Copies the paging fields, then creates one Member per friend in list order. Each Member
     * holds a GlobalUser with the friend's id, names, slug and gender, and one child profile
     * request per friend id goes into a shared batch.
     */
    private void buildMembersList(MembersList membersList, FriendsList friendsList) {

        membersList.setStartRow(friendsList.getStartRow());
        membersList.setTotalRows(friendsList.getTotalRows());
        membersList.setNumRows(friendsList.getRows());
        final List<Member> members = new ArrayList<>();

        // loop through each friend to build a member object and
        // add a profile request for it to the batch
        final BatchRequest batchRequest = new BatchRequest();
        for (Friend friend : friendsList.getFriends()) {
            Member member = new Member();
            final GlobalUser user = new GlobalUser();
            user.setUserId(friend.getId());
            user.setUserName(friend.getUserName());
            user.setRealName(friend.getRealName());
            user.setSlug(friend.getSlug());
            user.setGender(friend.getGender());
            member.setUser(user);
            members.add(member);
            createChildProfileRequestForBatch(batchRequest, friend.getId());
        }

        // execute batch profile request and fill the members with its data
        populateMembersListWithBatchData(members, batchRequest);

        // set the filled members into the members list
        membersList.setMembers(members);
    }

    private BBComAPIRequest createNetworkSearchRequest() {
        final BBComAPIRequest friendsRequest = new BBComAPIRequest(apiEndpoint);
        friendsRequest.addParam("userId", Long.toString(userId));
        // startRow and numRows are sent only when non-null; leaving either one unset omits that
        // parameter.
        if (startRow != null) {
            friendsRequest.addParam("startRow", String.valueOf(startRow));
        }
        if (numRows != null) {
            friendsRequest.addParam("numRows", String.valueOf(numRows));
        }

        friendsRequest.setTtl(60480L);
        return friendsRequest;

    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setApiEndpoint(String apiEndpoint) {
        this.apiEndpoint = apiEndpoint;
    }

    public void setStartRow(Integer startRow) {
        this.startRow = startRow;
    }

    public void setNumRows(Integer numRows) {
        this.numRows = numRows;
    }
}
