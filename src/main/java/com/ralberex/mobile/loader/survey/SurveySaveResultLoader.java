/*
 * Serializes a SurveyResult with the service's Gson and sends it through saveSurveyResultToServer
 * together with an optional header map. setSurveyResult, and setHeadersMap if headers are needed,
 * must be called before the loader runs. Without a result or a service, it returns false and sends
 * nothing.
 */
package com.ralberex.mobile.loader.survey;

import android.content.Context;

import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.entity.SurveyResult;
import com.ralberex.mobile.loader.BBcomAsyncLoader;

import java.util.Map;

public class SurveySaveResultLoader extends BBcomAsyncLoader<Boolean> {

    private SurveyResult surveyResult;
    /**
     * May stay null when setHeadersMap is never called; it is passed as it is to
     * saveSurveyResultToServer.
     */
    private Map<String, String> headersMap;

    public SurveySaveResultLoader(Context context, BBcomApiService apiService) {
        super(context, apiService);
    }

    @Override
    public Boolean loadInBackground() {
        if(surveyResult != null && apiService != null){
            String surveyResultStr = apiService.getGson().toJson(surveyResult);
            return apiService.saveSurveyResultToServer(surveyResultStr, headersMap);
        }else{
            return false;
        }
    }

    public void setSurveyResult(SurveyResult surveyResult){
        this.surveyResult = surveyResult;
    }

    public void setHeadersMap(Map<String, String> headersMap){
        this.headersMap = headersMap;
    }

}
