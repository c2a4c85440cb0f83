/*
 * Runs the sign-in screen: it binds to BBcomApiService in onCreate, and only once
 * onServiceConnected fires does it pick a path: a minimum-version check when online, resuming a
 * stored token when offline, or reopening an unfinished sign-up. Credentials come either from
 * dialog fragments shown in an overlay container or from the Facebook SDK callback. Every
 * successful path ends in loginSuccess, which stores userId and loads the full profile through a
 * loader. When the profile arrives, the user is routed to a push-notification target, a recently
 * saved intent, or the dashboard. Work started on background threads shows its dialogs through
 * LoginHandler, which is rebuilt in each onResume. apiService, loginClient and profileDao stay
 * null until the binding completes, so the login actions depend on it.
 */
package com.ralberex.mobile.activity;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.alerts.AlertsActivity;
import com.ralberex.mobile.activity.profile_dashboard.DashboardActivity;
import com.ralberex.mobile.activity.profile_dashboard.ProfileActivity;
import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiResponse;
import com.ralberex.mobile.data.BBcomApiResponseListener;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.VersionUpgradeInfo;
import com.ralberex.mobile.data.dao.LoginDao;
import com.ralberex.mobile.data.dao.ProfileDao;
import com.ralberex.mobile.data.entity.LoginData;
import com.ralberex.mobile.data.entity.User;
import com.ralberex.mobile.data.entity.push.SentNotification;
import com.ralberex.mobile.data.entity.push.SentNotificationList;
import com.ralberex.mobile.fragment.ForgotPasswordDialogFragment;
import com.ralberex.mobile.fragment.LinkOrCreateDialogFragment;
import com.ralberex.mobile.fragment.LoginAndLinkDialogFragment;
import com.ralberex.mobile.fragment.LoginDialogFragment;
import com.ralberex.mobile.fragment.signup.SimpleSignUpFragment;
import com.ralberex.mobile.loader.SimpleCallExecutor;
import com.ralberex.mobile.loader.VersionUpgradeInfoLoader;
import com.ralberex.mobile.loader.profile_user.ProfileLoader;
import com.ralberex.mobile.reporting.ReportingHelper;
import com.ralberex.mobile.ui.BBcomToast;
import com.ralberex.mobile.ui.BlockingWaitController;
import com.ralberex.utils.APIStringUtils;
import com.ralberex.utils.LoginUtils;
import com.ralberex.utils.NetworkDetectorUtil;
import com.ralberex.utils.SignupUtils;
import com.ralberex.utils.StringUtils;
import com.ralberex.utils.Version;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * The activity is its own ServiceConnection and the listener for each login-related dialog
 * fragment, so every fragment button lands in one of the callback methods below.
 */
