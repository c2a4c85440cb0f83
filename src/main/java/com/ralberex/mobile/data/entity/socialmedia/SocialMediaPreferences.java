/*
 * Top-level Gson model for a user's social sharing settings: a list of categories, each holding
 * per-entity preferences, plus an AuthorizationMap with one flag per network.
 */
package com.ralberex.mobile.data.entity.socialmedia;

import com.ralberex.mobile.data.BBcomApiEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SocialMediaPreferences extends BBcomApiEntity {

    /**
     * The explicit null is the same as the default. The list stays null, not empty, when the JSON
     * leaves out this key, so check for null before iterating.
     */
    @SerializedName("socialMediaCategories")
    @Expose
    private List<SocialMediaCategory> socialMediaCategories = null;
    @SerializedName("authorizationMap")
    @Expose
    private AuthorizationMap authorizationMap;

    public List<SocialMediaCategory> getSocialMediaCategories() {
        return socialMediaCategories;
    }

    /**
     * Stores the caller's list reference as it is, so later changes to that list show through this
     * getter.
     */
    public void setSocialMediaCategories(List<SocialMediaCategory> socialMediaCategories) {
        this.socialMediaCategories = socialMediaCategories;
    }

    public AuthorizationMap getAuthorizationMap() {
        return authorizationMap;
    }

    public void setAuthorizationMap(AuthorizationMap authorizationMap) {
        this.authorizationMap = authorizationMap;
    }

}
