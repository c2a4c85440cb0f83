/*
 * Carries one survey submission: a long array named challenge, an int gender code, referrer text
 * and id, a survey id, a disposition flag and an email. gender and disposition are primitives, so
 * they read 0 and false when unset rather than null. Shared string constants are kept alongside.
 */
package com.ralberex.mobile.data.entity;

import com.ralberex.mobile.data.BBcomApiEntity;

public class SurveyResult extends BBcomApiEntity {

    /**
     * Plain string constants kept with the entity; nothing in this class reads them.
     */
    public static final String HEADER_M = "m";
    public static final String HEADER_V1GUID = "v1guid";

    public static final String PAGE_ONBOARDING_SURVEY = "Page_Onboarding_Survey";
    public static final String REFERRER_VALUE = "bs-android";

    private long[] challenge;
    private int gender;
    private String referrer;
    private String surveyId;
    private boolean disposition;
    private String email;
    private String referrerId;

    /**
     * Returns the stored array itself, not a copy, so changes made through it alter this object;
     * setChallenge likewise keeps the caller's array.
     */
    public long[] getChallenge() {
        return challenge;
    }

    public void setChallenge(long[] challenge) {
        this.challenge = challenge;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getReferrer() {
        return referrer;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public String getSurveyId() {
        return surveyId;
    }

    public void setSurveyId(String surveyId) {
        this.surveyId = surveyId;
    }

    public boolean isDisposition() {
        return disposition;
    }

    public void setDisposition(boolean disposition) {
        this.disposition = disposition;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getReferrerId() {
        return referrerId;
    }

    public void setReferrerId(String referrerIdId) {
        this.referrerId = referrerIdId;
    }
}
