/*
 * Calls a given API endpoint with string parameters in the background and returns the response
 * code itself, so callers can tell outcomes apart rather than get only success or failure.
 */
package com.ralberex.mobile.loader;

import android.content.Context;
import android.util.Pair;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.utils.NetworkDetectorUtil;

import java.util.List;

public class SimpleCallExecutorWithResponseCode extends BBcomAsyncLoader<Integer> {

    private final String apiEndpoint;
    private final List<Pair<String, String>> params;

    public SimpleCallExecutorWithResponseCode(Context context, BBcomApiService apiService, String apiEndpoint, List<Pair<String, String>> params) {
        super(context, apiService);
        this.apiEndpoint = apiEndpoint;
        this.params = params;
    }


    @Override
    public Integer loadInBackground() {
        BBComAPIRequest networkRequest = createNetworkSearchRequest();

        // Connectivity is checked through the application context before sending; when offline, no
        // request goes out.
        if (NetworkDetectorUtil.isConnectionAvailable(BBcomApplication.getContext())) {
            BBComAPIRequest requestWithResult = apiService.executeAndWait(networkRequest, true);
            if (requestWithResult.getResponse() != null) {
                // Any code is passed through unchanged, so a 404 reaches the caller as 404.
                return requestWithResult.getResponse().getResponseCode();
            }
        }
        // 0 when there is no connection or no response
        return 0;
    }

    private BBComAPIRequest createNetworkSearchRequest() {
        BBComAPIRequest networkRequest = new BBComAPIRequest(apiEndpoint);
        // Built the same way as in SimpleCallExecutor: parameters are added in list order, with a
        // fixed TTL of 60480.
        for (Pair<String, String> param : params) {
            networkRequest.addParam(param.first, param.second);
        }
        networkRequest.setTtl(60480L);
        return networkRequest;
    }
}
