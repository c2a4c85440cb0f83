/*
 * Keeps process-wide state for the app in static fields: the application context, the signed-in
 * user, the feed type, a notification count, a set of cached typefaces and the consent flags read
 * from default shared preferences. Startup in onCreate stores the context, sets up the programs
 * database, records whether the build is debuggable, tracks the resumed activity and then starts
 * Adjust and Firebase before pushing the consent flags out through onGDPRChanged. The link helpers
 * send a URL either to the store app as a deep link or to a browser, and most of them append a
 * query string built by getMarketingString. Most static helpers read the static context or active
 * user, so they assume that onCreate or the Context constructor has already run.
 */
package com.ralberex.mobile;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adobe.mobile.Analytics;
import com.ralberex.mobile.activity.LoginActivity;
import com.ralberex.mobile.broadcast_receiver.ConnectivityBroadcastReceiver;
import com.ralberex.mobile.data.dao.NewProgramsDatabase;
import com.ralberex.mobile.data.dao.UserPrefsDao;
import com.ralberex.mobile.data.entity.User;
import com.ralberex.mobile.data.entity.photos.ProfilePicFull;
import com.ralberex.mobile.data.newapiimpl.BBcomSimpleApiClient;
import com.ralberex.mobile.reporting.ReportingHelper;
import com.ralberex.mobile.service.ConnectivityRegainedService;
import com.ralberex.utils.APIStringUtils;
import com.ralberex.utils.LoginUtils;
import com.ralberex.utils.StringUtils;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;

import java.lang.ref.WeakReference;
import java.util.UUID;

public class BBcomApplication extends Application {
    /**
     * No-argument constructor used when the platform creates the Application; it leaves the static
     * context unset until onCreate fills it.
     */
    public BBcomApplication(){
        super();
    }
    /**
     * Stores the given context and initialises the API client with it at once; because onCreate
     * only fills the context when it is still null, a context passed here is kept for the rest of
     * the process.
     */
    public BBcomApplication(Context context){
        BBcomApplication.context = context;
        BBcomSimpleApiClient.init(BBcomApplication.context);
    }
    public static final String mTag = "BBcomApplication";

    /**
     * Held weakly so that holding it does not keep a finished activity in memory; it is replaced
     * on each resume, and get() can return null once the activity has been collected.
     */
    public static WeakReference<Activity> currentActivity;

    /**
     * Static typeface cache, one field per weight and italic pair; each stays null until its
     * setter is called, since nothing in this class loads fonts.
     */
    private static Typeface ProximaNovaExThin;
    private static Typeface ProximaNovaExThinIt;
    private static Typeface ProximaNovaExLight;
    private static Typeface ProximaNovaExLightIt;
    private static Typeface ProximaNovaExReg;
    private static Typeface ProximaNovaExRegIt;
    private static Typeface ProximaNovaExSbold;
    private static Typeface ProximaNovaExSboldIt;
    private static Typeface ProximaNovaExBold;
    private static Typeface ProximaNovaExBoldIt;
    private static Typeface ProximaNovaExXbold;
    private static Typeface ProximaNovaExXboldIt;
    private static Typeface ProximaNovaExBlack;
    private static Typeface ProximaNovaExBlackIt;

    /**
     * Second family of cached typefaces with the same weight and italic pairs as the group above,
     * and the same null-until-set rule.
     */
    private static Typeface ProximaNovaThin;
    private static Typeface ProximaNovaThinIt;
    private static Typeface ProximaNovaLight;
    private static Typeface ProximaNovaLightIt;
    private static Typeface ProximaNovaReg;
    private static Typeface ProximaNovaRegIt;
    private static Typeface ProximaNovaSbold;
    private static Typeface ProximaNovaSboldIt;
    private static Typeface ProximaNovaBold;
    private static Typeface ProximaNovaBoldIt;
    private static Typeface ProximaNovaXbold;
    private static Typeface ProximaNovaXboldIt;
    private static Typeface ProximaNovaBlack;
    private static Typeface ProximaNovaBlackIt;

