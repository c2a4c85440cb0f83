/*
 * Data holder extending BBcomApiEntity that pairs a user id with a map from string keys to
 * BodyStatHistory values, plus one separate BodyStatHistory slot; every field is read and written
 * only through plain getters and setters, with no checks.
 */
package com.ralberex.mobile.data.entity.body_stats;

import com.ralberex.mobile.data.BBcomApiEntity;

import java.util.Map;

public class BodyHistory extends BBcomApiEntity {

    private Long userId;
    private Map<String, BodyStatHistory> bodyPartHistory;
    /**
     * Stays null until setEmptyHistory is called, so getEmptyHistory returns null on a fresh
     * instance.
     */
    private BodyStatHistory emptyHistory = null;


    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Map<String, BodyStatHistory> getBodyPartHistory() {
        return bodyPartHistory;
    }

    public void setBodyPartHistory(Map<String, BodyStatHistory> bodyPartHistory) {
        this.bodyPartHistory = bodyPartHistory;
    }

    public BodyStatHistory getEmptyHistory() {
        return emptyHistory;
    }

    public void setEmptyHistory(BodyStatHistory emptyHistory) {
        this.emptyHistory = emptyHistory;
    }
}
