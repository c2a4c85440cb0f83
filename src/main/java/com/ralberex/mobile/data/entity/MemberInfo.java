/*
 * Holds a member's id, username, real name and thumbnail path. The fields and getters keep the
 * lowercase and underscore spelling exactly as written.
 */
package com.ralberex.mobile.data.entity;

import com.ralberex.mobile.data.BBcomApiEntity;

/**
 * The short member record of /member/getinfo.
 */
public class MemberInfo extends BBcomApiEntity {

    private Long userid;
    private String username;
    private String realname;
    /**
     * Stored as given; no base address is added here.
     */
    private String profile_pic_thumb_path;

    public Long getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getRealname() {
        return realname;
    }

    public String getProfile_pic_thumb_path() {
        return profile_pic_thumb_path;
    }
}