    /**
     * Boxed flag that starts as true and is overwritten for the active user by
     * updatePerformanceSharingPreference whenever setActiveUser gets a non-null user.
     */
    private static Boolean allowPerformanceSharing = true;

    /**
     * Consent flags that default to true and are overwritten from default shared preferences each
     * time updateGDPRPrefs runs.
     */
    private static boolean mExperienceSetting = true;
    private static boolean mSocialSetting = true;

    /**
     * Set in onCreate from the application's debuggable flag and read nowhere else in this class.
     */
    private static boolean debuggable = false;

    public static Typeface getProximaNovaExThin() {
        return ProximaNovaExThin;
    }

    public static void setProximaNovaExThin(Typeface proximaNovaExThin) {
        ProximaNovaExThin = proximaNovaExThin;
    }

    public static Typeface getProximaNovaExThinIt() {
        return ProximaNovaExThinIt;
    }

    public static void setProximaNovaExThinIt(Typeface proximaNovaExThinIt) {
        ProximaNovaExThinIt = proximaNovaExThinIt;
    }

    public static Typeface getProximaNovaExLight() {
        return ProximaNovaExLight;
    }

    public static void setProximaNovaExLight(Typeface proximaNovaExLight) {
        ProximaNovaExLight = proximaNovaExLight;
    }

    public static Typeface getProximaNovaExLightIt() {
        return ProximaNovaExLightIt;
    }

    public static void setProximaNovaExLightIt(Typeface proximaNovaExLightIt) {
        ProximaNovaExLightIt = proximaNovaExLightIt;
    }

    public static Typeface getProximaNovaExReg() {
        return ProximaNovaExReg;
    }

    public static void setProximaNovaExReg(Typeface proximaNovaExReg) {
        ProximaNovaExReg = proximaNovaExReg;
    }

    public static Typeface getProximaNovaExRegIt() {
        return ProximaNovaExRegIt;
    }

    public static void setProximaNovaExRegIt(Typeface proximaNovaExRegIt) {
        ProximaNovaExRegIt = proximaNovaExRegIt;
    }

    public static Typeface getProximaNovaExSbold() {
        return ProximaNovaExSbold;
    }

    public static void setProximaNovaExSbold(Typeface proximaNovaExSbold) {
        ProximaNovaExSbold = proximaNovaExSbold;
    }

    public static Typeface getProximaNovaExSboldIt() {
        return ProximaNovaExSboldIt;
    }

    public static void setProximaNovaExSboldIt(Typeface proximaNovaExSboldIt) {
        ProximaNovaExSboldIt = proximaNovaExSboldIt;
    }

    public static Typeface getProximaNovaExBold() {
        return ProximaNovaExBold;
    }

    public static void setProximaNovaExBold(Typeface proximaNovaExBold) {
        ProximaNovaExBold = proximaNovaExBold;
    }

    public static Typeface getProximaNovaExBoldIt() {
        return ProximaNovaExBoldIt;
    }

    public static void setProximaNovaExBoldIt(Typeface proximaNovaExBoldIt) {
        ProximaNovaExBoldIt = proximaNovaExBoldIt;
    }

    public static Typeface getProximaNovaExXbold() {
        return ProximaNovaExXbold;
    }

    public static void setProximaNovaExXbold(Typeface proximaNovaExXbold) {
        ProximaNovaExXbold = proximaNovaExXbold;
    }

    public static Typeface getProximaNovaExXboldIt() {
        return ProximaNovaExXboldIt;
    }

    public static void setProximaNovaExXboldIt(Typeface proximaNovaExXboldIt) {
        ProximaNovaExXboldIt = proximaNovaExXboldIt;
    }

    public static Typeface getProximaNovaExBlack() {
        return ProximaNovaExBlack;
    }

    public static void setProximaNovaExBlack(Typeface proximaNovaExBlack) {
        ProximaNovaExBlack = proximaNovaExBlack;
    }

    public static Typeface getProximaNovaExBlackIt() {
        return ProximaNovaExBlackIt;
    }

