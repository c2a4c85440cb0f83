/*
 * Checks the stored session token with the server and reports whether it is still valid for the
 * stored user. refreshSession reads the user id and token from the api service's preferences,
 * calls /session/get with the token as guid and waits for the answer. A 200 response whose userId
 * matches saves the login again, while any other response code restarts the app. On a false result
 * it can turn on the application's connectivity receiver.
 */
package com.ralberex.utils;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.dao.LoginDao;

public class RefreshSessionUtil {

    private BBcomApiService apiService;

    public RefreshSessionUtil (BBcomApiService in_apiService) {
        this.apiService = in_apiService;
    }

    public boolean refreshSession (boolean enableConnectivityWatcherOnFailure) {
        boolean returnValue = false;
        if (apiService != null) {
            // Defaults to 0 when no user id is stored, which will not match a real session's
            // userId.
            long userId = apiService.getApiPrefs().getLong("userId", 0);
            LoginDao lDao = apiService.getDaoForClass(LoginDao.class);
            if (lDao != null && lDao.hasToken()) {
                String token = apiService.getApiPrefs().getString(
                        "token", null);
                BBComAPIRequest req2 = new BBComAPIRequest("/session/get");
                req2.addParam("guid", token);

                if (token != null) {
                    req2 = apiService.executeAndWait(req2, true);
                }
                if (req2.getResponse() != null) {
                    if(req2.getResponse().getResponseCode() == 200) {
                        // A 200 response for a different user id leaves the result false without
                        // restarting the app.
                        if (req2.getResponse().getData().get("userId").getAsLong() == userId ) {
                            apiService.saveLoginPrefs(userId, token);
                            returnValue = true;
                        }
                    } else {
                        // Any non-200 response restarts the app; a request with no response at all
                        // falls through and returns false.
                        BBcomApplication.restartTheApp(true);
                    }
                }
            }

            // Runs for every false result, including a missing api-side token, only when the
            // caller asks for it.
            if (!returnValue && apiService.getApplication() != null && enableConnectivityWatcherOnFailure) {
                ((BBcomApplication) apiService.getApplication())
                        .enableDisableConnectivityBroadcastReceiver(true);
            }
        }
        return returnValue;
    }
}
