/*
 * Runs the settings screens: it binds to the API service to get the DAOs, hosts the settings
 * fragments, and handles linking, unlinking and saving preferences for a Facebook account. Linking
 * goes in steps. linkFacebook starts the SDK login, the callback registered in onCreate hands a
 * successful login to linkFacebookOnServer, and that runs a loader that sends the token to the
 * server. On success it reloads the preferences and shows the Facebook main fragment. Unlinking
 * and saving go through the simple API client, and their results come back as bus events handled
 * on the main thread. The DAO and service getters return null until the service connection fires.
 */
package com.ralberex.mobile.activity.setings;

import android.app.AlertDialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Pair;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.ralberex.eugdpr.GDPRActivity;
import com.ralberex.events.settings.SaveSocialMediaPreferencesEvent;
import com.ralberex.events.settings.UnlinkSocialMediaNetworkEvent;
import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.UniversalNavActivity;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.dao.LoginDao;
import com.ralberex.mobile.data.dao.ProfileDao;
import com.ralberex.mobile.data.dao.ProgramsDao;
import com.ralberex.mobile.data.entity.User;
import com.ralberex.mobile.data.entity.socialmedia.SocialMediaPreferences;
import com.ralberex.mobile.data.newapiimpl.BBcomSimpleApiClient;
import com.ralberex.mobile.fragment.settings.LoginAlertDialogFragment;
import com.ralberex.mobile.fragment.settings.ProfileSettings;
import com.ralberex.mobile.fragment.settings.ProfileSettingsFragment;
import com.ralberex.mobile.fragment.settings.SettingsMainScreenFragment;
import com.ralberex.mobile.fragment.settings.facebook.FacebookConnectSettingsFragment;
import com.ralberex.mobile.fragment.settings.facebook.FacebookMainSettingsScreenFragment;
import com.ralberex.mobile.loader.SimpleCallExecutorWithResponseCode;
import com.ralberex.mobile.loader.settings.SocialMediaPreferencesLoader;
import com.ralberex.mobile.reporting.ReportingHelper;
import com.ralberex.mobile.ui.BBcomToast;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Login dialog callbacks from the interfaces are passed on to the current content fragment, and
 * the DAO getters expose what the service connection fetched.
 */
public class SettingsActivity extends UniversalNavActivity implements ProfileSettings, LoginAlertDialogFragment.LoginAlertDialogFragmentListener {
    /**
     * Built in the instance initializer, so it already exists when onCreate passes it to
     * bindService.
     */
    private ServiceConnection apiConnection;
    /**
     * These three DAOs stay null until onServiceConnected runs, which happens some time after
     * onCreate because binding is asynchronous.
     */
    private ProfileDao profileDao;
    private LoginDao loginDao;
    private ProgramsDao programsDao;

    /**
     * Parameter names for the saveaccesstoken request; the FACEBOOK value is also the network name
     * passed when unlinking.
     */
    private static final String PARAM_ACCESS_TOKEN = "accesstoken";
    private static final String PARAM_USERID = "userid";
    private static final String PARAM_SOCIALUSER_ID = "socialuserid";
    private static final String PARAM_NETWORK = "network";
    private static final String PARAM_VALUE_FACEBOOK = "FACEBOOK";

    private static final String LOGIN_DIALOG_TAG = "LoginDialogTag";

    private LoaderManager.LoaderCallbacks<SocialMediaPreferences> loaderCallbacks;
    private LoaderManager.LoaderCallbacks<Integer> linkLoaderCallbacks;
    /**
     * Both loaders share this activity's LoaderManager, so each callback checks the id before it
     * acts.
     */
    private final int LIST_LOADER_ID = 11;
    private final int LINK_LOADER_ID = 13;

    /**
     * The callback registered in onCreate only fires if onActivityResult passes results to this
     * manager.
     */
    private CallbackManager fbCallbackManager;
    private String fbUserID;
    private String fbAccessToken;

    /**
     * Work posted here runs after the current callback has returned, which is how fragment
     * replacement is moved out of loader and event callbacks.
     */
    private Handler handler = new Handler();

    /**
     * Cached server preferences, filled by the list loader or the setter;
     * saveSocialMediaPreferences sends whatever is here, which is null until one of those has run.
     */
    private SocialMediaPreferences socialMediaPreferences;


