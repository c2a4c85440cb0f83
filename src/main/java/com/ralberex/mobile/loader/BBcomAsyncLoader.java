/*
 * Base for background loaders that call the API service. It caches the last result, so a restarted
 * loader redelivers it at once.
 */
package com.ralberex.mobile.loader;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import com.ralberex.mobile.data.BBcomApiService;

public abstract class BBcomAsyncLoader<D> extends AsyncTaskLoader<D> {

    protected D result;
    protected boolean noInternetConnection = false;
    protected BBcomApiService apiService;

    public BBcomAsyncLoader(Context context, BBcomApiService apiService) {
        super(context);
        this.apiService = apiService;
    }

    @Override
    protected void onStartLoading() {
        if (result != null) {
            deliverResult(result);
        }
        // takeContentChanged runs first, so the changed flag is always consumed; a missing result
        // or changed content triggers a fresh load.
        if (takeContentChanged() || result == null) {
            forceLoad();
        }
    }

    @Override
    protected void onReset() {
        onStopLoading();
        if (result != null) {
            result = null;
        }
    }

    @Override
    public void deliverResult(D data) {
        // After a reset, a non-null result is dropped instead of delivered; otherwise the result
        // reaches listeners only while the loader is started.
        result = data;

        if (isReset()) {
            if (result != null) {
                result = null;
                return;
            }
        }

        if (isStarted()) {
            super.deliverResult(result);
        }
    }

    public boolean noInternetConnection() {
        return noInternetConnection;
    }
}
