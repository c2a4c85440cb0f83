/*
 * Cursor-based counterpart of BBcomAsyncLoader. It caches the last cursor, so a restarted loader
 * redelivers that cursor before loading again.
 */
package com.ralberex.mobile.loader;

import android.content.Context;
import android.database.Cursor;

import androidx.loader.content.CursorLoader;

import com.ralberex.mobile.data.BBcomApiService;

public abstract class BBcomCursorLoader extends CursorLoader {

    protected Cursor result;
    protected boolean noInternetConnection = false;
    protected BBcomApiService apiService;

    public BBcomCursorLoader(Context context, BBcomApiService apiService) {
        super(context);
        this.apiService = apiService;
    }

    @Override
    protected void onStartLoading() {
        if (result != null) {
            deliverResult(result);
        }
        // A changed flag or a missing cursor forces a load; with a cached cursor and no change,
        // the delivered cursor stands.
        if (takeContentChanged() || result == null) {
            forceLoad();
        }
    }

    @Override
    protected void onReset() {
        // Lets CursorLoader run its own reset before this class drops its cached cursor reference.
        super.onReset();
        onStopLoading();
        if (result != null) {
            result = null;
        }
    }

    @Override
    public void deliverResult(Cursor data) {
        // After a reset, a non-null cursor is closed and dropped instead of delivered.
        result = data;

        if (isReset()) {
            if (result != null) {
                result.close();
                result = null;
                return;
            }
        }

        // Listeners receive the cursor only while the loader is started; a stopped loader keeps it
        // cached for the next start.
        if (isStarted()) {
            super.deliverResult(result);
        }
    }

    public boolean noInterneConnection() {
        return noInternetConnection;
    }
}
