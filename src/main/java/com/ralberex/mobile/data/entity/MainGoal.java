package com.ralberex.mobile.data.entity;

import com.ralberex.mobile.data.BBcomApiEntity;

/**
 * A user's main goal as text.
 */
public class MainGoal extends BBcomApiEntity {

    private String text;

    public String getText() {
        return text;
    }
}
