/*
 * Sends a logout request to the API and reports whether the session can be treated as ended.
 */
package com.ralberex.mobile.loader;

import android.content.Context;

import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiResponse;
import com.ralberex.mobile.data.BBcomApiService;

public class LogOutLoader extends BBcomAsyncLoader<Boolean> {

    public LogOutLoader(Context context, BBcomApiService apiService) {
        super(context, apiService);
    }

    @Override
    public Boolean loadInBackground() {
        BBComAPIRequest logoutApiRequest = new BBComAPIRequest("/index/logout");
        apiService.executeAndWait(logoutApiRequest, true, true);
        BBcomApiResponse response = logoutApiRequest.getResponse();
        // With no parsed response, the raw HTTP code decides, and only 200 gives true. With a
        // response, its own code of 203 or 401 counts as success, and every other code, including
        // 200, counts as failure.
        if (response == null) {
            return logoutApiRequest.getHttpResponseCode() == 200;
        } else {
            int responseCode = response.getResponseCode();
            if (responseCode == 203 || responseCode == 401) {
                return true;
            } else {
                return false;
            }
        }
    }
}
