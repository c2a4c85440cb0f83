/*
 * Gson model for one shareable activity kind, pairing its entity type with an item that holds the
 * Facebook sharing flag.
 */
package com.ralberex.mobile.data.entity.socialmedia;

import com.ralberex.mobile.data.BBcomApiEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SocialPreference extends BBcomApiEntity {

    /**
     * The JSON key is "map", but it binds to a single SocialPreferenceItem object, so only the
     * FACEBOOK key inside it is read.
     */
    @SerializedName("map")
    @Expose
    private SocialPreferenceItem map;
    /**
     * Unknown strings become UPDATED_WEIGHT only when SocialMediaEntityType's deserializer is
     * registered with Gson.
     */
    @SerializedName("socialMediaEntityType")
    @Expose
    private SocialMediaEntityType socialMediaEntityType;

    public SocialPreferenceItem getMap() {
        return map;
    }

    public void setMap(SocialPreferenceItem map) {
        this.map = map;
    }

    public SocialMediaEntityType getSocialMediaEntityType() {
        return socialMediaEntityType;
    }

    public void setSocialMediaEntityType(SocialMediaEntityType socialMediaEntityType) {
        this.socialMediaEntityType = socialMediaEntityType;
    }
}