    public static void setProximaNovaExBlackIt(Typeface proximaNovaExBlackIt) {
        ProximaNovaExBlackIt = proximaNovaExBlackIt;
    }

    public static Typeface getProximaNovaThin() {
        return ProximaNovaThin;
    }

    public static void setProximaNovaThin(Typeface proximaNovaThin) {
        ProximaNovaThin = proximaNovaThin;
    }

    public static Typeface getProximaNovaThinIt() {
        return ProximaNovaThinIt;
    }

    public static void setProximaNovaThinIt(Typeface proximaNovaThinIt) {
        ProximaNovaThinIt = proximaNovaThinIt;
    }

    public static Typeface getProximaNovaLight() {
        return ProximaNovaLight;
    }

    public static void setProximaNovaLight(Typeface proximaNovaLight) {
        ProximaNovaLight = proximaNovaLight;
    }

    public static Typeface getProximaNovaLightIt() {
        return ProximaNovaLightIt;
    }

    public static void setProximaNovaLightIt(Typeface proximaNovaLightIt) {
        ProximaNovaLightIt = proximaNovaLightIt;
    }

    public static Typeface getProximaNovaReg() {
        return ProximaNovaReg;
    }

    public static void setProximaNovaReg(Typeface proximaNovaReg) {
        ProximaNovaReg = proximaNovaReg;
    }

    public static Typeface getProximaNovaRegIt() {
        return ProximaNovaRegIt;
    }

    public static void setProximaNovaRegIt(Typeface proximaNovaRegIt) {
        ProximaNovaRegIt = proximaNovaRegIt;
    }

    public static Typeface getProximaNovaSbold() {
        return ProximaNovaSbold;
    }

    public static void setProximaNovaSbold(Typeface proximaNovaSbold) {
        ProximaNovaSbold = proximaNovaSbold;
    }

    public static Typeface getProximaNovaSboldIt() {
        return ProximaNovaSboldIt;
    }

    public static void setProximaNovaSboldIt(Typeface proximaNovaSboldIt) {
        ProximaNovaSboldIt = proximaNovaSboldIt;
    }

    public static Typeface getProximaNovaBold() {
        return ProximaNovaBold;
    }

    public static void setProximaNovaBold(Typeface proximaNovaBold) {
        ProximaNovaBold = proximaNovaBold;
    }

    public static Typeface getProximaNovaBoldIt() {
        return ProximaNovaBoldIt;
    }

    public static void setProximaNovaBoldIt(Typeface proximaNovaBoldIt) {
        ProximaNovaBoldIt = proximaNovaBoldIt;
    }

    public static Typeface getProximaNovaXbold() {
        return ProximaNovaXbold;
    }

    public static void setProximaNovaXbold(Typeface proximaNovaXbold) {
        ProximaNovaXbold = proximaNovaXbold;
    }

    public static Typeface getProximaNovaXboldIt() {
        return ProximaNovaXboldIt;
    }

    public static void setProximaNovaXboldIt(Typeface proximaNovaXboldIt) {
        ProximaNovaXboldIt = proximaNovaXboldIt;
    }

    public static Typeface getProximaNovaBlack() {
        return ProximaNovaBlack;
    }

    public static void setProximaNovaBlack(Typeface proximaNovaBlack) {
        ProximaNovaBlack = proximaNovaBlack;
    }

    public static Typeface getProximaNovaBlackIt() {
        return ProximaNovaBlackIt;
    }

    public static void setProximaNovaBlackIt(Typeface proximaNovaBlackIt) {
        ProximaNovaBlackIt = proximaNovaBlackIt;
    }

    /**
     * Returns the cached sharing flag, asking the user preference store to refresh it first when
     * the cached value is null.
     */
    public static boolean isAllowPerformanceSharing() {
        if (allowPerformanceSharing == null) {
            updatePerformanceSharingPreference();
        }
        return allowPerformanceSharing;
    }

    public static void setAllowPerformanceSharing(boolean allowPerformanceSharing) {
        BBcomApplication.allowPerformanceSharing = allowPerformanceSharing;
    }

