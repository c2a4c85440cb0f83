/*
 * Sends a user's GCM token to the server for registration through a loader with id 2222.
 * sendGcmIdToServer stores the user id and token in fields and builds the callbacks once. It then
 * starts the loader, or restarts it when one already exists, so onCreateLoader builds a
 * PushRegisterLoader from the latest values. The result is only logged: nothing is stored, retried
 * or reported back to the caller.
 */
package com.ralberex.mobile.gcm;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.ralberex.mobile.data.ServiceProvider;
import com.ralberex.mobile.loader.LoaderManagerProvider;
import com.ralberex.mobile.loader.push.PushRegisterLoader;

public class GcmIdUploader {

    private final int LOADER_ID = 2222;
    /**
     * These parameter names are lowercase, unlike the userId and gcmId constants in
     * GcmIdUnregisterer.
     */
    public static final String USER_ID_PARAM = "userid";
    public static final String GCM_ID_PARAM = "usertoken";

    private static final String TAG = "GcmIdUploader";
    private ServiceProvider serviceProvider;
    private Context context;
    private LoaderManagerProvider loaderManagerProvider;
    private LoaderManager.LoaderCallbacks<Boolean> loaderCallbacks;
    private Long currentUserId;
    private String currentGcmId;

    public GcmIdUploader(Context context, ServiceProvider serviceProvider, LoaderManagerProvider loaderManagerProvider) {
        this.context = context;
        this.serviceProvider = serviceProvider;
        this.loaderManagerProvider = loaderManagerProvider;
    }

    public void sendGcmIdToServer(final Long userId, final String gcmId) {
        // The callbacks are built once and read the userId and gcmId from the latest call.
        currentUserId = userId;
        currentGcmId = gcmId;
        if (loaderCallbacks == null) {
            loaderCallbacks = new LoaderManager.LoaderCallbacks<Boolean>() {

                @Override
                public Loader<Boolean> onCreateLoader(int id, Bundle bundle) {
                    if (id == LOADER_ID && serviceProvider.getService() != null) {
                        PushRegisterLoader loader = new PushRegisterLoader(context, serviceProvider.getService());
                        loader.setUserId(currentUserId);
                        loader.setToken(currentGcmId);
                        return loader;
                    }

                    return null;
                }

                @Override
                public void onLoadFinished(Loader<Boolean> loader, Boolean result) {
                    if (loader.getId() == LOADER_ID) {
                        // A null or false result is only logged; no state changes either way.
                        if (result != null && result == true) {
                            Log.d(TAG, "GCM ID succesfully sent to server");
                            Log.d("JAR", "GCM ID succesfully sent to server");
                        } else {
                            Log.d(TAG, "There was a problem sending GCM ID to server");
                            Log.d("JAR", "There was a problem sending GCM ID to server");
                        }
                    }
                }

                @Override
                public void onLoaderReset(Loader<Boolean> loader) {
                }
            };
        }

        // Unlike the unregisterer, a missing service ends the call silently, with no callback to
        // signal it.
        if (serviceProvider.getService() == null) {
            Log.d(TAG, "No service available, GCM ID not sent to server");
            return;
        }

        Loader<Boolean> loader = loaderManagerProvider.getLoaderManagerInstance().getLoader(LOADER_ID);
        // For an existing loader, restartLoader is used rather than initLoader, since initLoader
        // would reuse the old loader and its previous result instead of sending the new values.
        if (loader == null) {
            loaderManagerProvider.getLoaderManagerInstance().initLoader(LOADER_ID, null, loaderCallbacks);
        } else {
            loaderManagerProvider.getLoaderManagerInstance().restartLoader(LOADER_ID, null, loaderCallbacks);
        }
    }
}
