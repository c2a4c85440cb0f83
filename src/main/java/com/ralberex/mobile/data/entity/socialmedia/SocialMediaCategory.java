/*
 * Gson model for one preference category: it pairs a category type with the list of per-entity
 * preferences under it, and it is one element of the category list in SocialMediaPreferences.
 */
package com.ralberex.mobile.data.entity.socialmedia;

import com.ralberex.mobile.data.BBcomApiEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SocialMediaCategory extends BBcomApiEntity {

    @SerializedName("socialPreferenceList")
    @Expose
    private SocialPreferencesList socialPreferenceList;
    /**
     * Gson fills this through SocialMediaCategoryType's deserializer only when that deserializer
     * is registered with the Gson instance; otherwise Gson's default enum handling applies.
     */
    @SerializedName("socialMediaCategoryType")
    @Expose
    private SocialMediaCategoryType socialMediaCategoryType;

    public SocialMediaCategoryType getSocialMediaCategoryType() {
        return socialMediaCategoryType;
    }

    public void setSocialMediaCategoryType(
            SocialMediaCategoryType socialMediaCategoryType) {
        this.socialMediaCategoryType = socialMediaCategoryType;
    }

    public SocialPreferencesList getSocialPreferenceList() {
        return socialPreferenceList;
    }

    public void setSocialPreferenceList(SocialPreferencesList socialPreferenceList) {
        this.socialPreferenceList = socialPreferenceList;
    }

}
