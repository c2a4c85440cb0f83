/*
 * Static helpers for Uri handling: tagging a link with the mobile client marker, comparing two
 * links by host and path, testing for web schemes, and opening a link in another app.
 */
package com.ralberex.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.ralberex.mobile.ui.BBcomToast;

public class UrlUtils {

    private static final String BBCLIENT_PARAM_NAME = "bbclient";
    private static final String BBCLIENT_PARAM_VALUE = "mobile";
    private static final String HTTP_URI_SCHEMA = "http";
    private static final String HTTPS_URI_SCHEMA = "https";

    public static Uri appendBbclientQueryParameter(Uri uri) {
        // Appends without checking for an existing bbclient entry, so calling twice yields the
        // parameter two times.
        return uri.buildUpon().appendQueryParameter(BBCLIENT_PARAM_NAME, BBCLIENT_PARAM_VALUE).build();
    }

    public static boolean isTheSamePath(Uri firstUri, Uri secondUri) {
        // Scheme, query and fragment are ignored, so the http and https forms of one page count as
        // the same.
        return firstUri.getHost().equals(secondUri.getHost()) && firstUri.getPath().equals(secondUri.getPath());
    }

    public static boolean isHttpOrHttpsUrl(Uri uri) {
        return HTTP_URI_SCHEMA.equals(uri.getScheme()) || HTTPS_URI_SCHEMA.equals(uri.getScheme());
    }

    public static void handleUrl(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            // If no app resolves the view intent, the user sees a short toast and nothing is
            // thrown.
            context.startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            BBcomToast.toastItLikeAPeanut(context, "No App available to handle this action", Toast.LENGTH_SHORT);
            Log.w("UrlUtils", "No Intent available to handle action");
        }
    }
}
