/*
 * Pairs a recommended user with an integer gain score. Both are plain mutable properties with no
 * validation, so the score reads zero and the recommendation null until they are set.
 */
package com.ralberex.mobile.data.entity.onboarding.recommendedusers;

import com.ralberex.mobile.data.BBcomApiEntity;

public class GainRecommendedUser extends BBcomApiEntity {
    private int gainScore;
    private RecommendedUser recommendation;

    public int getGainScore() {
        return gainScore;
    }

    public void setGainScore(int gainScore) {
        this.gainScore = gainScore;
    }

    public RecommendedUser getRecommendation() {
        return recommendation;
    }

    public void setRecommendation(RecommendedUser recommendation) {
        this.recommendation = recommendation;
    }
}
