// Stand-in for the Facebook SDK's share module (com.facebook.share), a service that can't be reached here. Only
// the members the app calls: the invite dialog can show, and showing it hands the invite (its app link and preview
// image) to Facebook, here the log.
package com.facebook.share.widget;

import android.util.Log;

import androidx.fragment.app.Fragment;

import com.facebook.share.model.AppInviteContent;

public class AppInviteDialog {
    private static final String TAG = "AppInviteDialog";

    private AppInviteDialog() {
    }

    public static boolean canShow() {
        return true;
    }

    public static void show(Fragment fragment, AppInviteContent content) {
        Log.i(TAG, "invite: app link " + content.getApplinkUrl() + ", preview " + content.getPreviewImageUrl());
    }
}
