/*
 * Fetches recommended users with a POST to "/recommendations" and merges the athlete and social
 * groups of the reply into one list, athletes first. Failures never surface to the caller: a
 * missing service, an empty reply or any exception all yield the list as built so far, which is
 * usually empty and never null.
 */
package com.ralberex.mobile.loader.recommendedusers;

import android.content.Context;
import android.text.TextUtils;

import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.entity.onboarding.recommendedusers.GainRecommendedUser;
import com.ralberex.mobile.data.entity.onboarding.recommendedusers.RecommendedUsersList;
import com.ralberex.mobile.loader.BBcomAsyncLoader;

import java.util.ArrayList;
import java.util.List;

public class RecommendedUsersLoader extends BBcomAsyncLoader<List<GainRecommendedUser>> {
    public RecommendedUsersLoader(Context context, BBcomApiService apiService) {
        super(context, apiService);
    }

    @Override
    public List<GainRecommendedUser> loadInBackground() {
        List<GainRecommendedUser> retrievedRecommendedUsers = new ArrayList<>();
        try {
            if (this.apiService != null) {
                // The fixed body sends both groups as null, and the reply comes back as raw JSON
                // text.
                String response = this.apiService.getJsonStringFromGainApi("/recommendations", "{\"social\":null,\"athletes\":null}", BBcomApiService.RequestType.POST);
                // An empty or null reply skips parsing and returns the empty list.
                if (!TextUtils.isEmpty(response)) {
                    RecommendedUsersList recommendedUsersList = this.apiService.getGson().fromJson(response, RecommendedUsersList.class);
                    if (recommendedUsersList != null) {
                        // Each group is optional in the reply; a null group adds nothing.
                        if (recommendedUsersList.getAthletes() != null) {
                            retrievedRecommendedUsers.addAll(recommendedUsersList.getAthletes());
                        }
                        if (recommendedUsersList.getSocial() != null) {
                            retrievedRecommendedUsers.addAll(recommendedUsersList.getSocial());
                        }
                    }
                }
            }
            return retrievedRecommendedUsers;
        } catch (Exception e) {
            e.printStackTrace();
            return retrievedRecommendedUsers;
        }
    }
}
