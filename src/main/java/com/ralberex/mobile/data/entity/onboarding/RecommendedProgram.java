package com.ralberex.mobile.data.entity.onboarding;

/**
 * POJO for a recommended program
 */
public class RecommendedProgram {
    public Recommendation recommendation;
}
