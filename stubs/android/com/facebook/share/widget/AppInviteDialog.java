// Stand-in for the Facebook SDK's share module (com.facebook.share), a service that can't be reached here. Only
// the members the app calls: the invite dialog reports that it can't show, and showing it does nothing.
package com.facebook.share.widget;

import android.util.Log;

import androidx.fragment.app.Fragment;

import com.facebook.share.model.AppInviteContent;

public class AppInviteDialog {
    private static final String TAG = "AppInviteDialog";

    private AppInviteDialog() {
    }

    public static boolean canShow() {
        return false;
    }

    public static void show(Fragment fragment, AppInviteContent content) {
        Log.w(TAG, "app invites can't be shown: the share service isn't available");
    }
}
