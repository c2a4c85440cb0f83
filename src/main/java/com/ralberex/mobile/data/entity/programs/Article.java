package com.ralberex.mobile.data.entity.programs;

import com.ralberex.mobile.data.BBcomApiEntity;

/**
 * An article attached to a program or a program day.
 */
public class Article extends BBcomApiEntity {

    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
