package com.ralberex.utils.social;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.data.ServiceProvider;
import com.ralberex.mobile.loader.LoaderManagerProvider;
import com.ralberex.mobile.loader.notifications.NotificationsAndRequestsCountLoader;
import com.ralberex.utils.Receiver;

import java.util.Map;

/**
 * Loads the counts of new friend requests and unread notifications through a LoaderManager. It
 * hands them to the caller as a Pair.
 */
public class NotificationsUtils {

    /**
     * Identifies this loader in the manager. It is used to decide between initLoader and
     * restartLoader.
     */
    private final int LOADER_ID = 11;
    private Context context;
    private ServiceProvider serviceProvider;
    private LoaderManagerProvider loaderManagerProvider;

    private LoaderManager.LoaderCallbacks<Map<String, Integer>> loaderCallbacks;


    public NotificationsUtils(Context context, ServiceProvider serviceProvider, LoaderManagerProvider loaderManagerProvider) {

        this.context = context;
        this.serviceProvider = serviceProvider;
        this.loaderManagerProvider = loaderManagerProvider;
    }

    public void getNotificationsCount(final Receiver<Pair<Integer, Integer>> resultReceiver) {

        if (loaderCallbacks == null) {
            loaderCallbacks = new LoaderManager.LoaderCallbacks<Map<String, Integer>>() {
                @Override
                public Loader<Map<String, Integer>> onCreateLoader(int id, Bundle args) {
                    // Returns no loader for another id, when there is no service, or when there is
                    // no active user (id 0).
                    if (id == LOADER_ID && serviceProvider.getService() != null && BBcomApplication.getActiveUserId() != 0) {
                        NotificationsAndRequestsCountLoader loader = new NotificationsAndRequestsCountLoader(context, serviceProvider.getService());
                        loader.setIgnoreCache(args.getBoolean("ignoreCache"));
                        loader.setUserId(BBcomApplication.getActiveUserId());
                        return loader;
                    }
                    return null;
                }

                @Override
                public void onLoadFinished(Loader<Map<String, Integer>> loader, Map<String, Integer> stringIntegerMap) {
                    // A null map or a missing key leaves that count at 0. The pair is ordered as
                    // (friend requests, unread notifications).
                    int newFriendRequestsCount = 0;
                    int unreadNotificationsCount = 0;

                    if (stringIntegerMap != null && stringIntegerMap.get("friendrequestscount") != null)
                        newFriendRequestsCount = stringIntegerMap.get("friendrequestscount");

                    if (stringIntegerMap != null && stringIntegerMap.get("notificationscount") != null)
                        unreadNotificationsCount = stringIntegerMap.get("notificationscount");

                    resultReceiver.receive(new Pair<>(newFriendRequestsCount, unreadNotificationsCount));
                }

                @Override
                public void onLoaderReset(Loader<Map<String, Integer>> loader) {

                }
            };
        }
        // This call always sets ignoreCache to true.
        Bundle args = new Bundle();
        args.putBoolean("ignoreCache", true);

        // initLoader on the first call. Later calls use restartLoader so that a fresh load runs
        // with the new args instead of the existing loader being reused.
        if(loaderManagerProvider.getLoaderManagerInstance().getLoader(LOADER_ID)==null) {
            loaderManagerProvider.getLoaderManagerInstance().initLoader(LOADER_ID, args, loaderCallbacks);
        }
        else
        {
            loaderManagerProvider.getLoaderManagerInstance().restartLoader(LOADER_ID, args, loaderCallbacks);
        }


    }
}
