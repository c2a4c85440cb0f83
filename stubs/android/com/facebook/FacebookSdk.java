// Stand-in for the Facebook SDK (com.facebook), a sign-in and share service that can't be reached here. Only the
// members the app calls: the application context, taken at start by internal.FacebookInitProvider (declared in the
// manifest, as the SDK's own start-up provider is) or else from the running application.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static volatile Context applicationContext;

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getApplicationContext() {
        if (applicationContext == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
                if (app instanceof Context) applicationContext = (Context) app;
            } catch (ReflectiveOperationException ignored) {
                // stays null below
            }
        }
        if (applicationContext == null) throw new FacebookException("The SDK has not been initialized");
        return applicationContext;
    }
}
