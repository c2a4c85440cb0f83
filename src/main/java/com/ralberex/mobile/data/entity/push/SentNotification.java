/*
 * Holds six routing fields, each with a plain getter and setter. Nothing is checked or derived, so
 * each getter returns exactly the last value that was set or filled in.
 */
package com.ralberex.mobile.data.entity.push;

import com.ralberex.mobile.data.BBcomApiEntity;

/**
 * A push notification as received and acknowledged: the alert and entity it is about, its parent
 * entity and the user it was sent to.
 */
public class SentNotification extends BBcomApiEntity {

    /**
     * The type fields are plain strings, not the AlertType and EntityType enums that AlertSetting
     * uses, so any text is kept as given.
     */
    private String alertType;
    private String entityId;
    private String entityType;
    private String parentId;
    private String parentType;
    /**
     * A boxed Long, so it stays null until a user id is set.
     */
    private Long toUser;

    public String getAlertType() {
        return alertType;
    }

    public void setAlertType(String alertType) {
        this.alertType = alertType;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getEntityType() {
        return entityType;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getParentType() {
        return parentType;
    }

    public void setParentType(String parentType) {
        this.parentType = parentType;
    }

    public Long getToUser() {
        return toUser;
    }

    public void setToUser(Long toUser) {
        this.toUser = toUser;
    }
}
