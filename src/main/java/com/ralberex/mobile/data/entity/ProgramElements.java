package com.ralberex.mobile.data.entity;

import com.ralberex.mobile.data.BBcomApiEntity;

/**
 * One day of a program template: its workout templates and notes.
 */
public class ProgramElements extends BBcomApiEntity {

    private ProgramTemplate[] template;
    private String notes;

    public ProgramTemplate[] getTemplate() {
        return template;
    }

    public String getNotes() {
        return notes;
    }
}
