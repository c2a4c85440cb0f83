/*
 * Fetches version upgrade info from the API service in the background, returning null when offline
 * or when no service was given.
 */
package com.ralberex.mobile.loader;

import android.content.Context;

import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.VersionUpgradeInfo;
import com.ralberex.utils.NetworkDetectorUtil;

public class VersionUpgradeInfoLoader extends BBcomAsyncLoader<VersionUpgradeInfo> {

    public VersionUpgradeInfoLoader(Context context, BBcomApiService apiService) {
        super(context, apiService);
    }

    @Override
    public VersionUpgradeInfo loadInBackground() {
        if (NetworkDetectorUtil.isConnectionAvailable(getContext()) && apiService != null) {
            return apiService.getVersionUpgradeInfo();
        }
        // A null result is not cached, so the next start of the loader loads again.
        return null;
    }
}
