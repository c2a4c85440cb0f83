/*
 * Plain data record of one recommendation; unset ints read 0, unset references null.
 */
package com.ralberex.mobile.data.entity.onboarding;

/**
 * POJO for a recommendation
 */
public class Recommendation {
    public String type;
    public boolean hasCardio;
    public int daysPerWeek;
    public int numberOfWeeks;
    public Goal mainGoal;
    public Article article;
}
