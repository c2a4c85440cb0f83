/*
 * Fetches one fit status by id from /fitstatus/getbyid. When its content mentions users, a second
 * call to /atmentions/getUsersData fetches their data, which is attached to the fit status. The id
 * must be set with setFitStatusId before loading. The value is stored in the result field
 * inherited from BBcomAsyncLoader and returned from there.
 */
package com.ralberex.mobile.loader.member;

import android.content.Context;
import android.text.TextUtils;

import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.entity.FitStatus;
import com.ralberex.mobile.data.entity.UserMentionedData;
import com.ralberex.mobile.loader.BBcomAsyncLoader;
import com.ralberex.mobile.loader.feeds.MentionedUserDataLoader;

import java.util.Map;

public class GetSpecificFitStatusLoader extends BBcomAsyncLoader<FitStatus> {
    private Long fitStatusId;

    public GetSpecificFitStatusLoader(Context context, BBcomApiService apiService) {
        super(context, apiService);
    }

    @Override
    public FitStatus loadInBackground() {
        // Without an API service or an id, no request is made and result is returned as it already
        // stands.
        if (apiService != null && fitStatusId != null) {
            final BBComAPIRequest getSpecificFitStatusRequest = new BBComAPIRequest(
                    "/fitstatus/getbyid");
            getSpecificFitStatusRequest.addParam("id",String.valueOf(fitStatusId));
            final BBComAPIRequest getSpecificFitStatusRequestData = apiService.executeAndWait(
                    getSpecificFitStatusRequest, true);

            // Only a 200 reply overwrites result; otherwise result keeps its existing value and
            // the mention lookup below still runs against it.
            if (getSpecificFitStatusRequestData.getResponse() != null
                    && getSpecificFitStatusRequestData.getResponse().getResponseCode() == 200) {
                // Returns the FitStatus corresponding to the fitstatus id passed.
                result = apiService.getGson().fromJson(
                        getSpecificFitStatusRequestData.getResponse().getData(), FitStatus.class);
            }

            // Once the specific fit status is available, use MentionedUserDataLoader's utility
            // methods to remotely retrieve metadata for users mentioned in the fit status
            if (result != null && !TextUtils.isEmpty(result.getContent())) {
                final String userNames = MentionedUserDataLoader.findAtMentionSlugs(result.getContent());
                // The lookup runs only when the slug string from findAtMentionSlugs is longer than
                // two characters, and that string is sent unchanged as the slugs parameter.
                if (userNames.length() > 2) {
                    //Remotely retrieve the Usernames data for Users mentioned in the content
                    final BBComAPIRequest getUserInfoDataRequest = new BBComAPIRequest("/atmentions/getUsersData");
                    getUserInfoDataRequest.addParam("slugs", userNames);
                    final BBComAPIRequest getUserInfoDataRequestData = apiService.executeAndWait(getUserInfoDataRequest, true);

                    if (getUserInfoDataRequestData.getResponse() != null && getUserInfoDataRequestData.getResponse().getResponseCode() == 200) {
                        //Save off Usernames data
                        final Map<String, UserMentionedData> mentionedUsersData = MentionedUserDataLoader.deserializeUserMentionedData(
                                getUserInfoDataRequestData.getResponse().getData(), apiService);
                        // A null or empty map leaves the fit status's mentioned-user data
                        // untouched rather than overwriting it.
                        if (mentionedUsersData != null && mentionedUsersData.size() > 0) {
                            result.setMentionedUsersData(mentionedUsersData);
                        }
                    }
                }
            }
        }
        return result;
    }

    public void setFitStatusId(Long fitStatusId) {
        this.fitStatusId = fitStatusId;
    }
}
