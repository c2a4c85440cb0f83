/*
 * Wraps a list of sent notifications in one object. The list starts null until it is set.
 */
package com.ralberex.mobile.data.entity.push;

import com.ralberex.mobile.data.BBcomApiEntity;

import java.util.List;

public class SentNotificationList extends BBcomApiEntity {

    private List<SentNotification> sentNotificationList;

    public SentNotificationList() {
    }

    public List<SentNotification> getSentNotificationList() {
        return sentNotificationList;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * through the getter.
     */
    public void setSentNotificationList(List<SentNotification> sentNotificationList) {
        this.sentNotificationList = sentNotificationList;
    }
}
