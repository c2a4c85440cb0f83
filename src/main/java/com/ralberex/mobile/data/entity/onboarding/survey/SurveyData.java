/*
 * Pairs a question's text with its answers; getAnswers returns the held list itself, which is null
 * when none was set.
 */
package com.ralberex.mobile.data.entity.onboarding.survey;

import com.ralberex.mobile.data.BBcomApiEntity;

import java.util.List;

/**
 * One survey question with its answers.
 */
public class SurveyData extends BBcomApiEntity {

    private String question;
    private List<SurveyAnswer> answers;

    public String getQuestion() {
        return question;
    }

    public List<SurveyAnswer> getAnswers() {
        return answers;
    }
}
