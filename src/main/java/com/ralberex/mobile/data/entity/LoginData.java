/*
 * Holds a failed-login count and an Integer user id as a plain bean; both are nullable, and the
 * underscore field name num_failed_logins is mirrored in its accessor names.
 */
package com.ralberex.mobile.data.entity;

import com.ralberex.mobile.data.BBcomApiEntity;

public class LoginData extends BBcomApiEntity {

    private static final long serialVersionUID = 3599309336184764822L;
    private Integer num_failed_logins;
    private Integer userId;

    public Integer getNum_failed_logins() {
        return num_failed_logins;
    }

    public void setNum_failed_logins(Integer num_failed_logins) {
        this.num_failed_logins = num_failed_logins;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}
