/*
 * Calls a given API endpoint with a list of string parameters in the background and reports
 * whether the endpoint answered with response code 200.
 */
package com.ralberex.mobile.loader;

import android.content.Context;
import android.util.Pair;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.utils.NetworkDetectorUtil;

import java.util.List;

public class SimpleCallExecutor extends BBcomAsyncLoader<Boolean> {

    private final String apiEndpoint;
    private final List<Pair<String, String>> params;

    public SimpleCallExecutor(Context context, BBcomApiService apiService, String apiEndpoint, List<Pair<String, String>> params) {
        super(context, apiService);
        this.apiEndpoint = apiEndpoint;
        this.params = params;
    }


    @Override
    public Boolean loadInBackground() {
        BBComAPIRequest networkRequest = createNetworkSearchRequest();

        // When offline, the request is never sent and the result is false.
        if (NetworkDetectorUtil.isConnectionAvailable(BBcomApplication.getContext())) {
            BBComAPIRequest requestWithResult = apiService.executeAndWait(networkRequest, true);
            // A null response or any other code, such as 404 or 500, also gives false.
            if (requestWithResult.getResponse() != null && requestWithResult.getResponse().getResponseCode() == 200) {
                return true;
            }
        }
        return false;
    }

    private BBComAPIRequest createNetworkSearchRequest() {
        BBComAPIRequest networkRequest = new BBComAPIRequest(apiEndpoint);
        // Parameters are added in list order; the list must not be null, because it is iterated
        // directly.
        for (Pair<String, String> param : params) {
            networkRequest.addParam(param.first, param.second);
        }
        // Every request from this loader gets the same TTL of 60480.
        networkRequest.setTtl(60480L);
        return networkRequest;
    }
}
