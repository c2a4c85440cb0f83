/*
 * Holds a fit status post: author id, text and time, plus a map from a string key to the details
 * of each mentioned user.
 */
package com.ralberex.mobile.data.entity;

import com.ralberex.mobile.data.BBcomApiEntity;

import java.util.Map;

/**
 * A fit status entry. timeStamp is in epoch seconds; mentionedUsersData is filled by the loader.
 */
public class FitStatus extends BBcomApiEntity {

    private Long userId;
    private String content;
    /**
     * Multiply by 1000 before comparing with millisecond clocks: 1,500,000,000 seconds is
     * 1,500,000,000,000 ms.
     */
    private Long timeStamp;
    private Map<String,UserMentionedData> mentionedUsersData;

    public Long getUserId() {
        return userId;
    }

    public String getContent() {
        return content;
    }

    public Long getTimeStamp() {
        return timeStamp;
    }

    public Map<String,UserMentionedData> getMentionedUsersData() {
        return mentionedUsersData;
    }

    /**
     * Stores the given map as it is, without copying it, and replaces any earlier map.
     */
    public void setMentionedUsersData(Map<String,UserMentionedData> mentionedUsersData) {
        this.mentionedUsersData = mentionedUsersData;
    }
}