    /**
     * Re-reads preferences on every call, so a consent change written to default shared
     * preferences is seen here even before onGDPRChanged runs.
     */
    public static boolean isSocialActive(Context context) {
        updateGDPRPrefs(context);
        return mSocialSetting;
    }

    public static boolean isExperienceActive(Context context) {
        updateGDPRPrefs(context);
        return mExperienceSetting;
    }

    /**
     * Same as the Context overload but uses the static context, so it needs onCreate or the
     * Context constructor to have run first.
     */
    public static boolean isExperienceActive() {
        updateGDPRPrefs(context);
        return mExperienceSetting;
    }

    /**
     * A key that is missing reads as true, so both kinds of consent count as granted until a false
     * value has been stored.
     */
    public static void updateGDPRPrefs(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        mExperienceSetting = preferences.getBoolean("GDPR_EXPERIENCE", true);
        mSocialSetting = preferences.getBoolean("GDPR_SOCIAL", true);
    }

    /**
     * Preferences are read before anything else so that Adjust and ReportingHelper both receive
     * the values just stored rather than stale ones.
     */
    public static void onGDPRChanged(Context context) {
        updateGDPRPrefs(context);
        updateAdjustBasedOnGDPR(context);
        ReportingHelper.setSocial(mSocialSetting);
        ReportingHelper.setExperience(mExperienceSetting);
    }

    /**
     * Only the social flag decides whether Adjust is enabled; the experience flag has no effect on
     * it.
     */
    public static void updateAdjustBasedOnGDPR(Context context) {
        Adjust.setEnabled(isSocialActive(context));
    }

    /**
     * Created lazily by the first of the three methods that need it and then shared by all of
     * them.
     */
    private static UserPrefsDao userPrefsDao;

    /**
     * Instance fields, unlike most state here, so they live on the Application object itself
     * rather than in static storage.
     */
    private Bitmap profilePic;

    private ProfilePicFull profilePicFull;

    /**
     * Set by the Context constructor or, failing that, by onCreate; the static helpers use it
     * directly for toasts, preferences and starting activities.
     */
    public static Context context;
    private static User activeUser;

    /**
     * Defaults to the friend feed until setFeedType replaces it.
     */
    protected static String feedType = "FRIEND_FEED";

    private static int notificationsRollupCount;

    public static final String PUSH_NOTIFICATION_SHARED_PREF = "pushNotification";
    public static final String PUSH_NOTIFICATION_FLAG = "pushNotificationFlag";
    public static final String PUSH_INTENT_PREF = "pushIntent";

    public static final String RESTORE_STATE_SHARED_PREF = "restoreState";
    public static final String RESTORE_INTENT_PREF = "restoreIntent";
    public static final String RESTORE_USER_ID = "restoreUserId";
    public static final String RESTORE_TIMESTAMP = "restoreTimeStamp";

    /**
     * Fixed values for the marketing query string: the username used when nobody is signed in, the
     * mcid value, and the default fromPage.
     */
    public static final String USERNAME_UNKNOWN_VALUE = "Unknown";
    public static final String MCID_VALUE = "bodyspaceapp";
    public static final String FROM_PAGE_HOME_VALUE = "home";

    /**
     * Only the first part starts with a question mark and the rest with an ampersand, so the
     * marketing string must be appended to a URL that has no query string yet.
     */
    private static final String URL_PARAM_PART_FROM_PAGE = "?fromPage=";
    private static final String URL_PARAM_PART_MCID = "&mcid=";
    private static final String URL_PARAM_PART_USERNAME = "&username=";
    private static final String URL_PARAM_PART_HAND_OFF_ID = "&handoffId=";
    private static final String URL_PARAM_PART_FROM_MACHINE_ID = "&fromMachineId=";
    private static final String URL_PARAM_PART_DEST = "&dest=";

    /**
     * Static and only ever set to true here, so once dismissed the prompt stays dismissed for the
     * life of the process.
     */
    private static boolean userHasDismissedIncompleteLogPrompt;

