package com.ralberex.mobile.data.entity.onboarding;

/**
 * POJO for a goal
 */
public class Goal {
    /**
     * Both fields are public, and any field never assigned stays null.
     */
    public String text;
    public String code;
}
