/*
 * Reports one fit post by POSTing to /fitpost/{id}/report, with the ReportFitPost serialized by
 * the service's Gson as the JSON body. Callers set both the id and the report before the loader
 * runs; with no report, no body is set here. The Boolean result is true only for a 200 response.
 * It is false when offline, without an API service, or for any other status.
 */
package com.ralberex.mobile.loader.fitpost;

import android.content.Context;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.BBcomNewApiRequest;
import com.ralberex.mobile.data.entity.ReportFitPost;
import com.ralberex.mobile.loader.BBcomAsyncLoader;
import com.ralberex.utils.NetworkDetectorUtil;

/**
 * Loader used to report the fit post
 */

public class ReportFitPostLoader extends BBcomAsyncLoader<Boolean> {

    private String fitPostId;
    private ReportFitPost reportFitPost;


    public ReportFitPostLoader(Context context, BBcomApiService apiService) {
        super(context, apiService);
    }


    @Override
    public Boolean loadInBackground() {
        boolean result = false;
        if (NetworkDetectorUtil.isConnectionAvailable(BBcomApplication.getContext()) && apiService != null) {

            BBcomNewApiRequest request =
                    new BBcomNewApiRequest(BBcomNewApiRequest.MethodType.POST, BBcomNewApiRequest.ApiType.FITPOST);

            if (fitPostId != null) {
                request.setPath(String.format("/fitpost/%s/report", fitPostId));
            }
            // The report is serialized when the loader runs, not when it is set, so it reflects
            // the object's state at that moment.
            if (reportFitPost != null) {
                request.setJsonBody(apiService.getGson().toJson(reportFitPost));

            }
            request = apiService.executeAndWait(request);

            if (request.getResponse() != null && request.getResponse().getResponseCode() == 200) {
                result = true;
            }

        }
        return result;
    }


    public void setFitPostId(String fitPostId) {
        this.fitPostId = fitPostId;
    }

    public void setReportFitPost(ReportFitPost reportFitPost) {
        this.reportFitPost = reportFitPost;
    }
}
