package com.ralberex.mobile.data.entity;

import com.ralberex.mobile.data.BBcomApiEntity;
import com.google.gson.annotations.SerializedName;

public class IdentityToken extends BBcomApiEntity {
    /**
     * Maps the capitalised key IdentityToken onto this lower-case field when Gson reads or writes
     * it.
     */
    @SerializedName("IdentityToken")
    private String identityToken;

    public String getIdentityToken() {
        return identityToken;
    }

    public void setIdentityToken(String identityToken) {
        this.identityToken = identityToken;
    }
}
