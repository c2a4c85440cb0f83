// Stand-in for the Facebook SDK (com.facebook), a sign-in service that can't be reached here. Only the members the
// app calls. A login signs in the local account that a setting names, so the app's own link-or-create flow and its
// calls to the API server run: the system property "facebook.login.user" gives the account's user id and
// "facebook.login.token" its access token (a fresh random token when unset). With no account set, the login
// reports an error, as it does when the service can't be reached. The outcome goes, on the main thread, to the
// callback most recently registered (the screen that started the login).
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.UUID;

public class LoginManager {
    public static final String USER_PROPERTY = "facebook.login.user";
    public static final String TOKEN_PROPERTY = "facebook.login.token";

    private static LoginManager instance;

    private WeakReference<CallbackManager.Impl> lastRegistered = new WeakReference<>(null);

    LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) instance = new LoginManager();
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        if (!(callbackManager instanceof CallbackManager.Impl)) {
            throw new FacebookException("Unexpected CallbackManager, please use the provided Factory.");
        }
        ((CallbackManager.Impl) callbackManager).setCallback(callback);
        lastRegistered = new WeakReference<>((CallbackManager.Impl) callbackManager);
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        final CallbackManager.Impl target = lastRegistered.get();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliver(target);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void deliver(CallbackManager.Impl target) {
        FacebookCallback<LoginResult> callback = target == null ? null : (FacebookCallback<LoginResult>) target.getCallback();
        String userId = System.getProperty(USER_PROPERTY);
        if (userId == null || userId.trim().isEmpty()) {
            if (callback != null) {
                callback.onError(new FacebookException("Facebook login is not available: no local account is set ("
                        + USER_PROPERTY + ")"));
            }
            return;
        }
        String token = System.getProperty(TOKEN_PROPERTY);
        if (token == null || token.isEmpty()) token = UUID.randomUUID().toString().replace("-", "");
        AccessToken accessToken = new AccessToken(token, userId.trim());
        AccessToken.setCurrentAccessToken(accessToken);
        if (callback != null) callback.onSuccess(new LoginResult(accessToken));
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
