package com.ralberex.mobile.loader.member;

import android.content.Context;
import android.text.TextUtils;

import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.entity.MotivationLevel;
import com.ralberex.mobile.data.entity.UserMentionedData;
import com.ralberex.mobile.loader.BBcomAsyncLoader;
import com.ralberex.mobile.loader.feeds.MentionedUserDataLoader;

import java.util.Map;

/**
 * This loader is responsible for making a remote request
 * to retrieve a specific MotivationLevel corresponding to a given MotivationLevelId
 */
public class GetSpecificMotivationLevelLoader extends BBcomAsyncLoader<MotivationLevel> {
    Long targetLevelEntity;

    public GetSpecificMotivationLevelLoader(Context context, BBcomApiService apiService) {
        super(context, apiService);
    }

    /**
     * Remotely fetches the MotivationLevel whose ID corresponds to targetLevelEntity
     *
     * @return a MotivationLevel object to be consumed by the loader receiver
     */
    @Override
    public MotivationLevel loadInBackground() {
        if(apiService != null && targetLevelEntity != null) {
            // Retrieve the specific motivation level
            final BBComAPIRequest getLevelRequest = new BBComAPIRequest("/motivation/getbyid");
            getLevelRequest.addParam("id", String.valueOf(targetLevelEntity));
            final BBComAPIRequest getLevelRequestData = apiService.executeAndWait(getLevelRequest, true);

            if (getLevelRequestData.getResponse() != null && getLevelRequestData.getResponse().getResponseCode() == 200) {
                result = apiService.getGson().fromJson(getLevelRequestData.getResponse().getData(), MotivationLevel.class);
            }

            // Once the specific motivation level is available, use MentionedUserDataLoader's utility
            // methods to remotely retrieve metadata for users mentioned in the motivation level
            if (result != null && !TextUtils.isEmpty(result.getContent())) {
                final String userNames = MentionedUserDataLoader.findAtMentionSlugs(result.getContent());
                if (userNames.length() > 2) {
                    //Remotely retrieve the Usernames data for Users mentioned in the content
                    final BBComAPIRequest getUserInfoDataRequest = new BBComAPIRequest("/atmentions/getUsersData");
                    getUserInfoDataRequest.addParam("slugs", userNames);
                    final BBComAPIRequest getUserInfoDataRequestData = apiService.executeAndWait(getUserInfoDataRequest, true);

                    if (getUserInfoDataRequestData.getResponse() != null && getUserInfoDataRequestData.getResponse().getResponseCode() == 200) {
                        //Save off Usernames data
                        final Map<String, UserMentionedData> mentionedUsersData = MentionedUserDataLoader.deserializeUserMentionedData(
                                getUserInfoDataRequestData.getResponse().getData(), apiService);
                        if (mentionedUsersData != null && mentionedUsersData.size() > 0) {
                            result.setMentionedUsersData(mentionedUsersData);
                        }
                    }
                }
            }
        }
        return result;
    }

    public void setTargetLevelEntity(Long targetLevelId) {
        this.targetLevelEntity = targetLevelId;
    }
}