    /**
     * Callback given to loadSocialMediaPreferences and run with each non-null result the list
     * loader delivers.
     */
    public interface SocialMediaPreferencesListener {
        void onSocialMediaPreferencesLoaded(SocialMediaPreferences p);
    }

    {
        apiConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                // Stores the bound service in apiService; both loaders check this before they
                // create anything.
                apiService = ((BBcomApiService.ServiceBinder) iBinder).getService();
                profileDao = apiService.getDaoForClass(ProfileDao.class);
                loginDao = apiService.getDaoForClass(LoginDao.class);
                programsDao = apiService.getDaoForClass(ProgramsDao.class);
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                unbindService(this);
            }
        };
    }

    @Override
    public void doLogin(String userName, String password) {
        // The call is forwarded only when the content fragment is a ProfileSettingsFragment;
        // otherwise it is dropped without notice.
        Fragment contentFragment = getContentFragment();
        if (contentFragment != null && contentFragment instanceof ProfileSettingsFragment) {
            ((ProfileSettingsFragment) contentFragment).doLogin(userName, password);
        }
    }

    @Override
    public void cancelLogin() {
        // Same forwarding rule as doLogin.
        Fragment contentFragment = getContentFragment();
        if (contentFragment != null && contentFragment instanceof ProfileSettingsFragment) {
            ((ProfileSettingsFragment) contentFragment).cancelLogin();
        }
    }

    public SocialMediaPreferences getSocialMediaPreferences() {
        return socialMediaPreferences;
    }

    public void setSocialMediaPreferences(SocialMediaPreferences p) {
        this.socialMediaPreferences = p;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The DAOs are not ready during the rest of onCreate, because the connection callback
        // comes later.
        bindService(new Intent(this, BBcomApiService.class), apiConnection, Service.BIND_AUTO_CREATE);
        setContentFragment(new SettingsMainScreenFragment());
        fbCallbackManager = CallbackManager.Factory.create();
        // Registered once per activity instance, so every login started by linkFacebook reports
        // back here.
        LoginManager.getInstance().registerCallback(fbCallbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        hideWait();
                        // After a successful login the SDK holds this token as current, and
                        // linkFacebookOnServer reads it from there, not from these fields.
                        AccessToken accessToken = loginResult.getAccessToken();
                        fbUserID = accessToken.getUserId();
                        fbAccessToken = accessToken.getToken();
                        linkFacebookOnServer();
                        hideWait();
                    }

                    @Override
                    public void onCancel() {
                        // Cancel and error only clear the wait indicator and show no message.
                        hideWait();
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        hideWait();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears any wait indicator left up when a flow, such as the SDK login screen, took the
        // user away from this activity.
        hideWait();
    }

    @Override
    public void onDestroy() {
        // Balances the bindService call in onCreate.
        unbindService(apiConnection);
        super.onDestroy();
    }

    @Override
    public ProfileDao getProfileDao() {
        return profileDao;
    }

    @Override
    public LoginDao getLoginDao() {
        return loginDao;
    }

    @Override
    public void setActveUser(User user) {
        BBcomApplication.setActiveUser(user);
    }

    @Override
    public BBcomApiService getApiService() {
        return apiService;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the SDK callback manager first. GDPR changes are applied only for
        // the GDPR request code together with RESULT_OK.
        fbCallbackManager.onActivityResult(requestCode, resultCode, data);
        if(requestCode == GDPRActivity.GDPR_REQUEST_CODE && resultCode == RESULT_OK){
            BBcomApplication.onGDPRChanged(this);
        }
    }

    /**
     * The callbacks are built on the first call only, and later calls reuse that instance. A call
     * then either creates the loader or restarts it.
     */
    public void loadSocialMediaPreferences(final SocialMediaPreferencesListener listener) {
        if (loaderCallbacks == null) {
            loaderCallbacks = new LoaderManager.LoaderCallbacks<SocialMediaPreferences>() {
                @Override
                public Loader<SocialMediaPreferences> onCreateLoader(int id, Bundle args) {
                    // The loader needs the bound service, and it takes the active user id when it
                    // is created.
                    if (id == LIST_LOADER_ID && apiService != null) {
                        return new SocialMediaPreferencesLoader(SettingsActivity.this, apiService, BBcomApplication.getActiveUserId());
                    }
                    return null;
                }

                @Override
                public void onLoadFinished(Loader<SocialMediaPreferences> loader, SocialMediaPreferences data) {
                    // The indicator is cleared even when data is null. A null result leaves the
                    // cache unchanged and does not call the listener.
                    hideWait();
                    if (loader.getId() == LIST_LOADER_ID && data != null) {
                        socialMediaPreferences = data;
                        listener.onSocialMediaPreferencesLoaded(data);
                    }
                }

                @Override
                public void onLoaderReset(Loader<SocialMediaPreferences> loader) {
                }
            };
        }

        LoaderManager loaderManager = LoaderManager.getInstance(this);
        Loader<SocialMediaPreferences> loader = loaderManager.getLoader(LIST_LOADER_ID);
        // restartLoader forces a fresh fetch when the loader already exists, whereas initLoader
        // would just hand back the earlier result.
        if (loader == null) {
            loaderManager.initLoader(LIST_LOADER_ID, null, loaderCallbacks);
        } else {
            loaderManager.restartLoader(LIST_LOADER_ID, null, loaderCallbacks);
        }
    }

    public void unlinkFacebook() {
        // Only asks for confirmation; the real unlinking starts from the dialog's positive button.
        showUnlinkConfirmationDialog();
    }

    private void executeUnlinkFacebook() {
        // Pops the top back stack entry, logs out of the SDK locally, then asks the server to
        // unlink. The answer arrives as an UnlinkSocialMediaNetworkEvent.
        showWait();
        getSupportFragmentManager().popBackStackImmediate();
        LoginManager.getInstance().logOut();
        BBcomSimpleApiClient.getInstance(getApplicationContext()).unlinkSocialMediaNetwork(BBcomApplication.getActiveUserId(), PARAM_VALUE_FACEBOOK);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnlinkFacebookEventReceived(final UnlinkSocialMediaNetworkEvent event) {
        // Handled on the main thread by the bus; the wait shown in executeUnlinkFacebook is
        // cleared whatever the outcome.
        hideWait();
        if (event.mSuccess) {
            BBcomToast.toastItLikeAPeanut(this, R.string.fb_unlinked_successfully, Toast.LENGTH_SHORT);
            // The analytics event and the switch to the connect screen are deferred through the
            // handler, after the success toast.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.FACEBOOK_DISCONNECT);
                    replaceContentFragment(new FacebookConnectSettingsFragment());
                }
            });
        } else {
            BBcomToast.toastItBadNewsBrah(this, R.string.fb_unlink_error, Toast.LENGTH_SHORT);
        }

    }

    private void showUnlinkConfirmationDialog() {
        // The dialog theme is applied by wrapping the context. Cancel only dismisses the dialog,
        // while the unlink button starts executeUnlinkFacebook.
        new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.DialogTheme))
                .setTitle(R.string.fb_settings_unlink_dialog_title)
                .setMessage(R.string.fb_settings_unlink_dialog_message)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //do nothing
                    }
                })
                .setPositiveButton(R.string.fb_settings_unlink_dialog_unlink_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        executeUnlinkFacebook();
                    }
                })
                .create().show();
    }

    public void linkFacebook() {
        // Asks only for the public_profile permission. The wait shown here is cleared by the SDK
        // callback registered in onCreate.
        showWait();
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList(
                "public_profile"));
    }

    public void linkFacebookOnServer() {
        // The token is read from the SDK, not from fbAccessToken, and with no current token
        // nothing is sent.
        final AccessToken accessToken = AccessToken.getCurrentAccessToken();

        if (accessToken == null) {
            return;
        }

        // Like the preference callbacks, these are built once. They read the SDK's current access
        // token each time the loader is created.
        if (linkLoaderCallbacks == null) {
            linkLoaderCallbacks = new LoaderManager.LoaderCallbacks<Integer>() {
                @Override
                public Loader<Integer> onCreateLoader(int id, Bundle args) {
                    if (id == LINK_LOADER_ID && apiService != null) {
                        AccessToken currentToken = AccessToken.getCurrentAccessToken();
                        List<Pair<String, String>> params = new ArrayList<>();
                        // The active user id is sent as decimal text, so an id of 42 becomes the
                        // string "42".
                        params.add(new Pair<>(PARAM_USERID, Long.toString(BBcomApplication.getActiveUserId())));
                        params.add(new Pair<>(PARAM_ACCESS_TOKEN, currentToken.getToken()));
                        params.add(new Pair<>(PARAM_SOCIALUSER_ID, currentToken.getUserId()));
                        params.add(new Pair<>(PARAM_NETWORK, PARAM_VALUE_FACEBOOK));
                        // The loader result is the response code of this call, not a response
                        // body.
                        return new SimpleCallExecutorWithResponseCode(SettingsActivity.this, apiService, "/socialmedia/saveaccesstoken", params);
                    }
                    return null;
                }

                @Override
                public void onLoadFinished(Loader<Integer> loader, Integer data) {
                    // Success needs exactly 200; null and any other code fall into the failure
                    // branch.
                    if (loader.getId() == LINK_LOADER_ID && data != null && data == 200) {
                        hideWait();
                        BBcomToast.toastItLikeAPeanut(SettingsActivity.this, R.string.login_successfully_connected_fb, Toast.LENGTH_LONG);
                        // Preferences are reloaded so the Facebook main screen shows what the
                        // server now holds.
                        loadSocialMediaPreferences(new SocialMediaPreferencesListener() {
                            @Override
                            public void onSocialMediaPreferencesLoaded(SocialMediaPreferences p) {
                                socialMediaPreferences = p;
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.FACEBOOK_CONNECT);
                                        // Pops the top back stack entry, then shows the Facebook
                                        // main screen, inside the posted runnable and not directly
                                        // in the loader callback.
                                        getSupportFragmentManager().popBackStackImmediate();
                                        replaceContentFragment(new FacebookMainSettingsScreenFragment());
                                    }
                                });
                            }
                        });
                    } else {
                        hideWait();
                        // 2003: the Facebook account is already linked to another user
                        if (data != null && data == 2003) {
                            BBcomToast.toastItLikeAPeanut(SettingsActivity.this, R.string.login_failed_to_link_with_fb_already_connected, Toast.LENGTH_LONG);
                        } else {
                            BBcomToast.toastItLikeAPeanut(SettingsActivity.this, R.string.login_failed_to_link_with_fb, Toast.LENGTH_LONG);
                        }
                    }

                }

                @Override
                public void onLoaderReset(Loader<Integer> loader) {
                }
            };
        }

        LoaderManager loaderManager = LoaderManager.getInstance(this);
        Loader<Integer> loader = loaderManager.getLoader(LINK_LOADER_ID);
        // Same create-or-restart rule as the preference loader, so each link attempt sends a new
        // request.
        if (loader == null) {
            loaderManager.initLoader(LINK_LOADER_ID, null, linkLoaderCallbacks);
        } else {
            loaderManager.restartLoader(LINK_LOADER_ID, null, linkLoaderCallbacks);
        }
    }

    public void saveSocialMediaPreferences() {
        showWait();
        // Sends the cached preferences for the active user; the result comes back as a
        // SaveSocialMediaPreferencesEvent.
        BBcomSimpleApiClient.getInstance(getApplicationContext()).saveSocialMediaPreferences(BBcomApplication.getActiveUserId(), socialMediaPreferences);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSocialMediaPreferencesSAvedEventReceived(final SaveSocialMediaPreferencesEvent event) {
        // The wait shown by saveSocialMediaPreferences is cleared before the success or failure
        // toast.
        hideWait();
        if (event.mSuccess) {
            BBcomToast.toastItLikeAPeanut(this, R.string.fb_settings_saved, Toast.LENGTH_SHORT);
        } else {
            BBcomToast.toastItBadNewsBrah(this, R.string.fb_settings_save_failed, Toast.LENGTH_SHORT);
        }
    }

    public void showLoginAlertDialog(){
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Any earlier dialog with the same tag is removed in the same transaction, so only one
        // login dialog is on screen.
        Fragment prev = getSupportFragmentManager().findFragmentByTag(LOGIN_DIALOG_TAG);
        if (prev != null) {
            ft.remove(prev);
        }
        // Adding the transaction to the back stack lets Back remove the dialog.
        ft.addToBackStack(null);
        LoginAlertDialogFragment dialogFragment = LoginAlertDialogFragment.newInstance();
        dialogFragment.show(ft, LOGIN_DIALOG_TAG);
    }

    @Override
    public BBcomApiService getService() {
        return apiService;
    }

    @Override
    public String getActivityName() {
        return "Page_Settings";
    }
}
