package com.ralberex.mobile.gcm;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.ralberex.mobile.BBcomApplication;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

public class GcmUtils {

    private static final String PROPERTY_REG_ID = "registration_id";
    private static final String PROPERTY_APP_VERSION = "appVersion";
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
    private static final String TAG = "GcmUtils";

    private static final String PREFERENCES_NAME_PART = "com.ralberex.gcmpref.";
    /**
     * Each user gets a separate file. For example, userId 42 gives "com.ralberex.gcmpref.42".
     * A null id gives a name ending in "null".
     */
    private static SharedPreferences getGcmPreferences(Context context, Long userId) {
        return context.getSharedPreferences(PREFERENCES_NAME_PART + userId, Context.MODE_PRIVATE);
    }

    private static String getGcmRegIdForCurrentUser(Context context, Long userId) {
        return getGcmPreferences(context, userId).getString(PROPERTY_REG_ID, "");
    }

    private static int getAppVersionForCurrentUSer(Context context, Long userId) {
        // The default never equals a positive versionCode, so an id stored without a version reads
        // as stale.
        return getGcmPreferences(context, userId).getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
    }

    /**
     * These are two separate commits. A read between them finds the id but no version, and treats
     * it as stale.
     */
    public static void storeGcmRegId(Context context, String regid, Long userId) {
        // put registration_id on shared pref
        getGcmPreferences(context, userId).edit().putString(PROPERTY_REG_ID, regid).commit();
        // put current app version on shared pref
        getGcmPreferences(context, userId).edit().putInt(PROPERTY_APP_VERSION, getAppVersion(context)).commit();
    }

    public static void clearGcmRedId(Context context, Long userId) {
        // This empties the whole per-user file, both the id and the version.
        getGcmPreferences(context, userId).edit().clear().commit();
    }

    public static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Should never happen
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    public static boolean checkPlayServices(Activity context) {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                // The dialog's outcome returns to the activity under
                // PLAY_SERVICES_RESOLUTION_REQUEST.
                GooglePlayServicesUtil.getErrorDialog(resultCode, context, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Log.i(TAG, "This device is not supported.");
            }
            return false;
        }
        return true;
    }

    /**
     * Gets the stored registration id for the active user, if there is one and
     * if it was stored for the application version currently installed;
     * otherwise returns an empty string. Returns null when no user is active.
     */
    public static String getRegistrationId(Context context) {
        String registrationId = null;
        // Without an active user (id 0), this skips the lookup and returns null, not "".
        if (BBcomApplication.getActiveUserId() != 0) {
            registrationId = getGcmRegIdForCurrentUser(context, BBcomApplication.getActiveUserId());
            if (TextUtils.isEmpty(registrationId)) {
                Log.i(TAG, "Registration not found.");
                return "";
            }
            // Check if app was updated; if so, it must clear the registration id
            // since the existing regID is not guaranteed to work with the new
            // app version.
            int registeredVersion = getAppVersionForCurrentUSer(context, BBcomApplication.getActiveUserId());
            int currentVersion = getAppVersion(context);
            if (registeredVersion != currentVersion) {
                Log.i(TAG, "App version changed.");
                return "";
            }
        }
        return registrationId;
    }

    /**
     * Returns the new id, or "" when registration throws IOException. The id is persisted only
     * when a user is active, but it is returned either way.
     */
    public static String register(Context context) {
        String msg = "";
        try {
            GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(context);
            String regid = gcm.register(GcmUtils.SENDER_ID);
            msg = regid;

            if (BBcomApplication.getActiveUserId() != 0)
                GcmUtils.storeGcmRegId(context, regid, BBcomApplication.getActiveUserId());

        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return msg;
    }

}
