/*
 * Gson model that keeps one nullable authorization flag per social network, read from the JSON
 * keys FACEBOOK, APPLE and TWITTER.
 */
package com.ralberex.mobile.data.entity.socialmedia;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AuthorizationMap {

    /**
     * These are boxed Boolean fields, so a key missing from the JSON leaves the field null instead
     * of false, and callers must check for null before unboxing.
     */
    @SerializedName("FACEBOOK")
    @Expose
    private Boolean facebook;
    @SerializedName("APPLE")
    @Expose
    private Boolean apple;
    @SerializedName("TWITTER")
    @Expose
    private Boolean twitter;

    public Boolean getFacebook() {
        return facebook;
    }

    public void setFacebook(Boolean facebook) {
        this.facebook = facebook;
    }

    public Boolean getApple() {
        return apple;
    }

    public void setApple(Boolean apple) {
        this.apple = apple;
    }

    public Boolean getTwitter() {
        return twitter;
    }

    public void setTwitter(Boolean twitter) {
        this.twitter = twitter;
    }

}
