package com.ralberex.mobile.data.entity.socialmedia;

import com.ralberex.mobile.data.BBcomApiEntity;

/**
 * A friend on a social network. bodySpaceUserId is the member id when the friend is a member;
 * inInviteList marks friends picked for an invite.
 */
public class SocialUser extends BBcomApiEntity {

    private Long bodySpaceUserId;
    private String username;
    private String realName;
    private String mediumAvatar;
    private boolean inInviteList;

    public Long getBodySpaceUserId() {
        return bodySpaceUserId;
    }

    public String getUsername() {
        return username;
    }

    public String getRealName() {
        return realName;
    }

    public String getMediumAvatar() {
        return mediumAvatar;
    }

    public boolean isInInviteList() {
        return inInviteList;
    }

    public void setInInviteList(boolean inInviteList) {
        this.inInviteList = inInviteList;
    }
}
