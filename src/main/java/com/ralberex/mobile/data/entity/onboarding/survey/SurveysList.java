/*
 * Wraps the survey pages in one list, which is returned as held and is null when none was set.
 */
package com.ralberex.mobile.data.entity.onboarding.survey;

import com.ralberex.mobile.data.BBcomApiEntity;

import java.util.List;

/**
 * The onboarding surveys, one page each.
 */
public class SurveysList extends BBcomApiEntity {

    private List<Survey> surveys;

    public List<Survey> getSurveys() {
        return surveys;
    }
}
