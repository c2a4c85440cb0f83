// Stand-in for the Facebook SDK (com.facebook), a sign-in and share service that can't be reached here. Only the
// members the app calls: what a successful login hands back.
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {
    private final AccessToken accessToken;

    public LoginResult(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
