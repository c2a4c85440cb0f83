package com.ralberex.mobile.data;

import android.database.sqlite.SQLiteDatabase;

/**
 * Base of the DAOs: sends requests through the bound BBcomApiService, reaches the local database
 * and the login preferences.
 */
public class BBcomDao {

    protected BBcomApiService apiService;

    public BBcomDao(BBcomApiService apiService) {
        this.apiService = apiService;
    }

    /**
     * Sends the request in the background (served from the cache when its ttl allows) and calls
     * its listener back on the main thread.
     */
    public void execute(BBComAPIRequest request) {
        execute(request, false, false);
    }

    /**
     * @param ignoreCache         true: always ask the server (the answer still refreshes the cache)
     * @param ignorePublicCaching true: the answer is not written to the shared response cache
     */
    public void execute(BBComAPIRequest request, boolean ignoreCache, boolean ignorePublicCaching) {
        apiService.execute(request, ignoreCache, ignorePublicCaching);
    }

    public BBComAPIRequest executeAndWait(BBComAPIRequest request, boolean ignoreCache) {
        return apiService.executeAndWait(request, ignoreCache);
    }

    public SQLiteDatabase getReadableDatabase() {
        return apiService.getReadableDatabase();
    }

    public SQLiteDatabase getWritableDatabase() {
        return apiService.getWritableDatabase();
    }

    public void saveLoginPrefs(Long userId, String token) {
        apiService.saveLoginPrefs(userId, token);
    }

    /**
     * Stores the session of a social login together with the network's user id and access token.
     */
    public void saveFacebookLoginPrefs(Long userId, String socialUserId, String socialAccessToken, String token) {
        apiService.saveLoginPrefs(userId, token);
        apiService.getApiPrefs().edit()
                .putString("socialuserid", socialUserId)
                .putString("accesstoken", socialAccessToken)
                .apply();
    }

    public boolean hasToken() {
        return apiService.hasToken();
    }

    /**
     * Asks the server whether the stored token still opens a session of the stored user; the
     * listener hears true with the /session/get request (its data is the user) or false.
     */
    public void tokenIsValid(BBcomApiService.ValidateSessionListener listener) {
        BBComAPIRequest request = new BBComAPIRequest("/session/get", listener);
        request.addParam("guid", apiService.getToken());
        execute(request, true, true);
    }
}