public class LoginActivity extends BaseEntryActivity implements ServiceConnection, LoginDialogFragment.LoginDialogListener,
        LinkOrCreateDialogFragment.LinkOrCreateDialogFragmentListener, ForgotPasswordDialogFragment.ForgotPasswordDialogListener,
        LoginAndLinkDialogFragment.LoginAndLinkDialogFragmentListener {
    private static final String TAG = "LoginActivity";
    /**
     * Boolean extra read once in onCreate; when it is true, a long session-timed-out toast is
     * shown over the login screen.
     */
    public static String SESSION_TIMEOUT_EXTRA = "session_timeout_extra";
    /**
     * Message.what value that LoginHandler treats as "show the link-or-create dialog"; version
     * messages keep the default what of 0 and are told apart by their data key.
     */
    private static final int NEED_TO_SHOW_LOGIN_AND_LINK_DIALOG_MESSAGE = 1;

    private View btnLogin;
    private View signUpButton;
    private LinearLayout contentOverlay;
    private LoginDialogFragment loginDialog;
    /**
     * The same tag is used to look up and to add the login fragment, so a second tap finds the
     * existing instance instead of creating a new one.
     */
    private static final String LOGINFRAGMENTTAG = "loginDialogFragment";
    private BlockingWaitController waitController;
    private BBcomApiService apiService;
    private LoginDao loginClient;
    private ProfileDao profileDao;
    /**
     * Set only in loginSuccess(User) from the server or offline user id, then passed to the
     * dashboard and onboarding routes.
     */
    private long userId;
    /**
     * ownerId, entityId, entityType, commentLikingId, action and externalUserId are copied from
     * the launching intent in onCreate and read only after the profile load finishes, to choose
     * where to go next.
     */
    private Long ownerId;
    private String entityId;
    private String entityType;
    private String commentLikingId;
    private Uri messageId;
    private Uri conversationId;
    private String action;
    private Long externalUserId;
    private final boolean mTestingFacebook;
    /**
     * Created in onCreate before any activity result can arrive; onActivityResult forwards every
     * result to it so the registered FacebookCallback fires.
     */
    CallbackManager fbCallbackManager;
    /**
     * Kept after a Facebook login: the result goes to the sign-up flow in onCreateButtonPress, and
     * the token and user id go to the link call in loginBeforeLinkSuccess.
     */
    private LoginResult mFacebookLoginResult;
    private String fbAccessToken;
    private String fbUserID;

    /**
     * Null until the first onResume; senders check for null, so a dialog or upgrade request raised
     * before then is not delivered.
     */
    private LoginHandler handler;

    /**
     * Local cap used to compute remaining attempts from the server's failed-login count, for
     * example 5 - 3 = 2 remaining.
     */
    private static final int MAX_LOGIN_ATTEMPTS = 5;

    /**
     * Loader ids 667, 101 and 1111 are distinct, so the version check, profile load and link call
     * each keep their own loader in the shared LoaderManager.
     */
    private static final int CHECK_VERSION_LOADER_ID = 667;
    private LoaderManager.LoaderCallbacks<VersionUpgradeInfo> loaderCallbacks;
    protected LoaderManager.LoaderCallbacks<User> profileLoaderCallbacks;
    private LoaderManager.LoaderCallbacks<Boolean> simpleLoaderCallbacks;
    protected static final int PROFILE_LOADER_ID = 101;
    private static final int SIMPLE_LOADER_ID = 1111;


    /**
     * Bundle key for the serialized VersionUpgradeInfo carried by a handler message.
     */
    private static final String VERSION_INFO = "versionInfo";

    public LoginActivity() {
        mTestingFacebook = false;
    }

    /**
     * Holds the activity only weakly, so a queued message does not keep a destroyed activity
     * alive; every access re-checks get() and isFinishing.
     */
    private static class LoginHandler extends Handler {
        private final WeakReference<LoginActivity> activityWeakReference;

        public LoginHandler(LoginActivity fragment) {
            this.activityWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // The link-dialog request is checked first; any other message is handled only if its
            // data bundle carries VERSION_INFO, and everything else is ignored.
            if (msg.what == NEED_TO_SHOW_LOGIN_AND_LINK_DIALOG_MESSAGE) {
                // Showing fragments or dialogs on a finishing activity can throw, so those cases
                // are skipped and exceptions are only printed.
                if (activityWeakReference.get() != null && !activityWeakReference.get().isFinishing()) {
                    try{
                        activityWeakReference.get().showLoginAndLinkDialog();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

            } else if (msg.getData() != null && msg.getData().containsKey(VERSION_INFO)) {
                final VersionUpgradeInfo versionUpgradeInfo = (VersionUpgradeInfo) msg.getData().getSerializable(VERSION_INFO);

                if (versionUpgradeInfo != null && (activityWeakReference.get() != null && !activityWeakReference.get().isFinishing())) {
                    try{
                        // The upgrade dialog cannot be cancelled and has no negative button, so
                        // the only way out is the upgrade action: it passes the upgrade URL to
                        // BBcomApplication and then finishes this activity.
                        new AlertDialog.Builder(activityWeakReference.get())
                                .setMessage(versionUpgradeInfo.getUpgradeMessage())
                                .setPositiveButton(R.string.upgrade_now, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        BBcomApplication.sendToGooglePlayForStoreWithLink(activityWeakReference.get(), versionUpgradeInfo.getUpgradeURL());
                                        activityWeakReference.get().finish();
                                    }
                                }).setCancelable(false).create().show();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Utility used by other activities to show the dashboard
     */
    public static void showDashboardForUser(Context context, final Long userId) {
        // NEW_TASK lets a non-activity context start this, and CLEAR_TASK with CLEAR_TOP empties
        // the current task, so back from the dashboard does not return to the login screen.
        Intent i = new Intent(context, DashboardActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With a null id no extra is added, and DashboardActivity falls back to its own default.
        if (userId != null) {
            i.putExtra("userId", userId);
        }
        context.startActivity(i);
    }

    /**
     * Returns null until onServiceConnected has run.
     */
    public BBcomApiService getApiService() {
        return apiService;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // we might have various types of intents.
        if(getIntent() != null && getIntent().getAction() != null && getIntent().getAction().equals("com.ralberex.mobile.activity.profile_dashboard.ProfileActivity")) {
            // The action is remembered so that routing after the profile load can open the
            // matching screen; a missing userId extra becomes -1, which that routing treats as "no
            // profile to show".
            this.action = getIntent().getAction();
            this.externalUserId = getIntent().getLongExtra("userId", -1);
        }
        else if(getIntent() != null && getIntent().getAction() != null && getIntent().getAction().equals("com.ralberex.mobile.activity.PermalinkFromPushMessageActivity")) {
            // ownerId defaults to -1 when the extra is absent; showPermalink leaves the extra out
            // in that case.
            this.action = getIntent().getAction();
            this.commentLikingId = getIntent().getStringExtra("commentLikingId");
            this.entityId = getIntent().getStringExtra("entityId");
            this.entityType = getIntent().getStringExtra("entityType");
            this.ownerId = getIntent().getLongExtra("ownerId", -1);

        }
        else if(getIntent() != null && getIntent().getAction() != null && getIntent().getAction().equals("com.ralberex.mobile.activity.alerts.AlertsActivity")) {
            // The alerts screen needs no extras, only the recorded action.
            this.action = getIntent().getAction();
        }
        else if(getIntent() != null && getIntent().getAction() != null && getIntent().getAction().equals("com.ralberex.mobile.DIRECT_CHAT_PUSH")) {
        }
        //else, just load the start page

        setContentView(R.layout.activity_login);
        // Created before the service is bound because onServiceConnected and loginSequence may
        // show it right away.
        waitController = new BlockingWaitController(this.getWindow().getDecorView(), true);

        // BIND_AUTO_CREATE starts the service if needed; the rest of the startup decision
        // continues in onServiceConnected, and onDestroy unbinds.
        bindService(new Intent(this, BBcomApiService.class), this, Context.BIND_AUTO_CREATE);

        btnLogin = findViewById(R.id.btn_login);
        signUpButton = findViewById(R.id.btn_signup);
        contentOverlay = (LinearLayout) findViewById(R.id.overlay_content_window);

        setListeners();

        // The Facebook login outcome arrives asynchronously: the SDK activity result goes through
        // onActivityResult into this callback manager, which calls one of the three methods below.
        this.fbCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(fbCallbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        d("onFacebookSuccess");
                        mFacebookLoginResult = loginResult;
                        final AccessToken accessToken = loginResult.getAccessToken();
                        fbUserID = accessToken.getUserId();
                        fbAccessToken = accessToken.getToken();
                        // The token and user id go to the server, and its response is handled as a
                        // Facebook login by callLoginWithFacebook.
                        callLoginWithFacebook(fbUserID, fbAccessToken);
                    }

                    @Override
                    public void onCancel() {
                        d("onFacebookCancel");


                    }

                    @Override
                    public void onError(FacebookException exception) {
                        d("onFacebookError " + exception.getMessage());
                        BBcomToast.toastItBadNewsBrah(LoginActivity.this, exception.getLocalizedMessage(), Toast.LENGTH_SHORT);
                        BBcomToast.toastItBadNewsBrah(LoginActivity.this, R.string.fb_please_try_again, Toast.LENGTH_SHORT);
                        // Logging out of the SDK session after an error lets the next attempt
                        // start a fresh login rather than reuse a failed one.
                        LoginManager.getInstance().logOut();
                    }
                }
        );

        if (getIntent().getBooleanExtra(SESSION_TIMEOUT_EXTRA, false)) {
            BBcomToast.toastItBadNewsBrah(this, R.string.session_timed_out, Toast.LENGTH_LONG);
        }
    }

    @Override
    protected void onPause(){
        // Cancelling the shared toast on pause keeps a pending message from showing over the next
        // screen.
        BBcomToast.cancelToast();
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        fbCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * setup the listeners so we can bring up the login and register views.
     */
    private void setListeners() {
        // Hides the button bar and logo while the login overlay is shown; onBackPressed makes them
        // visible again when it closes the overlay.
        this.btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // find the button view and show the dialog fragment
                findViewById(R.id.button_bar).setVisibility(View.INVISIBLE);
                findViewById(R.id.bodyspace_logo).setVisibility(View.INVISIBLE);
                // When no fragment exists under the tag, the dialog is created once, cached in
                // loginDialog and added; otherwise the existing support fragment is shown again
                // with replace.
                if (getFragmentManager().findFragmentByTag(LOGINFRAGMENTTAG) == null) {
                    if (loginDialog == null) {
                        loginDialog = new LoginDialogFragment();
                    }
                    showPopup(loginDialog, LOGINFRAGMENTTAG, false, false);
                } else {
                    if (getSupportFragmentManager().findFragmentByTag(LOGINFRAGMENTTAG) instanceof LoginDialogFragment) {
                        loginDialog = (LoginDialogFragment) getSupportFragmentManager().findFragmentByTag(LOGINFRAGMENTTAG);
                        showPopup(loginDialog, LOGINFRAGMENTTAG, false, true);
                    }
                }
            }
        });

        this.signUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // bring up the signup view
                SignupUtils.getInstance(LoginActivity.this).signupStarted();
                Intent intent = new Intent(LoginActivity.this, SimpleSignUpActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Show a given fragment in the overlay
     *
     * @param view Fragment to show
     * @param tag  Tag to use
     */
    public void showPopup(final Fragment view,
                          final String tag,
                          boolean withAnimation,
                          boolean replace) {
        // Fragment transaction errors are caught and printed, so a failed show leaves the overlay
        // as it was instead of crashing.
        try {
            // A null fragment or one already added is ignored, so repeated taps do not stack
            // copies in the overlay.
            if (view != null && !view.isAdded()) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                if (withAnimation) ft.setCustomAnimations(R.animator.flip_right_in, R.animator.flip_right_out);
                if (!replace) ft.add(R.id.overlay_content_window, view, tag);
                else ft.replace(R.id.overlay_content_window, view, tag);
                // Adding to the back stack lets the back button pop the overlay fragment before
                // the activity itself is finished.
                ft.addToBackStack(null);
                ft.commit();
                contentOverlay.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Validates the entered credentials, then logs in against the server when a network is
     * available, or against locally stored users when it is not.
     */
    @Override
    public void onDialogLoginClick(final LoginDialogFragment dialog) {

        // An empty username or password, or a username LoginUtils reports as locked, stops here
        // with a toast, and the login button is re-enabled so the user can try again.
        if (dialog.getUsername() == null || dialog.getUsername().length() == 0 || dialog.getPassword() == null || dialog.getPassword().length() == 0) {
            BBcomToast.toastItLikeAPeanut(this, R.string.login_valid_creds, Toast.LENGTH_SHORT);
            if (loginDialog != null) loginDialog.enableLoginButton(true);
            return;
        } else if (LoginUtils.hasUserReachedMaxLoginAttempts(dialog.getUsername(), this)) {
            BBcomToast.toastItBadNewsBrah(this, R.string.login_max_locked, Toast.LENGTH_LONG);
            if (loginDialog != null) loginDialog.enableLoginButton(true);
            return;
        }

        // The blocker stays up until a failure path, an offline match, or the next onResume hides
        // it.
        waitController.showBlocker();

        if (NetworkDetectorUtil.isConnectionAvailable(this)) {
            loginClient.login(dialog.getUsername(), dialog.getPassword(), new BBcomApiResponseListener() {
                @Override
                public void success(BBComAPIRequest apiCall) {
                    ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.LOGIN);
                    // Server success goes through the response-parsing overload, which then loads
                    // the profile.
                    loginSuccess(apiCall);
                }

                @Override
                public void failure(BBComAPIRequest apiCall) {
                    waitController.hideBlocker();
                    loginFailure(apiCall, false);
                }
            });
        } else {
            // ok, we have no WIFI/network, try logging in using our DB
            // retrieve hash as password
            String userName = dialog.getUsername();
            // Offline, the password is MD5-hashed and matched against stored users; getKnownUser
            // returns the user id, and any value below 0 means no match.
            String password = APIStringUtils.hashStringWithMD5(dialog.getPassword());

            long userId = this.loginClient.getKnownUser(userName, password);
            if (userId > -1) {
                // we recognize this user, so save the login prefs
                loginClient.saveLoginPrefs(userId, null);

                // give dummy user object for loginSuccess() method
                User user = new User();
                // Only the id is filled in because loginSuccess(User) reads nothing else from this
                // user.
                user.setUserId(userId);

                waitController.hideBlocker();

                loginSuccess(user);
            } else {
                waitController.hideBlocker();

                // No network and no local match: the user gets a network-error toast and can
                // retry.
                BBcomToast.toastItBadNewsBrah(this, R.string.network_error, Toast.LENGTH_LONG);
                if (loginDialog != null) loginDialog.enableLoginButton(true);
            }
        }
    }

    /**
     * Shows the blocker and hands control to the Facebook SDK; the result comes back through
     * onActivityResult to the callback registered in onCreate.
     */
    @Override
    public void onFacebookLoginClick(LoginDialogFragment dialog) {
        waitController.showBlocker();
        d("onFacebookLoginClick");

        // Only the public_profile read permission is requested.
        LoginManager.getInstance().logInWithReadPermissions(
                LoginActivity.this,
                Collections.singletonList("public_profile"));
    }

    /**
     * Sends the Facebook user id and token to the server; failures are passed on with isFbLogin
     * true so that code 506 leads to the link-or-create dialog instead of a credentials error.
     */
    private void callLoginWithFacebook(String userId, String accessToken){
        d("callLoginWithFacebook");
        waitController.showBlocker();
        loginClient.loginWithFacebook(userId, accessToken, new BBcomApiResponseListener() {
                    @Override
                    public void success(BBComAPIRequest apiCall) {
                        d("callLoginWithFacebook - success");
                        loginSuccess(apiCall);
                    }

                    @Override
                    public void failure(BBComAPIRequest apiCall) {
                        d("callLoginWithFacebook - failure");
                        loginFailure(apiCall, true);
                    }
                }
        );
    }

    /**
     * on login success, parse the user from the response and continue with loading the full profile.
     *
     * @param apiCall Response from login call
     */
    private void loginSuccess(final BBComAPIRequest apiCall) {
        // Parses the response data with Gson into a User; a null request, response or parsed user
        // ends the method without going on to the profile load.
        d("loginSuccess");
        if(apiCall != null){
            BBcomApiResponse res = apiCall.getResponse();
            if(res != null){
                User user = new Gson().fromJson(res.getData(), User.class);
                if(user != null) {
                    loginSuccess(user);
                }
            }
        }
    }

    /**
     * Only the user id of this partial user is read; a null id stops the flow before reporting and
     * loading.
     */
    private void loginSuccess(final User userShellDataUsedToGetFullData) {
        d("loginSuccess - user shall");
        // grab the user id, then we want to load the full profile of the user.
        Long tempId = userShellDataUsedToGetFullData.getUserId();
        if (tempId != null) {
            this.userId = tempId;

            // Reports the login event to the reporting helper before the profile load starts.
            ReportingHelper.reportAdjustEvent("ADJUST_LOGIN_EVENT_TOKEN");

            getProfileAndContinue();
        }
    }

    /**
     * Builds new loader callbacks on each call and starts or restarts the profile loader with the
     * bound service's user id.
     */
    private void getProfileAndContinue() {
        profileLoaderCallbacks = new LoaderManager.LoaderCallbacks<User>() {
            @Override
            public Loader<User> onCreateLoader(int id, Bundle args) {
                // A loader is created only for this id and only when the service is bound;
                // otherwise it returns null.
                if (id == PROFILE_LOADER_ID && apiService != null) {
                    final ProfileLoader loader = new ProfileLoader(LoginActivity.this, apiService);
                    // The loader fetches the body-stats overview, skips the friend-request check,
                    // saves the user to the local database, and uses the cache unless the
                    // ignoreCache argument is set.
                    loader.setGetBodyStatsOverview(true);
                    loader.setIgnoreCache(args.getBoolean("ignoreCache"));
                    loader.setSaveUserToDb(true);
                    loader.setGetIsFriendRequestPending(false);
                    loader.setUserId(args.getLong("userId"));
                    return loader;
                }
                return null;
            }

            @Override
            public void onLoadFinished(Loader<User> loader, User user) {
                if (loader.getId() == PROFILE_LOADER_ID && user != null) {
                    // Publishes the loaded user application-wide and clears the cached profile
                    // picture so it reloads for this user.
                    BBcomApplication.setActiveUser(user);
                    // Clear the current profile pic, force it to reload.
                    ((BBcomApplication) getApplication()).setProfilePic(null);

                    // The restoreState preferences hold a saved intent URI, the id of the user who
                    // saved it, and when it was saved.
                    SharedPreferences prefs = getSharedPreferences("restoreState", MODE_PRIVATE);

                    boolean done = false;
                    long restoreUserId = -1;
                    String activityName = "";
                    if (prefs != null && prefs.contains("restoreIntent")) {
                        restoreUserId = prefs.getLong("restoreUserId", -1);
                        long timestamp = prefs.getLong("restoreTimeStamp", -1);
                        // The saved intent is used only for the same user and only within one
                        // hour: 60*60*1000 = 3,600,000 ms, so one saved 30 minutes (1,800,000 ms)
                        // ago qualifies and one saved 2 hours ago does not.
                        if (user.getUserId() != null && restoreUserId == user.getUserId() && ((System.currentTimeMillis() - timestamp) < (60 * 60 * 1000))) {
                            activityName = prefs.getString("restoreIntent", "");
                        }
                        // The preferences are cleared whenever the key exists, matched or not, so
                        // a saved intent is offered at most once.
                        prefs.edit().clear().commit(); //if we try to startup with this data twice, this is a bad thing.
                    }

                    //handle push notification intents
                    if (action != null) {
                        // Push intents take priority over a saved intent; each target needs its
                        // extras to be present, and externalUserId -1 counts as missing.
                        if (action.equals("com.ralberex.mobile.activity.profile_dashboard.ProfileActivity") && externalUserId != null && externalUserId != -1) {
                            showExternalUserProfile();
                            ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.PUSH_OPEN);
                        } else if (action.equals("com.ralberex.mobile.activity.PermalinkFromPushMessageActivity") && entityId != null && entityType != null && commentLikingId != null) {
                            showPermalink();
                            ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.PUSH_OPEN);
                        } else if (action.equals("com.ralberex.mobile.activity.alerts.AlertsActivity")) {
                            showAlerts();
                            ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.PUSH_OPEN);
                        } else {
                            // A recorded action that matches no target, or that lacks its extras,
                            // falls back to the dashboard.
                            showDashboard(userId);
                        }

                        // The notification acknowledgment is sent after any push-driven
                        // navigation, including the dashboard fallback.
                        sendPnConsumed();
                        done = true;
                    } else {
                        if (TextUtils.isEmpty(activityName)) {
                            // With no saved intent, the choice between onboarding and dashboard is
                            // left to getProgramList.
                            showOnboardingOrDashboard(userId);
                        } else {
                            try {
                                // parseUri with flags 0 rebuilds the saved intent from its URI
                                // string; a malformed string sends the user to the dashboard
                                // instead.
                                Intent intent = Intent.parseUri(activityName, 0);
                                startActivity(intent);
                                finish();
                            } catch (URISyntaxException e) {
                                showDashboard(userId);
                            }

                            done = true;
                        }
                    }
                    ((BBcomApplication) getApplication()).runConnectivityRegainedService();
                    // done is set only on the push and saved-intent branches; on the
                    // onboarding-or-dashboard branch this activity is not finished here.
                    if (done) {
                        finish();
                    }
                }
            }

            @Override
            public void onLoaderReset(Loader<User> loader) {
            }
        };

        // The loader's user id comes from apiService.getUserid(), not from the userId field, so
        // the service must already be bound when this runs.
        Bundle b = new Bundle();
        b.putLong("userId", apiService.getUserid());
        b.putBoolean("ignoreCache", false);

        // initLoader on an existing id would reuse that loader and ignore the new arguments, so an
        // existing loader is restarted to load with this bundle.
        LoaderManager lm = LoaderManager.getInstance(this);
        Loader profileLoader = lm.getLoader(PROFILE_LOADER_ID);
        if(profileLoader == null) {
            lm.initLoader(PROFILE_LOADER_ID, b, profileLoaderCallbacks);
        } else {
            lm.restartLoader(PROFILE_LOADER_ID, b, profileLoaderCallbacks);
        }
    }

    /**
     * Delegates the onboarding-or-dashboard decision to getProgramList with the logged-in id.
     */
    private void showOnboardingOrDashboard(Long userId) {
        getProgramList(userId);
    }

    private void showAlerts() {
        Intent i = new Intent(this, AlertsActivity.class);
        startActivity(i);
    }

    private void showPermalink() {
        Intent i = new Intent(this, PermalinkFromPushMessageActivity.class);
        i.putExtra("commentLikingId", commentLikingId);
        i.putExtra("entityId", entityId);
        i.putExtra("entityType", entityType);
        // ownerId -1 is the sentinel from onCreate for "no owner extra", so the extra is left out.
        if (ownerId != -1) {
            i.putExtra("ownerId", ownerId);
        }

        startActivity(i);
    }

    private void showExternalUserProfile() {
        Intent startIntent = new Intent(this, ProfileActivity.class);
        startIntent.putExtra("userId", externalUserId);
        startActivity(startIntent);
    }

    /**
     * @param apiCall Response from login call
     */
    private void loginFailure(final BBComAPIRequest apiCall, final boolean isFbLogin) {
        // Turns a failed login into one message: chosen by response code, with remaining-attempt
        // or lock-out text added, or by connectivity when there is no response.
        d("loginFailure");

        waitController.hideBlocker();

        // The login button is re-enabled only for a password login whose dialog is attached and
        // visible.
        if (loginDialog != null && loginDialog.isAdded() && loginDialog.isVisible() && !isFbLogin)
            loginDialog.enableLoginButton(true);
        String errorMessage = "";

        if (apiCall.getResponse() != null) {
            int responseCode = apiCall.getResponse().getResponseCode();

            switch (responseCode) {
                // Code 506 means different things by path: for Facebook it asks the handler to
                // show the link-or-create dialog with no error text, and for a password login it
                // means wrong credentials.
                case 506:
                    if (isFbLogin) {
                        // A null handler, before the first onResume, means the link dialog request
                        // is dropped.
                        if (handler != null) {
                            // We want to show the Yes,No dialog, but Android complains if we create the dialog
                            // from this thread.  Hand off a message to our handler to display the dialog.
                            handler.sendEmptyMessage(NEED_TO_SHOW_LOGIN_AND_LINK_DIALOG_MESSAGE);
                        }
                    } else {
                        errorMessage = getString(R.string.login_failed_credentials);
                    }
                    break;
                // Code 5151 shows the server's own message in a dialog and returns early, so no
                // attempt-count text or toast follows.
                case 5151:
                    String message = apiCall.getResponse().getErrorMessage();

                    AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.DialogTheme));
                    builder.setMessage(message);
                    builder.setTitle("Message");
                    builder.setPositiveButton("I reset my password. Login.", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    builder.setCancelable(false);
                    AlertDialog alert = builder.show();
                    // The message view is looked up after show(), because before that the dialog
                    // has no inflated views; its text is then centered.
                    TextView messageText = (TextView) alert.findViewById(android.R.id.message);
                    messageText.setGravity(Gravity.CENTER_HORIZONTAL);
                    alert.show();
                    return;
                // Any other code, 500 for example, shows the generic server-error text.
                default:
                    errorMessage = getString(R.string.login_failed_server_err);
                    break;
            }

            // The failure payload may carry num_failed_logins; without data or without that count,
            // the message stays as chosen above.
            com.google.gson.JsonObject data = apiCall.getResponse().getData();
            if (data != null) {
                Gson g = new Gson();
                LoginData login = g.fromJson(data, LoginData.class);
                Integer num_fails = login.getNum_failed_logins();
                if (num_fails != null) {
                    if (!TextUtils.isEmpty(errorMessage)) {
                        errorMessage += " ";
                    }
                    int max_attempts = MAX_LOGIN_ATTEMPTS;

                    // handle lock
                    if (num_fails < max_attempts) {
                        // For example, with 3 failures the string is formatted with 5 - 3 = 2; at
                        // 5 or more the lock-out branch runs instead.
                        Integer remaining = max_attempts - num_fails;
                        errorMessage += String.format(getString(R.string.login_remaining_attempts), remaining);
                    } else {
                        // if we reach max attempts, tack on a message to let the user know they
                        // are locked out
                        String userid = (String) apiCall.getParam("username");
                        // The username and timestamp request params go to
                        // LoginUtils.freezeOutUserID; onDialogLoginClick checks
                        // LoginUtils.hasUserReachedMaxLoginAttempts before its next server call.
                        String timestamp = (String) apiCall.getParam("timestamp");
                        LoginUtils.freezeOutUserID(userid, timestamp, this);
                        errorMessage += getString(R.string.login_max_locked);
                    }
                }
            }

        } else {
            // three reasons we might not have a response
            // Internet not connected at all, internet too slow, server down
            if (NetworkDetectorUtil.isConnectionAvailable(this)) {
                // Without a response, an available connection points to the server or a slow link,
                // and no connection points to the network.
                errorMessage = getString(R.string.login_failed_server_err);
            } else {
                errorMessage = getString(R.string.login_failed_network);
            }
        }

        // An empty message, as in the Facebook 506 path, shows nothing.
        if (!TextUtils.isEmpty(errorMessage)) {
            // The error appears inside the login dialog when it is visible; otherwise it is shown
            // as a long toast.
            if (loginDialog != null && loginDialog.isVisible()) {
                loginDialog.showErrorMessage(errorMessage);
            } else {
                BBcomToast.toastItBadNewsBrah(this, errorMessage, Toast.LENGTH_LONG);
            }
        }
    }

    /**
     * Replaces the overlay content with the link-or-create choice after a Facebook login that the
     * server reported as code 506.
     */
    private void showLoginAndLinkDialog() {
        LinkOrCreateDialogFragment dialog = new LinkOrCreateDialogFragment();
        showPopup(dialog, "LinkOrCreateDialogFragment", false, true);
    }

    /**
     * Replaces the choice dialog with a username and password form whose submit goes to
     * onLoginAndLinkButtonPress.
     */
    @Override
    public void onLinkButtonPress() {
        LoginAndLinkDialogFragment dialog = new LoginAndLinkDialogFragment();
        showPopup(dialog, "LoginAndLinkDialogFragment", false, true);
    }

    @Override
    public void onCreateButtonPress() {
        // Start creation flow, passing the current facebook info along so the sign up flow can
        // link the credentials.
        SimpleSignUpFragment.mFacebookLoginResult = mFacebookLoginResult;
        // The Facebook result is passed through a static field on the sign-up fragment because it
        // is set before the sign-up activity starts, not sent as an intent extra.
        SimpleSignUpActivity.start(this);
    }

    /**
     * Uses the shared dashboard launcher, so the task is cleared as it is for other callers.
     */
    private void showDashboard(Long userid) {
        showDashboardForUser(this, userid);
    }

    /**
     * Entry point after bindService: stores the service and its DAOs, then chooses exactly one
     * startup path based on connectivity, a stored token, and the sign-up flag.
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        BBcomApiService.ServiceBinder binder = (BBcomApiService.ServiceBinder) service;
        this.apiService = binder.getService();
        this.loginClient = apiService.getDaoForClass(LoginDao.class);
        profileDao = apiService.getDaoForClass(ProfileDao.class);

        final SharedPreferences sp = apiService.getApiPrefs();

        // Online, the version check runs first, and loginSequence is reached only from its result,
        // never directly.
        boolean isOnline = NetworkDetectorUtil.isConnectionAvailable(this);
        if (isOnline) {
            // The callbacks are built once per activity instance and reused on every later
            // connection.
            if (loaderCallbacks == null) {
                loaderCallbacks = new LoaderManager.LoaderCallbacks<VersionUpgradeInfo>() {
                    @Override
                    public Loader<VersionUpgradeInfo> onCreateLoader(int id, Bundle args) {
                        return new VersionUpgradeInfoLoader(LoginActivity.this, apiService);
                    }

                    @Override
                    public void onLoadFinished(Loader<VersionUpgradeInfo> loader, VersionUpgradeInfo versionInfo) {
                        if (versionInfo != null) {
                            // If our current version is worse then the minimum version, display our dialog.
                            try {
                                PackageManager pm = getPackageManager();
                                String version = pm.getPackageInfo(getPackageName(), 0).versionName;

                                // Sanitize our version string.
                                version = Version.sanitizeVersionString(version);
                                // The installed versionName is sanitized before parsing, so it can
                                // be compared with the server's minimum version string.
                                Version currentVersion = new Version(version);
                                Version minVersion = new Version(versionInfo.getMinimumVersion());

                                // Only a result of exactly -1 counts as older; for example 2.3
                                // against a minimum of 2.4 shows the upgrade dialog, while an
                                // equal or newer version goes on to loginSequence.
                                if (currentVersion.compareTo(minVersion) == -1) {
                                    // We have an upgrade.
                                    if (handler != null) {
                                        // A fresh Message keeps what at 0, so LoginHandler ignores
                                        // the link-dialog branch and reads the VERSION_INFO
                                        // bundle.
                                        final Message versionInfoMessage = new Message();
                                        Bundle versionInfoBundle = new Bundle();
                                        versionInfoBundle.putSerializable(VERSION_INFO, versionInfo);
                                        versionInfoMessage.setData(versionInfoBundle);
                                        handler.sendMessage(versionInfoMessage);
                                    }
                                } else {
                                    // No upgrade required, continue on.
                                    loginSequence();
                                }
                            } catch (Exception e) {
                                // Errors while reading or parsing versions, like a null version
                                // info result, fall through to loginSequence so the login is not
                                // blocked.
                                e.printStackTrace();
                                // Something failed, continue on.
                                loginSequence();
                            }
                        } else {
                            // Something failed, continue on.
                            loginSequence();
                        }
                    }

                    @Override
                    public void onLoaderReset(Loader<VersionUpgradeInfo> loader) {
                    }
                };
            }

            // Restarting an existing loader forces a new check each time the service connects,
            // instead of returning a cached result.
            LoaderManager lm = LoaderManager.getInstance(this);
            Loader loader = lm.getLoader(CHECK_VERSION_LOADER_ID);
            if(loader == null){
                lm.initLoader(CHECK_VERSION_LOADER_ID, null, loaderCallbacks);
            }else{
                lm.restartLoader(CHECK_VERSION_LOADER_ID, null, loaderCallbacks);
            }
        } else if (!TextUtils.isEmpty(apiService.getToken())) {
            // Offline with a token, the user id saved in the API preferences is used, defaulting
            // to 0; only a positive id resumes the session without contacting the server.
            long timedOutUserid = sp.getLong("userId", 0);
            User dummyUser = null;
            if (timedOutUserid > 0) {
                dummyUser = new User();
                dummyUser.setUserId(timedOutUserid);
                loginSuccess(dummyUser);
            }
        } else if (SignupUtils.getInstance(this).isSugnupStarted()) {
            // The clear-task flags make the sign-up screen replace this task.
            Intent intent = new Intent(this, SimpleSignUpActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.USER_SIGNUP_VIEW);
        }
    }

    /**
     * Resumes a stored session: with a token, the server validates it; a valid session continues
     * as a normal login, and an invalid one just hides the blocker and leaves the login buttons.
     */
    public void loginSequence() {
        if (waitController == null) {
            // Recreated only if missing, here without the second constructor argument used in
            // onCreate.
            waitController = new BlockingWaitController(this.getWindow().getDecorView());
        }

        if (loginClient.hasToken()) {
            waitController.showBlocker(R.string.loading);

            // ValidateSessionListener is an inner class of the service, so it is created from the
            // bound instance; requireNonNull throws if the service is not bound.
            loginClient.tokenIsValid(Objects.requireNonNull(apiService).new ValidateSessionListener() {
                @Override
                public void handleSessionResult(boolean sessionIsValid, BBComAPIRequest apiCall) {
                    if (sessionIsValid) {
                        loginSuccess(apiCall);
                    } else {
                        waitController.hideBlocker();
                    }
                }
            });
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_login, menu);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new handler is bound to this instance on every resume, so messages reach the activity
        // that is currently in front.
        handler = new LoginHandler(LoginActivity.this);
        // reset listeners
        setListeners();
        // Clears any blocker left from a flow that started another screen before this one resumed.
        if (waitController != null) this.waitController.hideBlocker();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the bindService call in onCreate.
        unbindService(this);
        if (waitController != null) waitController.hideBlocker();
    }

    /**
     * The forgot-password and login-and-link forms pop only themselves back to the previous
     * overlay; otherwise back closes the overlay, shows the buttons and logo again, and lets the
     * default handling run.
     */
    @Override
    public void onBackPressed() {
        if ((getSupportFragmentManager().findFragmentByTag("ForgotPasswordDialogFragment") != null &&
                getSupportFragmentManager().findFragmentByTag("ForgotPasswordDialogFragment").isVisible()) ||
                (getSupportFragmentManager().findFragmentByTag("LoginAndLinkDialogFragment") != null &&
                        getSupportFragmentManager().findFragmentByTag("LoginAndLinkDialogFragment").isVisible())
                ) {
            getSupportFragmentManager().popBackStack();
        } else {
            //close the overlay
            if (contentOverlay.isShown()) {
                contentOverlay.setVisibility(View.INVISIBLE);
                findViewById(R.id.button_bar).setVisibility(View.VISIBLE);
                findViewById(R.id.bodyspace_logo).setVisibility(View.VISIBLE);
                super.onBackPressed();
            } else {
                super.onBackPressed();
            }
        }
    }

    private void d(String message) {
    }

    /**
     * Checks the email locally before calling forgotPassword; success posts a message to the login
     * dialog and pops the form, and failure shows the server's error or a no-connection text.
     */
    @Override
    public void onDialogSendEmailClick(final ForgotPasswordDialogFragment dialog) {
        if (StringUtils.isValidEmail(dialog.getEmailAddress())) {
            profileDao.forgotPassword(dialog.getEmailAddress(), new BBcomApiResponseListener() {
                @Override
                public void success(BBComAPIRequest apiCall) {
                    if (loginDialog != null)
                        loginDialog.showErrorMessage(getString(R.string.email_sent));
                    // The back-stack pop is posted rather than run inline, so it happens after
                    // this callback returns.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            getFragmentManager().popBackStack();
                        }
                    });
                }

                @Override
                public void failure(BBComAPIRequest apiCall) {
                    // A failure without a response or error text is reported as no internet
                    // connection.
                    if (apiCall.getResponse() != null && apiCall.getResponse().getErrorMessage() != null) {
                        dialog.showErrorMessage(apiCall.getResponse().getErrorMessage(), false);
                    } else {
                        dialog.showErrorMessage(getString(R.string.no_internet_connection), false);
                    }
                }
            });
        } else {
            dialog.showErrorMessage(getString(R.string.email_incorrect), false);
        }
    }

    @Override
    public void onLoginAndLinkButtonPress(final LoginAndLinkDialogFragment fragment) {
        // Does nothing while offline; online, it logs in with the form's credentials and only
        // links Facebook after that login succeeds.
        if (NetworkDetectorUtil.isConnectionAvailable(this)) {
            waitController.showBlocker();
            loginClient.login(fragment.getUsername(), fragment.getPassword(), new BBcomApiResponseListener() {
                @Override
                public void success(BBComAPIRequest apiCall) {
                    loginBeforeLinkSuccess(fragment, apiCall);
                }

                @Override
                public void failure(BBComAPIRequest apiCall) {
                    // Failures are handled as password logins, so a 506 here gives a credentials
                    // error rather than reopening the link dialog.
                    loginFailure(apiCall, false);
                }
            });
        }
    }

    /**
     * Same Gson parse as the response overload of loginSuccess, but returns the user, or null when
     * the request, response or parsed data is missing.
     */
    private User parseResponseToUser(final BBComAPIRequest apiCall) {
        if(apiCall != null){
            BBcomApiResponse res = apiCall.getResponse();
            if(res != null){
                return new Gson().fromJson(res.getData(), User.class);
            }
        }
        return null;
    }

    /**
     * Links the stored Facebook token to the account that just logged in, then continues as a
     * normal login for that user.
     */
    private void loginBeforeLinkSuccess(final LoginAndLinkDialogFragment fragment, final BBComAPIRequest apiCall) {
        final User user = parseResponseToUser(apiCall);
        if(user != null) {

            if (simpleLoaderCallbacks == null) {
                simpleLoaderCallbacks = new LoaderManager.LoaderCallbacks<Boolean>() {
                    @Override
                    public Loader<Boolean> onCreateLoader(int id, Bundle args) {
                        if (id == SIMPLE_LOADER_ID && apiService != null) {
                            // The link call sends the account id, the Facebook token and social
                            // user id, and the network name as string pairs.
                            List<Pair<String, String>> params = new ArrayList<>();

                            params.add(new Pair("userid", Long.toString(user.getUserId())));
                            params.add(new Pair("accesstoken", fbAccessToken));
                            params.add(new Pair("socialuserid", fbUserID));
                            params.add(new Pair("network", "FACEBOOK"));

                            // SimpleCallExecutor posts these params to the save-access-token
                            // endpoint and reports success as a Boolean.
                            return new SimpleCallExecutor(LoginActivity.this, apiService, "/socialmedia/saveaccesstoken", params);
                        }
                        return null;
                    }

                    @Override
                    public void onLoadFinished(Loader<Boolean> loader, Boolean data) {
                        // A true result is reported, confirmed with a toast, and continues as a
                        // login; a false result keeps the form open with a link error.
                        if (loader.getId() == SIMPLE_LOADER_ID && data) {
                            ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.FACEBOOK_CONNECT);
                            BBcomToast.toastItLikeAPeanut(LoginActivity.this, R.string.login_successfully_connected_fb, Toast.LENGTH_LONG);
                            loginSuccess(user);
                        } else if (!data) {
                            fragment.showErrorMessage(getString(R.string.login_failed_to_link_with_fb));
                        }
                        waitController.hideBlocker();
                    }

                    @Override
                    public void onLoaderReset(Loader<Boolean> loader) {

                    }
                };
            }

            // Restarted when it already exists, so each press performs a new link call.
            LoaderManager lm = LoaderManager.getInstance(this);
            Loader simpleLoader = lm.getLoader(SIMPLE_LOADER_ID);
            if(simpleLoader == null) {
                lm.initLoader(SIMPLE_LOADER_ID, null, simpleLoaderCallbacks);
            } else {
                lm.restartLoader(SIMPLE_LOADER_ID, null, simpleLoaderCallbacks);
            }
        } else {
            fragment.showErrorMessage(getString(R.string.login_failed_server_err));
            waitController.hideBlocker();
        }
    }

    // acknowledge the push notification(s) this screen was opened from
    private void sendPnConsumed() {
        // A single sentNotification extra takes priority; the roll-up list is used only when that
        // extra is empty.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("sentNotification"))) {
            // The acknowledgment calls block, so they run on the thread pool and never on the main
            // thread.
            new AsyncTask<SentNotification, Void, Void>() {
                @Override
                protected Void doInBackground(SentNotification... params) {
                    // Each optional notification field is sent only when it is present.
                    if (apiService != null) {
                        BBComAPIRequest request = new BBComAPIRequest("/push/sent_notification/acknowledge");
                        if (params[0].getToUser() != null) request.addParam("userid", String.valueOf(params[0].getToUser()));
                        if (!TextUtils.isEmpty(params[0].getEntityId())) request.addParam("entityid", params[0].getEntityId());
                        if (!TextUtils.isEmpty(params[0].getEntityType())) request.addParam("entitytype", params[0].getEntityType());
                        if (!TextUtils.isEmpty(params[0].getParentId())) request.addParam("parententityid", params[0].getParentId());
                        if (!TextUtils.isEmpty(params[0].getParentType())) request.addParam("parententitytype", params[0].getParentType());
                        Log.d("JAR", request.getParamsAsString());
                        apiService.executeAndWait(request, true);

                        //also markAsRead
                        request = new BBComAPIRequest("/alert/markasread/push");
                        // The mark-as-read call uses the active user id, set during the profile
                        // load, and omits it when it is 0.
                        if (BBcomApplication.getActiveUserId() != 0) request.addParam("userid", String.valueOf(BBcomApplication.getActiveUserId()));
                        if (!TextUtils.isEmpty(params[0].getAlertType())) request.addParam("alerttype", params[0].getAlertType());
                        if (!TextUtils.isEmpty(params[0].getEntityType())) request.addParam("entitytype", params[0].getEntityType());
                        // The parent id of the notification is sent as entityid for the
                        // mark-as-read call.
                        if (!TextUtils.isEmpty(params[0].getParentId())) request.addParam("entityid", params[0].getParentId());

                        apiService.executeAndWait(request, true);
                    }
                    return null;
                }

            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Gson().fromJson(getIntent().getStringExtra("sentNotification"), SentNotification.class));
        } else if (!TextUtils.isEmpty(getIntent().getStringExtra("sentNotificationList"))) {
            // The roll-up is sent as one JSON parameter, serialized with the service's Gson
            // instance.
            new AsyncTask<SentNotificationList, Void, Void>() {
                @Override
                protected Void doInBackground(SentNotificationList... params) {
                    if (apiService != null) {
                        BBComAPIRequest request = new BBComAPIRequest("/push/sent_notification/acknowledge_roll_up");
                        request.addParam("jsonsentnotificationlist", apiService.getGson().toJson(params[0]));
                        Log.d("JAR", request.getParamsAsString());
                        apiService.executeAndWait(request, true);
                    }
                    return null;
                }

            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Gson().fromJson(getIntent().getStringExtra("sentNotificationList"), SentNotificationList.class));
        }
    }
}
