/*
 * Meal slots, each with a string key and a repeat flag; the one-argument constructor gives
 * breakfast, lunch and dinner a false flag.
 */
package com.ralberex.mobile.data.entity.feeds;

import java.io.Serializable;

public enum MealType implements Serializable {
    BREAKFAST("breakfast"),
    LUNCH("lunch"),
    DINNER("dinner"),
    SNACK("snack", true),
    PRE_WORKOUT("preWorkout", true),
    POST_WORKOUT("postWorkout", true);

    private String key;

    private boolean allowsToRepeat;

    private MealType(String key, boolean allowsToRepeat) {
        this.key = key;
        this.allowsToRepeat = allowsToRepeat;

    }

    private MealType(String key) {
        this(key, false);
    }

    public String getKey() {
        return key;
    }

    public boolean getAllowsToRepeat() {
        return allowsToRepeat;
    }

    /**
     * Enum constants are single shared instances, so this changes the flag for every user of that
     * constant for the rest of the process.
     */
    public void setAllowsToRepeat(boolean value) {
        allowsToRepeat = value;
    }
}