    public static Context getContext() {
        return context;
    }

    public static User getActiveUser() {
        return activeUser;
    }

    /**
     * The user is stored before the refresh because updatePerformanceSharingPreference reads
     * activeUser. Passing null clears the user but leaves the sharing flag and the Firebase user
     * id as they were.
     */
    public static void setActiveUser(User activeUser) {
        BBcomApplication.activeUser = activeUser;
        if(activeUser != null){
            updatePerformanceSharingPreference();
            FirebaseAnalytics.getInstance(getContext()).setUserId(String.valueOf(activeUser.getUserId()));
            LoginUtils.storeUserInfo(activeUser,getContext());
        }


    }

    /**
     * Prefers the in-memory user, then falls back to the userId stored in the API preferences
     * file, then 0. For example, after a process restart with no active user yet set but 42
     * stored, this returns 42; with a null context it returns 0.
     */
    public static long getActiveUserId() {

        if (activeUser != null && activeUser.getUserId() != null) {
            return activeUser.getUserId();
        } else if(context != null) {
            SharedPreferences prefs = context.getSharedPreferences("BBcomAPiPrefs", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
            if(prefs != null){
                return prefs.getLong("userId", 0L);
            }
        }
        return 0;
    }

    /**
     * Same lookup order as getActiveUserId, giving "0" when no id is found at all.
     */
    public static String getActiveUserIdAsString() {

        if (activeUser != null && activeUser.getUserId() != null) {
            return String.valueOf(activeUser.getUserId());
        } else if(context != null) {
            SharedPreferences prefs = context.getSharedPreferences("BBcomAPiPrefs", Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
            if(prefs != null){
                return String.valueOf(prefs.getLong("userId", 0L));
            }
        }
        return "0";
    }

    /**
     * Reads the stored value for the active user and parses it with Boolean.valueOf, so "true" in
     * any letter case gives true, any other non-empty text gives false, and an empty or null value
     * gives true. Without an active user the cached flag is left untouched.
     */
    private static void updatePerformanceSharingPreference() {
        if (userPrefsDao == null) {
            userPrefsDao = new UserPrefsDao();
        }

        if (activeUser != null) {
            String customResult = userPrefsDao.getUserPreference(context, activeUser.getUserId(),UserPrefsDao.PreferenceName.PERFORMANCE_DATA_SHARING);

            if (!TextUtils.isEmpty(customResult)) {
                allowPerformanceSharing = Boolean.valueOf(customResult);
            } else {
                allowPerformanceSharing = true;
            }
        }
    }

    public static String getFeedType() {
        return feedType;
    }

    public static void setFeedType(String feedType) {
        BBcomApplication.feedType = feedType;
    }

    public static int getNotificationsRollupCount() {
        return notificationsRollupCount;
    }

    public static void setNotificationsRollupCount(int notificationsRollupCount) {
        BBcomApplication.notificationsRollupCount = notificationsRollupCount;
    }

    /**
     * One-way setter; this class offers no way to clear the flag again.
     */
    public static void setUserDismissedIncompleteLogPrompt(){userHasDismissedIncompleteLogPrompt = true;}

    public static boolean getUserHasDismissedIncompleteLogPrompt(){return userHasDismissedIncompleteLogPrompt;}

    /**
     * Saves the JSON text under the active user's id; with no active user the call does nothing
     * and the settings are dropped.
     */
    public static void updateAlertSettings(String settingsJSonString) {
        if (userPrefsDao == null) {
            userPrefsDao = new UserPrefsDao();
        }
        if (activeUser != null) {
            userPrefsDao.setUserPref(context,activeUser.getUserId(),UserPrefsDao.PreferenceName.ALERT_SETTINGS, settingsJSonString);
        }

    }

    /**
     * Returns an empty string when no user is active, otherwise whatever the preference store
     * holds for that user.
     */
    public static String getAlertSettingsString() {
        if (userPrefsDao == null) {
            userPrefsDao = new UserPrefsDao();
        }
        String settings = "";
        if(activeUser != null) {
            settings = userPrefsDao.getUserPreference(context,activeUser.getUserId(),UserPrefsDao.PreferenceName.ALERT_SETTINGS);
        }
        return settings;
    }

    /**
     * Opens the store listing through a market-scheme URI; NEW_TASK is added because the given
     * context may not be an activity, and a missing handler only shows a short toast.
     */
    public static void sendToGooglePlayForStore(Context context) {
        final String appPackageName = "com.ralberex.store";
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException anfe) {
            Toast.makeText(BBcomApplication.getContext(), R.string.general_meaningless_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Like sendToGooglePlayForStore but opens the caller's full link, for example one that already
     * carries a referrer.
     */
    public static void sendToGooglePlayForStoreWithLink(Context context, String linkWithReferrer) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkWithReferrer));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException anfe) {
            Toast.makeText(BBcomApplication.getContext(), R.string.general_meaningless_error, Toast.LENGTH_SHORT).show();
        }
    }

