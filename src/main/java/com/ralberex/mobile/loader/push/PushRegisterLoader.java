/*
 * Registers a push token for a user with the backend in the background, returning TRUE only when a
 * connection is available and the "/push/register" call answers with code 200. Callers must set
 * the user id and token through the setters before the loader runs, because the request is built
 * from those fields at load time. A separate private helper posts the same three parameters to a
 * whitelist endpoint and only logs the outcome.
 */
package com.ralberex.mobile.loader.push;

import android.content.Context;
import android.util.Log;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.loader.BBcomAsyncLoader;
import com.ralberex.utils.NetworkDetectorUtil;

public class PushRegisterLoader extends BBcomAsyncLoader<Boolean> {
    private static final String TAG = "PushRegisterLoader";
    /**
     * Sent as the vendor parameter by both request builders in this class.
     */
    private static final String VENDOR = "GCM";
    private String token;
    private Long userId;

    public PushRegisterLoader(Context context, BBcomApiService apiService) {
        super(context, apiService);
    }

    @Override
    public Boolean loadInBackground() {
        // Stays false when there is no connection, so an offline run reports failure without
        // sending anything.
        boolean result = false;
        if (NetworkDetectorUtil.isConnectionAvailable(BBcomApplication.getContext())) {
            BBComAPIRequest registerRequest = createRegisterRequest();
            BBComAPIRequest executedRequest = this.apiService.executeAndWait(registerRequest, true);
            // A null response counts as failure, as does any status other than 200, such as 201 or
            // 500.
            result = executedRequest.getResponse() != null && executedRequest.getResponse().getResponseCode() == 200;
        }
        return Boolean.valueOf(result);
    }

    /**
     * Nothing is returned here, so the whitelist outcome reaches only the log and cannot be acted
     * on by a caller.
     */
    private void whitelistUser() {
        BBComAPIRequest whitelistRequest = createAddToWhiteListRequest();
        BBComAPIRequest executedRequest = this.apiService.executeAndWait(whitelistRequest, true);
        if (executedRequest.getResponse() != null && executedRequest.getResponse().getResponseCode() == 200) {
            Log.i(TAG, "User with usedId=" + this.userId + " added to push whitelist.");
        } else {
            Log.i(TAG, "Failed to add to push whitelist user with usedId=" + this.userId);
        }
    }

    private BBComAPIRequest createRegisterRequest() {
        BBComAPIRequest request = new BBComAPIRequest("/push/register");
        // String.valueOf on a null Long gives the text "null", so an unset user id is still sent
        // instead of throwing.
        request.addParam("userid", String.valueOf(this.userId));
        request.addParam("usertoken", this.token);
        request.addParam("vendor", VENDOR);
        return request;
    }

    private BBComAPIRequest createAddToWhiteListRequest() {
        BBComAPIRequest request = new BBComAPIRequest("/push/white-list/add");
        request.addParam("userid", String.valueOf(this.userId));
        request.addParam("usertoken", this.token);
        request.addParam("vendor", VENDOR);
        return request;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
