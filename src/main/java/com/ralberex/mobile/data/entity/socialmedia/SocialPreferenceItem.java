/*
 * Gson model holding one per-network sharing flag, read from the JSON key FACEBOOK.
 */
package com.ralberex.mobile.data.entity.socialmedia;

import com.ralberex.mobile.data.BBcomApiEntity;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SocialPreferenceItem extends BBcomApiEntity {

    /**
     * This is a primitive boolean, so a missing FACEBOOK key reads as false, unlike the nullable
     * Boolean in AuthorizationMap.
     */
    @SerializedName("FACEBOOK")
    @Expose
    boolean facebook;

    public boolean getFacebook() {
        return facebook;
    }

    public void setFacebook(boolean facebook) {
        this.facebook = facebook;
    }
}
