package com.ralberex.mobile.data.entity;

import com.ralberex.mobile.data.BBcomApiEntity;

import java.util.Map;

/**
 * A motivation level entry with its caption. timeStamp is in epoch seconds; mentionedUsersData is
 * filled by the loader.
 */
public class MotivationLevel extends BBcomApiEntity {

    private Long userId;
    private Integer level;
    private String content;
    private Long timeStamp;
    private Map<String,UserMentionedData> mentionedUsersData;

    public Long getUserId() {
        return userId;
    }

    public Integer getLevel() {
        return level;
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

    public void setMentionedUsersData(Map<String,UserMentionedData> mentionedUsersData) {
        this.mentionedUsersData = mentionedUsersData;
    }
}
