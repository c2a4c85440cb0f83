package com.ralberex.mobile.data.entity.onboarding.survey;

import com.ralberex.mobile.data.BBcomApiEntity;

import java.util.List;

/**
 * One survey page; survey holds its questions, of which the first is shown.
 */
public class Survey extends BBcomApiEntity {

    private String surveyId;
    private List<SurveyData> survey;

    public String getSurveyId() {
        return surveyId;
    }

    public List<SurveyData> getSurvey() {
        return survey;
    }
}
