/*
 * Routes app launch either to the login screen or into a signed-in session. onCreate binds to
 * BBcomApiService unless didStartGDPR is set, and onServiceConnected decides the route. When
 * online with a stored token, the session is validated asynchronously; a valid session's user JSON
 * yields an id that drives a profile loader, whose completion calls getProgramList. When offline
 * with a token, the id saved in preferences is used instead. Any path without a usable id goes
 * through launchLogin, which also finishes this screen.
 */
package com.ralberex.mobile.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiResponse;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.dao.LoginDao;
import com.ralberex.mobile.data.entity.User;
import com.ralberex.mobile.loader.profile_user.ProfileLoader;
import com.ralberex.utils.NetworkDetectorUtil;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.util.Objects;

public class SplashActivity extends BaseEntryActivity implements ServiceConnection {

    /**
     * Shared by initLoader and the callbacks' id checks so only this loader's events are handled.
     */
    private static final int PROFILE_LOADER_ID = 101;
    private BBcomApiService apiService;
    /**
     * Set by extractUserId just before getProfile, then passed to getProgramList when the profile
     * load finishes.
     */
    private Long userId;

    @Override
    protected void onCreate(Bundle savedInstanceId) {
        super.onCreate(savedInstanceId);
        setContentView(R.layout.blank);
        // When didStartGDPR is set, nothing binds and the blank layout simply stays up.
        if (!didStartGDPR) {
            bindService(new Intent(this, BBcomApiService.class), this, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    //This gets called if the bindService call in onCreate succeeds.
    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // A binder of another type is logged to Crashlytics and the screen finishes instead of
        // crashing.
        try {
            apiService = ((BBcomApiService.ServiceBinder) iBinder).getService();
        } catch (ClassCastException e) {
            FirebaseCrashlytics.getInstance().log("Try to cast to BBcomApiService service but got " + iBinder.getClass().getName());
            FirebaseCrashlytics.getInstance().recordException(e);
            finish();
            return;
        }

        LoginDao loginDao = apiService.getDaoForClass(LoginDao.class);
        SharedPreferences prefs = apiService.getApiPrefs();

        if (NetworkDetectorUtil.isConnectionAvailable(this)) {
            if (loginDao.hasToken()) {
                // ValidateSessionListener is an inner class of the service, so it is created
                // through apiService.new; requireNonNull throws if apiService is null.
                loginDao.tokenIsValid(Objects.requireNonNull(apiService).new ValidateSessionListener() {
                    @Override
                    public void handleSessionResult(boolean success, BBComAPIRequest data) {
                        if (success) {
                            beginLoginFlow(data);
                        } else {
                            launchLogin();
                        }
                    }
                });
            } else {
                launchLogin();
            }
        } else {
            // Offline, a saved token is trusted without validation. The default of 0 means no id
            // was saved, which leaves user null and leads to login. For example, a missing
            // "userId" gives 0, then null, then launchLogin.
            if (!TextUtils.isEmpty(apiService.getToken())) {
                long id = prefs.getLong("userId", 0);
                User user = null;
                if (id > 0) {
                    user = new User();
                    user.setUserId(id);
                }
                extractUserId(user);
            } else {
                launchLogin();
            }

        }

    }

    private void launchLogin() {
        Intent login = new Intent(SplashActivity.this, LoginActivity.class);
        // Forwards the session-timeout flag this screen was started with, defaulting to false.
        login.putExtra(LoginActivity.SESSION_TIMEOUT_EXTRA, getIntent().getBooleanExtra(LoginActivity.SESSION_TIMEOUT_EXTRA, false));
        startActivity(login);
        finish();
    }


    private void beginLoginFlow(BBComAPIRequest data) {

        // With null data nothing further runs, so neither login nor the profile load starts.
        if (data != null) {
            BBcomApiResponse result = data.getResponse();
            Log.d(SplashActivity.class.getSimpleName(), "JSON: " + result.getData());
            Gson gson = new Gson();
            // Gson maps the response JSON onto User; if the JSON has no id, getUserId returns null
            // and extractUserId sends the user to login.
            User user = gson.fromJson(result.getData(), User.class);
            extractUserId(user);
        }
    }

    private void extractUserId(User user) {
        if (user != null) {

            Long id = user.getUserId();
            Log.d(SplashActivity.class.getSimpleName(), "id: " + id);

            //launch login
            if (id == null) {
                launchLogin();
            } else {
                //retreive user data
                userId = id;
                getProfile();
            }

        } else {
            launchLogin();
        }
    }


    private void getProfile() {
        LoaderManager.LoaderCallbacks<User> loaderManagerCallbacks;

        loaderManagerCallbacks = new LoaderManager.LoaderCallbacks<User>() {

            @NonNull
            @Override
            public Loader<User> onCreateLoader(int id, Bundle args) {
                // A ProfileLoader is built only for this id and only once the service is bound.
                if (id == PROFILE_LOADER_ID) {
                    if (apiService != null) {
                        return initProfileLoader(args);
                    }
                }
                return null;
            }

            @Override
            public void onLoadFinished(@NonNull Loader<User> loader, User data) {
                if (loader.getId() == PROFILE_LOADER_ID) {

                    if (data != null) {
                        // The active user is set only on a successful load, but the program list
                        // below is requested either way.
                        BBcomApplication.setActiveUser(data);
                        ((BBcomApplication) getApplication()).setProfilePic(null);
                    }
                    getProgramList(userId);

                }
            }

            @Override
            public void onLoaderReset(@NonNull Loader<User> loader) {

            }
        };


        Bundle args = new Bundle();
        // The loader's id comes from apiService.getUserid(), not from the userId field set in
        // extractUserId.
        args.putLong("userId", apiService.getUserid());
        // false lets the loader answer from cached data when it has any.
        args.putBoolean("ignoreCache", false);
        //launch loader
        LoaderManager loaderManager = LoaderManager.getInstance(this);
        //init new loader only if none exists yet; one that outlived a recreated activity gets these callbacks
        loaderManager.initLoader(PROFILE_LOADER_ID, args, loaderManagerCallbacks);
    }

    private ProfileLoader initProfileLoader(Bundle args) {
        ProfileLoader loader = new ProfileLoader(this, apiService);

        // The loader fetches the body-stats overview and saves the user to the database, but skips
        // the pending friend-request check.
        loader.setGetBodyStatsOverview(true);
        loader.setIgnoreCache(args.getBoolean("ignoreCache"));
        loader.setSaveUserToDb(true);

        loader.setGetIsFriendRequestPending(false);
        loader.setUserId(args.getLong("userId"));

        return loader;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbindService throws IllegalArgumentException when nothing was bound, as when
        // didStartGDPR skipped binding; the catch absorbs that.
        try {
            unbindService(this);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

    }

    //This gets called if the BBComApiService exits or crashes
    @Override
    public void onServiceDisconnected(ComponentName componentName) {
    }

}
