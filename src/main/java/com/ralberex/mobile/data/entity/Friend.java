/*
 * Describes one person in a friend-style list: numeric id, user and real names, slug, gender,
 * profile picture and acceptance time. Every field is read-only from outside.
 */
package com.ralberex.mobile.data.entity;

import com.ralberex.mobile.data.BBcomApiEntity;
import com.ralberex.mobile.data.entity.photos.ProfilePic;

/**
 * One entry of a friends, followers or following list. acceptDate stays null while the request is
 * pending.
 */
public class Friend extends BBcomApiEntity {

    private Long id;
    private String userName;
    private String realName;
    private String slug;
    private String gender;
    private ProfilePic profilePic;
    /**
     * A null check tells a pending request from an accepted one; this class does not fix the unit
     * of a value once it is set.
     */
    private Long acceptDate;

    public Long getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getRealName() {
        return realName;
    }

    public String getSlug() {
        return slug;
    }

    public String getGender() {
        return gender;
    }

    public ProfilePic getProfilePic() {
        return profilePic;
    }

    public Long getAcceptDate() {
        return acceptDate;
    }
}