    public static boolean isStoreInstalled(Context context) {
        return isPackageInstalled("com.ralberex.store", context);
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package it cannot find, which is turned
     * into false instead of being passed on.
     */
    public static boolean isPackageInstalled(String packagename, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The exit event is logged before the start attempt, so it is recorded even when the deep link
     * fails. On any failure the store app is launched through its launch intent instead.
     */
    public static void openStoreApp(Context context) {
        final String launchUri = prepareStoreAppHomeDeepLink();
        final Intent intent = prepareStoreAppIntent(launchUri);

        logDeepLinkExitEvent(launchUri);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Log.d("BBcomApplication", "Deep link failed: " + launchUri);
            //the deep link could not be opened, so just launch the store app
            context.startActivity(context.getPackageManager().getLaunchIntentForPackage("com.ralberex.store"));
        }
    }

    /**
     * Each call produces a different link because getMarketingString adds a fresh hand-off id.
     */
    public static String prepareStoreAppHomeDeepLink(){
        String deeplink = "bbcomstore://home";
        deeplink += getMarketingString(FROM_PAGE_HOME_VALUE, null);
        return deeplink;
    }

    public static void followTheLink(Context context, String url) {
        followTheLink(context, url, FROM_PAGE_HOME_VALUE);
    }

    /**
     * URLs that StringUtils recognises go through followTheBBcomLink; any other URL opens in a
     * browser unchanged, with no marketing parameters.
     */
    public static void followTheLink(Context context, String url, String fromPage) {
        if (StringUtils.isBBcomUrl(url)) {
            followTheBBcomLink(context, url, fromPage);
        } else {
            openWebsite(context, url);
        }

    }

    /**
     * A store URL opens the store app only when that app is installed. A URL ending in store or
     * store/ opens the app's home page, and any other store URL opens a product view. In the
     * browser branch, search URLs are left as they are and all others get the marketing string
     * appended.
     */
    public static void followTheBBcomLink(Context context, String url, String fromPage) {
        if (StringUtils.isUrlStore(url) && isStoreInstalled(context)) {
            if (url.endsWith("store") || url.endsWith("store/")) {
                openStoreApp(context);
            } else {
                openStoreAppToViewProduct(context, url);
            }
        } else {
            //not a store URL, or the store app is not installed; search links get no marketing parameters
            if (!StringUtils.isUrlSearch(url)) {
                url += getMarketingString(fromPage, null);
            }
            openWebsite(context, url);
        }

        // Logged after the branch, so in the browser case the event records the URL with the
        // marketing parameters already appended.
        logOpenLinkAnalytics(url, fromPage);
    }

    public static void openStoreAppToViewProduct(Context context, String url) {
        openStoreAppToViewProduct(context, url, FROM_PAGE_HOME_VALUE);
    }

    /**
     * Same deep-link and fallback flow as openStoreApp, but the link points at the product view
     * for the given URL.
     */
    public static void openStoreAppToViewProduct(Context context, String url, String fromPage) {
        final String launchUri = prepareStoreAppProductDeepLink(url, fromPage);
        final Intent intent = prepareStoreAppIntent(launchUri);

        logDeepLinkExitEvent(launchUri);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Log.d("BBcomApplication", "Deep link failed: " + launchUri);
            //the deep link could not be opened, so just launch the store app
            context.startActivity(context.getPackageManager().getLaunchIntentForPackage("com.ralberex.store"));
        }
    }

