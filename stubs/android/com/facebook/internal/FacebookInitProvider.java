// Stand-in for the Facebook SDK (com.facebook), a sign-in and share service that can't be reached here. The
// provider that hands the application context to FacebookSdk when the app starts; it serves no data.
package com.facebook.internal;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.facebook.FacebookSdk;

public final class FacebookInitProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        if (getContext() != null) FacebookSdk.sdkInitialize(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
