/*
 * Fetches the survey list as JSON from "/survey" and parses it into a SurveysList with the
 * service's Gson. It returns null when apiService is null, when the response text is null or
 * empty, or when any exception is thrown during the fetch or the parse.
 */
package com.ralberex.mobile.loader.survey;

import android.content.Context;
import android.text.TextUtils;

import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.entity.onboarding.survey.SurveysList;
import com.ralberex.mobile.loader.BBcomAsyncLoader;

public class SurveyLoader extends BBcomAsyncLoader<SurveysList> {

    public SurveyLoader(Context context, BBcomApiService apiService) {
        super(context, apiService);
    }

    @Override
    public SurveysList loadInBackground() {
        SurveysList result = null;
        try {
            if (apiService != null) {
                String surveysJson = apiService.getJsonStringFromGainApi("/survey");
                // An empty or null body is treated as "no surveys" and is not passed to the
                // parser.
                if (!TextUtils.isEmpty(surveysJson)) {
                    result = apiService.getGson().fromJson(surveysJson, SurveysList.class);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }
}
