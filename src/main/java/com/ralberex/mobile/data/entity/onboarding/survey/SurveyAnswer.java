/*
 * Holds one answer's numeric id and its text.
 */
package com.ralberex.mobile.data.entity.onboarding.survey;

import com.ralberex.mobile.data.BBcomApiEntity;

/**
 * One answer of a survey question.
 */
public class SurveyAnswer extends BBcomApiEntity {

    /**
     * A primitive long, so an unset id reads as 0.
     */
    private long id;
    private String longAnswer;

    public long getId() {
        return id;
    }

    public String getLongAnswer() {
        return longAnswer;
    }
}
