package com.ralberex.mobile.data.entity.notifications;

/**
 * Base for comment and like alerts on a motivation level entry, holding the old and new level.
 */
public abstract class MotivationLevelAlert extends Alert {

    private Integer previousLevel;
    private Integer newLevel;

    public Integer getPreviousLevel() {
        return previousLevel;
    }

    public Integer getNewLevel() {
        return newLevel;
    }
}