    /**
     * Only the two exact store root URLs, with and without a trailing slash, map to the home link.
     * Any other URL is passed in the dest parameter without encoding.
     */
    public static String prepareStoreAppProductDeepLink(String url, String fromPage){
        String deeplink;
        if (url.equals("http://www.ralberex.com/store/") || url.equals("http://www.ralberex.com/store")) {
            deeplink = "bbcomstore://home";
            deeplink += getMarketingString(fromPage, null);
        } else {
            deeplink = "bbcomstore://store/ad";
            deeplink += getMarketingString(fromPage, url);
        }

        return deeplink;
    }

    /**
     * setFlags replaces every flag with NEW_TASK alone, which lets the intent start from a
     * non-activity context.
     */
    public static Intent prepareStoreAppIntent(String launchUri){
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(launchUri));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Builds the store web address with the home fromPage and opens it through openWebsite, which
     * adds the scheme check and the exit logging.
     */
    public static void openStoreWebsite(Context context) {
        String url = "http://www.ralberex.com/store" + getMarketingString(FROM_PAGE_HOME_VALUE, null);

        openWebsite(context, url);
    }

    public static void openWebsite(Context context, String url) {

        try {
            if (!url.startsWith("http://") && !url.startsWith("https://"))
                url = "http://" + url;
            Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if(!(context instanceof Activity)){
                myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            logDeepLinkExitEvent(url);
            context.startActivity(myIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.general_error, Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Builds the query string in a fixed order: fromPage, mcid, username, handoffId,
     * fromMachineId, then dest when a destination is given. For example, with fromPage home, no
     * user and no destination the result is ?fromPage=home&mcid= followed by the fixed value, then
     * &username=Unknown, a new random UUID and the tracking id.
     */
    public static String getMarketingString(String fromPage, String destinationUrl){
        String destinationUrlString = "";
        if (destinationUrl != null && destinationUrl.length() > 0) {
            destinationUrlString = URL_PARAM_PART_DEST + destinationUrl;
        }

        // A new UUID on each call, so two links built one after another never share a hand-off id.
        String handOffId = UUID.randomUUID().toString();
        String username = activeUser != null ? activeUser.getUserName() : BBcomApplication.USERNAME_UNKNOWN_VALUE;

        // A null tracking id becomes an empty value so that the literal text null never ends up in
        // the URL.
        String machineId = Analytics.getTrackingIdentifier();
        if (machineId == null) {
            machineId = "";
        }

        // Only fromPage is URL-encoded; the username and the destination URL are appended as they
        // are.
        if (fromPage != null) {
            fromPage = APIStringUtils.encode(fromPage, "UTF-8");
        } else {
            fromPage = "";
        }

        String marketingString = "" +
                URL_PARAM_PART_FROM_PAGE + fromPage +
                URL_PARAM_PART_MCID + MCID_VALUE +
                URL_PARAM_PART_USERNAME + username +
                URL_PARAM_PART_HAND_OFF_ID + handOffId +
                URL_PARAM_PART_FROM_MACHINE_ID + machineId +
                destinationUrlString;

        return marketingString;
    }

    public static void logOpenLinkAnalytics(String url, String fromPage) {
        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.OPEN_LINK, ReportingHelper.getBundleForOpenLinkAnalyticsEvent(url, fromPage));
    }

    public static void logDeepLinkExitEvent(String destinationUrl) {
        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.DEEP_LINK_EXIT, ReportingHelper.getBundleForDeepLinkExitEvent(destinationUrl));
    }

    //restart the app by launching its launch page in a new task, clearing the activities above it
    public static void restartTheApp(boolean showSessionTimeoutToast) {
        // With no stored context the restart is silently skipped.
        if(context != null){
            Intent mStartActivity = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            // CLEAR_TOP with NEW_TASK brings the launch activity to the top and closes the
            // activities above it; the extra tells it whether to show the session-timeout toast.
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            mStartActivity.putExtra(LoginActivity.SESSION_TIMEOUT_EXTRA,showSessionTimeoutToast);
            context.startActivity(mStartActivity);
        }
    }

    /**
     * The app token comes from a string resource and the environment is fixed to the sandbox
     * constant.
     */
    private void initAdjust(Context context) {
        String appToken = getString(R.string.adjust_id);
        String environment = AdjustConfig.ENVIRONMENT_SANDBOX;
        AdjustConfig config = new AdjustConfig(context, appToken, environment);
        Adjust.onCreate(config);
    }

    @Override
    public void onCreate() {
        super.onCreate();


        // Keeps a context that the Context constructor already set and otherwise uses the
        // application context, which lives as long as the process.
        if (BBcomApplication.context == null) {
            BBcomApplication.context = getApplicationContext();
        }

        // The database is set up before the callbacks and SDK setup below, so code that runs
        // during startup can use it.
        NewProgramsDatabase.setupDatabase(getApplicationContext());
        // When getApplicationInfo returns null, the debuggable flag itself is compared with 0, so
        // the build counts as debuggable; otherwise the flag bit is tested.
        debuggable = (0 != (getApplicationInfo() == null ? ApplicationInfo.FLAG_DEBUGGABLE : getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Only resume is tracked, so currentActivity points at the most recently resumed
                // activity even after it pauses or stops.
                currentActivity = new WeakReference<Activity>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }
        });

        // Adjust must be configured here before onGDPRChanged below calls Adjust.setEnabled with
        // the stored social consent.
        initAdjust(getContext());
        FirebaseApp.initializeApp(this);
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);

        // Loads the stored consent and applies it to Adjust and ReportingHelper once every SDK
        // above has started.
        onGDPRChanged(this);
        ReportingHelper.reportAdjustEvent("ADJUST_EVENT_TOKEN");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Asks the VM to collect garbage when the system reports low memory; the VM may ignore the
        // request.
        System.gc();
    }

