// Stand-in for the Facebook SDK (com.facebook), a sign-in and share service that can't be reached here. Only the
// members the app calls: the token of the signed-in account, current from a login until logOut.
package com.facebook;

public final class AccessToken {
    private static AccessToken current;

    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return current;
    }

    public static synchronized void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
