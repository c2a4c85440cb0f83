/*
 * Asks the server to unregister a user's GCM token through a loader with the fixed id 2244.
 * sendGcmIdToServer saves the user id and token in fields, builds the callbacks once, then starts
 * or restarts the loader, and onCreateLoader reads those fields into a PushUnregisterLoader. On
 * success, onLoadFinished clears that user's stored GCM preferences through GcmUtils. On every
 * outcome, including a missing service, the optional completion action runs.
 */
package com.ralberex.mobile.gcm;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.ralberex.mobile.data.ServiceProvider;
import com.ralberex.mobile.loader.LoaderManagerProvider;
import com.ralberex.mobile.loader.push.PushUnregisterLoader;

public class GcmIdUnregisterer {

    /**
     * Loader ids must be unique within one LoaderManager; GcmIdUploader uses 2222, so the two do
     * not collide on a shared manager.
     */
    private static final int LOADER_ID = 2244;
    public static final String USER_ID_PARAM = "userId";
    public static final String GCM_ID_PARAM = "gcmId";

    private ServiceProvider serviceProvider;
    private Context context;
    private LoaderManagerProvider loaderManagerProvider;
    private LoaderManager.LoaderCallbacks<Boolean> loaderCallbacks;
    private Runnable onCompleteAction;
    private Long requestUserId;
    private String requestGcmId;

    public GcmIdUnregisterer(Context context, ServiceProvider serviceProvider, LoaderManagerProvider loaderManagerProvider, Runnable onCompleteAction) {
        this.context = context;
        this.serviceProvider = serviceProvider;
        this.loaderManagerProvider = loaderManagerProvider;
        this.onCompleteAction = onCompleteAction;
    }

    public void sendGcmIdToServer(final Long userId, final String gcmId) {
        requestUserId = userId;
        requestGcmId = gcmId;
        // The callbacks are created once per instance and read the userId and gcmId of the
        // latest call.
        if (loaderCallbacks == null) {
            loaderCallbacks = new LoaderManager.LoaderCallbacks<Boolean>() {

                @Override
                public Loader<Boolean> onCreateLoader(int id, Bundle bundle) {
                    // Returns null if the service has gone away between the call and loader
                    // creation.
                    if (id == LOADER_ID && serviceProvider.getService() != null) {
                        PushUnregisterLoader loader = new PushUnregisterLoader(context, serviceProvider.getService());
                        loader.setUserId(requestUserId);
                        loader.setToken(requestGcmId);
                        return loader;
                    }

                    return null;
                }

                @Override
                public void onLoadFinished(Loader<Boolean> loader, Boolean result) {
                    if (loader.getId() == LOADER_ID) {
                        // A null or false result counts as failure and keeps the stored
                        // registration id.
                        if (result != null && result == true) {
                            Log.d("JAR", "GCM ID succesfully sent to server to unregister");
                            // requestUserId is read when the load finishes, so after a second call
                            // it is that call's user whose preferences are cleared.
                            GcmUtils.clearGcmRedId(context, requestUserId);
                        } else {
                            Log.d("JAR", "There was a problem sending GCM ID to server to unregister");
                        }

                        if (onCompleteAction != null)
                            onCompleteAction.run();
                    }
                }

                @Override
                public void onLoaderReset(Loader<Boolean> loader) {
                }
            };
        }

        // With no service, the completion action runs at once on the calling thread and no loader
        // is touched.
        if (serviceProvider.getService() == null) {
            Log.d("JAR", "There was a problem sending GCM ID to server to unregister");
            if (onCompleteAction != null)
                onCompleteAction.run();
            return;
        }

        Loader<Boolean> loader = loaderManagerProvider.getLoaderManagerInstance().getLoader(LOADER_ID);
        // initLoader on an existing loader would reuse it and its last result, so restartLoader is
        // needed to send the new user id and token.
        if (loader == null) {
            loaderManagerProvider.getLoaderManagerInstance().initLoader(LOADER_ID, null, loaderCallbacks);
        } else {
            loaderManagerProvider.getLoaderManagerInstance().restartLoader(LOADER_ID, null, loaderCallbacks);
        }
    }
}