    public Bitmap getProfilePic() {
        return profilePic;
    }

    public void setProfilePic(Bitmap profilePic) {
        this.profilePic = profilePic;
    }

    /**
     * Disable or enable BroadcastReceivers for Connectivity broadcasts
     */
    public void enableDisableConnectivityBroadcastReceiver(boolean shouldEnableReceiver) {
        // DONT_KILL_APP changes whether the receiver is enabled without stopping the running
        // process, and the setting is kept by the package manager across restarts.
        ComponentName componentName = new ComponentName(this, ConnectivityBroadcastReceiver.class);
        int componentState;

        if(shouldEnableReceiver) {
            componentState = PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
        }
        else{
            componentState = PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        }

        PackageManager packageManager = getPackageManager();
        packageManager.setComponentEnabledSetting(componentName,componentState,PackageManager.DONT_KILL_APP);
    }

    /**
     *     Starts ConnectivityRegainedService; a refused start is reported to Crashlytics.
     */
    public void runConnectivityRegainedService() {
        try {
            // Enqueued as job work, which a JobIntentService needs from Android O on. An
            // IllegalStateException from the system is reported to Crashlytics instead of crashing.
            ConnectivityRegainedService.enqueueWork(this, ConnectivityRegainedService.class, ConnectivityRegainedService.JOB_ID, new Intent(this, ConnectivityRegainedService.class));
        } catch (IllegalStateException e) {
            // The breadcrumb is logged before the exception is recorded so that it shows up in the
            // same crash report.
            FirebaseCrashlytics.getInstance().log("runConnectivityRegainedService had an IllegalStateException");
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public ProfilePicFull getProfilePicFull() {
        return profilePicFull;
    }

    public void setProfilePicFull(ProfilePicFull profilePicFull) {
        this.profilePicFull = profilePicFull;
    }

}
