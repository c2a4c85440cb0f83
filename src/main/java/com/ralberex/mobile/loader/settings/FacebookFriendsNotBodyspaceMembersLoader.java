/*
 * Fetches a page of a user's social-network friends through "/socialmedia/getfriends" with
 * ismember false and returns them as a SocialUsersList. User id, network, offset and limit must
 * all be set before loading, since each is unboxed or dereferenced while the query is built, and
 * that happens before the connectivity check. Offline runs set the inherited noInternetConnection
 * flag and return null, and a reply other than 200 also yields null.
 */
package com.ralberex.mobile.loader.settings;

import android.content.Context;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.entity.socialmedia.AuthorizationType;
import com.ralberex.mobile.data.entity.socialmedia.SocialUsersList;
import com.ralberex.mobile.loader.BBcomAsyncLoader;
import com.ralberex.utils.NetworkDetectorUtil;
import com.google.gson.GsonBuilder;

public class FacebookFriendsNotBodyspaceMembersLoader extends BBcomAsyncLoader<SocialUsersList> {
    /**
     * This flag is passed straight to executeAndWait and stays false when its setter is never
     * called.
     */
    private boolean ignoreCache;
    private Integer limit;
    private AuthorizationType network;
    private Integer offset;
    private Long userId;

    public FacebookFriendsNotBodyspaceMembersLoader(Context context, BBcomApiService apiService) {
        super(context, apiService);
    }

    @Override
    public SocialUsersList loadInBackground() {
        BBComAPIRequest request = createNetworkSearchRequest();
        if (NetworkDetectorUtil.isConnectionAvailable(BBcomApplication.getContext())) {
            // The executed request replaces the built one, so the response is read from the
            // returned object.
            request = this.apiService.executeAndWait(request, this.ignoreCache);
            if (request.getResponse() == null || request.getResponse().getResponseCode() != 200) {
                return null;
            }
            // A dedicated Gson with the AuthorizationType deserializer parses only the "value"
            // member of the data, whereas the members-list loader parses the whole data object. If
            // "value" is absent, Gson returns null for the null tree.
            return new GsonBuilder().registerTypeAdapter(AuthorizationType.class, AuthorizationType.getDeserializer()).create().fromJson(request.getResponse().getData().get("value"), SocialUsersList.class);
        }
        this.noInternetConnection = true;
        return null;
    }

    private BBComAPIRequest createNetworkSearchRequest() {
        BBComAPIRequest request = new BBComAPIRequest("/socialmedia/getfriends");
        // Unlike the members-list loader, this query always sends a user id, so a null id throws
        // here.
        request.addParam("userid", Long.toString(this.userId.longValue()));
        request.addParam("network", this.network.toString());
        request.addParam("ismember", Boolean.toString(false));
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

    public void setIgnoreCache(boolean ignoreCache) {
        this.ignoreCache = ignoreCache;
    }
}
