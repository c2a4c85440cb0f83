// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), which can't run here: the served
// versions need a newer compile SDK than API 29 and the build id written by their Gradle plugin. Only the members
// the app calls; breadcrumbs and recorded exceptions go to the device log.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final String TAG = "Crashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        Log.i(TAG, message);
    }

    public void recordException(Throwable throwable) {
        Log.w(TAG, "non-fatal exception", throwable);
    }
}
