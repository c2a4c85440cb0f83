/*
 * Wraps the friends in one list of SocialUser, which is returned as held and is null when none was
 * set.
 */
package com.ralberex.mobile.data.entity.socialmedia;

import com.ralberex.mobile.data.BBcomApiEntity;

import java.util.List;

/**
 * The friends of /socialmedia/getfriends.
 */
public class SocialUsersList extends BBcomApiEntity {

    private List<SocialUser> users;

    public List<SocialUser> getUsers() {
        return users;
    }
}
