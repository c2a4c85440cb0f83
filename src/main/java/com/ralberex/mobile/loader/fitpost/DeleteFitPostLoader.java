/*
 * Deletes one fit post with a DELETE request to /fitpost/{id} and reports success as a Boolean.
 * Callers set the id with setFitPostId before the loader runs. The result is true only when the
 * response carries status 200. It is false when offline, when there is no API service, and on any
 * other outcome.
 */
package com.ralberex.mobile.loader.fitpost;

import android.content.Context;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.BBcomNewApiRequest;
import com.ralberex.mobile.loader.BBcomAsyncLoader;
import com.ralberex.utils.NetworkDetectorUtil;

/**
 * Loader used to delete the fit post
 */

public class DeleteFitPostLoader extends BBcomAsyncLoader<Boolean> {

    private String fitPostId;


    public DeleteFitPostLoader(Context context, BBcomApiService apiService) {
        super(context, apiService);
    }


    @Override
    public Boolean loadInBackground() {
        boolean result = false;
        if (NetworkDetectorUtil.isConnectionAvailable(BBcomApplication.getContext()) && apiService != null) {

            BBcomNewApiRequest request =
                    new BBcomNewApiRequest(BBcomNewApiRequest.MethodType.DELETE, BBcomNewApiRequest.ApiType.FITPOST);

            if (fitPostId != null) {
                request.setPath(String.format("/fitpost/%s", fitPostId));
            }

            request = apiService.executeAndWait(request);

            // Any status other than 200, including other 2xx codes, counts as failure.
            if (request.getResponse() != null && request.getResponse().getResponseCode() == 200) {
                result = true;
            }

        }
        return result;
    }


    public void setFitPostId(String fitPostId) {
        this.fitPostId = fitPostId;
    }

}
