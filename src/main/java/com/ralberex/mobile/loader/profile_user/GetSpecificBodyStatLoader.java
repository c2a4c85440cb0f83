/*
 * Fetches the change record for one body stat, by id, from /bodystats/getstatchange and parses the
 * response data into a BodyStatAlertView; setTargetId must be called before the load runs.
 */
package com.ralberex.mobile.loader.profile_user;

import android.content.Context;

import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.entity.body_stats.BodyStatAlertView;
import com.ralberex.mobile.loader.BBcomAsyncLoader;

public class GetSpecificBodyStatLoader extends BBcomAsyncLoader<BodyStatAlertView> {
    private Long targetId;

    public GetSpecificBodyStatLoader(Context context, BBcomApiService api) {super(context, api);}

    @Override
    public BodyStatAlertView loadInBackground() {
        // Without an API service or a target id, no request is made and the inherited result field
        // is returned unchanged.
        if (apiService != null && targetId != null) {
            BBComAPIRequest apiRequest = new BBComAPIRequest("/bodystats/getstatchange");
            apiRequest.addParam("id", String.valueOf(targetId));
            BBComAPIRequest apiResponse = apiService.executeAndWait(apiRequest, true);
            // Only a 200 response replaces result; a missing response or any other code leaves the
            // previous value in place.
            if (apiResponse.getResponse() != null && apiResponse.getResponse().getResponseCode() == 200){
                result = apiService.getGson().fromJson(apiResponse.getResponse().getData(), BodyStatAlertView.class);
            }
        }
        return result;
    }

    public void setTargetId(Long targetId){
        this.targetId = targetId;
    }

}
