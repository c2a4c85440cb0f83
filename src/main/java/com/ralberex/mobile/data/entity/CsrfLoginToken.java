package com.ralberex.mobile.data.entity;

import com.ralberex.mobile.data.BBcomApiEntity;

/**
 * The CSRF token of a /login answer.
 */
public class CsrfLoginToken extends BBcomApiEntity {

    private String csrf;

    public String getCsrf() {
        return csrf;
    }
}
