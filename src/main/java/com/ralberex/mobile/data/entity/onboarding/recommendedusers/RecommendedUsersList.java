/*
 * Holds two separate lists of scored recommendations, athletes and social, each element a
 * GainRecommendedUser. The getters return the stored list itself, and either list stays null until
 * its setter runs.
 */
package com.ralberex.mobile.data.entity.onboarding.recommendedusers;

import com.ralberex.mobile.data.BBcomApiEntity;

import java.util.List;

public class RecommendedUsersList extends BBcomApiEntity {
    private List<GainRecommendedUser> athletes;
    private List<GainRecommendedUser> social;

    public List<GainRecommendedUser> getAthletes() {
        return athletes;
    }

    public void setAthletes(List<GainRecommendedUser> athletes) {
        this.athletes = athletes;
    }

    public List<GainRecommendedUser> getSocial() {
        return social;
    }

    public void setSocial(List<GainRecommendedUser> social) {
        this.social = social;
    }
}
