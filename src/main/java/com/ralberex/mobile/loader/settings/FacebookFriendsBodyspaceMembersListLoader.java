/*
 * Lists a user's social-network friends that the backend marks as members, turning each into a
 * Member with a basic user record and then filling in profile and friend or follower details. The
 * getfriends query is built with ismember true and run. Its data is parsed into a SocialUsersList,
 * and each entry is mapped to a Member while one child profile request per entry is queued into a
 * single BatchRequest. The batch results are then applied to the members, and friend and follower
 * info is loaded last. Offset, limit and network must be set beforehand, because the query is
 * built and those values unboxed before the connectivity check. Offline runs set the inherited
 * noInternetConnection flag and return null.
 */
package com.ralberex.mobile.loader.settings;

import android.content.Context;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.BatchRequest;
import com.ralberex.mobile.data.entity.GlobalUser;
import com.ralberex.mobile.data.entity.Member;
import com.ralberex.mobile.data.entity.MembersList;
import com.ralberex.mobile.data.entity.socialmedia.AuthorizationType;
import com.ralberex.mobile.data.entity.socialmedia.SocialUser;
import com.ralberex.mobile.data.entity.socialmedia.SocialUsersList;
import com.ralberex.mobile.loader.member.MembersFriendsFollowersInfoLoader;
import com.ralberex.utils.NetworkDetectorUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FacebookFriendsBodyspaceMembersListLoader extends MembersFriendsFollowersInfoLoader<MembersList> {
    private Integer limit;
    private AuthorizationType network;
    private Integer offset;
    private Long userId;

    public FacebookFriendsBodyspaceMembersListLoader(Context context, BBcomApiService apiService) {
        super(context, apiService);
    }

    @Override
    public MembersList loadInBackground() {
        BBComAPIRequest request = createNetworkSearchRequest();
        if (NetworkDetectorUtil.isConnectionAvailable(BBcomApplication.getContext())) {
            // Caching follows the inherited ignoreCache field rather than a fixed flag.
            BBComAPIRequest request2 = this.apiService.executeAndWait(request, this.ignoreCache);
            if (request2.getResponse() == null || request2.getResponse().getResponseCode() != 200) {
                return null;
            }
            SocialUsersList socialUsersList = this.apiService.getGson().fromJson(request2.getResponse().getData(), SocialUsersList.class);
            MembersList membersList = new MembersList();
            // With no users in the reply the result is an empty MembersList, and neither the batch
            // nor the friend and follower loading runs.
            if (!(socialUsersList == null || socialUsersList.getUsers() == null)) {
                getBodyspaceUsersDataForFacebookUsers(membersList, socialUsersList);
                loadFriendsFollowersInfo2(membersList);
            }
            return membersList;
        }
        this.noInternetConnection = true;
        return null;
    }

    private void getBodyspaceUsersDataForFacebookUsers(MembersList bodyspaceMembersListToPopulate, SocialUsersList facebookFriendsUsers) {
        bodyspaceMembersListToPopulate.setNumRows(facebookFriendsUsers.getUsers().size());
        // The start row echoes the requested offset, so a second page of 20 starts at row 20.
        bodyspaceMembersListToPopulate.setStartRow(this.offset);
        bodyspaceMembersListToPopulate.setNumRows(this.limit);
        List<Member> members = new ArrayList<>();
        BatchRequest batchRequest = new BatchRequest();
        Iterator<SocialUser> it = facebookFriendsUsers.getUsers().iterator();
        while (it.hasNext()) {
            SocialUser fbUser = it.next();
            Member member = new Member();
            GlobalUser user = new GlobalUser();
            // Only the id, user name and real name come from the social entry; the rest of the
            // member is filled from the batch results.
            user.setUserId(fbUser.getBodySpaceUserId());
            user.setUserName(fbUser.getUsername());
            user.setRealName(fbUser.getRealName());
            member.setUser(user);
            members.add(member);
            // One child request is added per entry, so the batch holds as many requests as the
            // list holds members, queued in the same order, and both are handed on together.
            createChildProfileRequestForBatch(batchRequest, fbUser.getBodySpaceUserId());
        }
        populateMembersListWithBatchData(members, batchRequest);
        bodyspaceMembersListToPopulate.setMembers(members);
    }

    private BBComAPIRequest createNetworkSearchRequest() {
        BBComAPIRequest request = new BBComAPIRequest("/socialmedia/getfriends");
        Long l = this.userId;
        // The user id is optional in this query; when it is null the parameter is left out.
        if (l != null) {
            request.addParam("userid", Long.toString(l.longValue()));
        }
        request.addParam("network", this.network.toString());
        // Apart from the optional user id, ismember true is what separates this query from the
        // non-member loader, which sends the same keys.
        request.addParam("ismember", Boolean.toString(true));
        request.addParam("isfriend", Boolean.toString(false));
        request.addParam("offset", Integer.toString(this.offset.intValue()));
        request.addParam("limit", Integer.toString(this.limit.intValue()));
        return request;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setOffset(Integer offset) {
        this.offset = offset;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public void setNetwork(AuthorizationType network) {
        this.network = network;
    }
}
