/*
 * Asks the backend to drop a user's push token through "/push/unregister" and reports whether the
 * call came back with code 200. The user id and token must be set through the setters before the
 * loader runs, because the request is assembled inside loadInBackground.
 */
package com.ralberex.mobile.loader.push;

import android.content.Context;
import android.util.Log;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.loader.BBcomAsyncLoader;
import com.ralberex.utils.NetworkDetectorUtil;

public class PushUnregisterLoader extends BBcomAsyncLoader<Boolean> {
    private static final String VENDOR = "GCM";
    private String token;
    private Long userId;

    public PushUnregisterLoader(Context context, BBcomApiService apiService) {
        super(context, apiService);
    }

    @Override
    public Boolean loadInBackground() {
        // Without a connection the previously stored result is returned unchanged
        if (NetworkDetectorUtil.isConnectionAvailable(BBcomApplication.getContext())) {
            BBComAPIRequest request = new BBComAPIRequest("/push/unregister");
            request.addParam("userid", String.valueOf(this.userId));
            // This endpoint takes the token under the key "usertokens", while registration uses
            // "usertoken".
            request.addParam("usertokens", this.token);
            request.addParam("vendor", VENDOR);
            Log.d("JAR", "Sending unregister request to the server");
            BBComAPIRequest executedRequest = this.apiService.executeAndWait(request, true);
            // A missing response or any status other than 200 gives false.
            result = executedRequest.getResponse() != null && executedRequest.getResponse().getResponseCode() == 200;
        }
        return result;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
