package com.ralberex.mobile.data.entity;

import com.ralberex.mobile.data.BBcomApiEntity;

/**
 * A workout or program goal; the ids are those of com.ralberex.api.type.Goal.
 */
public class Goals extends BBcomApiEntity {

    private Integer id;
    private String name;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * The goal a new log starts with: all goals (id 0).
     */
    public static Goals getGenericGoals() {
        Goals goals = new Goals();
        goals.id = com.ralberex.api.type.Goal.all.getId();
        goals.name = com.ralberex.api.type.Goal.all.name();
        return goals;
    }

    @Override
    public Goals clone() {
        Goals copy = new Goals();
        copy.id = id;
        copy.name = name;
        return copy;
    }
}
