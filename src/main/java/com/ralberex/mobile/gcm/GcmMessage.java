/*
 * Serializable holder for one push message's fields, set through plain setters, with two derived
 * views: the entity type a permalink opens, and a SentNotification built for acknowledging the
 * push. Enum fields are turned into strings with toString when building either view.
 */
package com.ralberex.mobile.gcm;

import com.ralberex.api.type.AlertType;
import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.data.entity.notifications.EntityType;
import com.ralberex.mobile.data.entity.push.SentNotification;

import java.io.Serializable;

public class GcmMessage implements Serializable {
    private String id;
    private String collapseKey;
    private EntityType type;
    private String alert;
    private String pId;
    private EntityType pType;
    /**
     * Boxed Long, so it stays null when never set.
     */
    private Long owner;
    private AlertType alertType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCollapseKey() {
        return collapseKey;
    }

    public void setCollapseKey(String collapseKey) {
        this.collapseKey = collapseKey;
    }

    public EntityType getType() {
        return type;
    }

    public void setType(EntityType type) {
        this.type = type;
    }

    public String getAlert() {
        return alert;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public String getPId() {
        return pId;
    }

    public void setPId(String pId) {
        this.pId = pId;
    }

    public EntityType getPType() {
        return pType;
    }

    public void setPType(EntityType pType) {
        this.pType = pType;
    }

    public Long getOwner() {
        return owner;
    }

    public void setOwner(Long owner) {
        this.owner = owner;
    }

    /**
     * The entity type a tap on this message opens: FITPOST for an alert that mentions "fitpost",
     * otherwise the parent type, which must then be set.
     */
    public String getPermalinkEntityType() {
        // The test is case-sensitive: an alert of "new fitpost" gives FITPOST, while "New FitPost"
        // falls through to pType.
        if (alert != null && alert.contains("fitpost")) {
            return EntityType.FITPOST.toString();
        }
        return pType.toString();
    }

    /**
     * type must be non-null, or the toString call throws NullPointerException. pId may be null,
     * and a missing pType or alertType leaves that field unset.
     */
    public SentNotification getSentNotificationObject() {
        SentNotification sentNotification = new SentNotification();
        // id and type become the entity, while pId and pType are copied into the parent fields.
        sentNotification.setEntityId(getId());
        sentNotification.setEntityType(getType().toString());
        sentNotification.setParentId(getPId());
        // pType is optional here, though getPermalinkEntityType needs it unless the alert mentions
        // fitpost.
        if (getPType() != null)
            sentNotification.setParentType(getPType().toString());
        if (getAlertType() != null)
            sentNotification.setAlertType(getAlertType().toString());
        // An active user id of 0 leaves toUser unset rather than storing 0.
        if (BBcomApplication.getActiveUserId() != 0)
            sentNotification.setToUser(BBcomApplication.getActiveUserId());
        return sentNotification;
    }

    public AlertType getAlertType() {
        return alertType;
    }

    public void setAlertType(AlertType alertType) {
        this.alertType = alertType;
    }

}
