/*
 * Holds the identity of a mentioned user; the id, username and real name can be read through
 * getters to show the mention.
 */
package com.ralberex.mobile.data.entity;

import com.ralberex.mobile.data.BBcomApiEntity;

/**
 * The user behind an @mention.
 */
public class UserMentionedData extends BBcomApiEntity {

    private Long userId;
    private String username;
    private String realname;
    private String slug;
    private String profilePicUrl;

    public Long getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getRealname() {
        return realname;
    }
}
