package com.ralberex.mobile.data.entity.notifications;

/**
 * A mention in a motivation level caption. The reference is the level entry, the alert's entity
 * id.
 */
public class MotivationLevelMentionAlert extends Alert {

    private Integer previousLevel;
    private Integer currentLevel;
    private String caption;

    public Integer getPreviousLevel() {
        return previousLevel;
    }

    public Integer getCurrentLevel() {
        return currentLevel;
    }

    public String getCaption() {
        return caption;
    }

    @Override
    public String getRef() {
        return getEntityId();
    }
}
