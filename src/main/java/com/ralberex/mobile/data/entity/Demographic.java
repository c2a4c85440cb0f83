package com.ralberex.mobile.data.entity;

import com.ralberex.mobile.data.BBcomApiEntity;

/**
 * Who a workout or program is meant for; the ids are those of com.ralberex.api.type.Demographic.
 */
public class Demographic extends BBcomApiEntity {

    private Integer id;
    private String name;

    public Integer getId() {
        return id;
    }

    /**
     * The demographic a new log starts with: everyone (id 1).
     */
    public static Demographic getGenericDemographic() {
        Demographic demographic = new Demographic();
        demographic.id = com.ralberex.api.type.Demographic.everyone.getId();
        demographic.name = com.ralberex.api.type.Demographic.everyone.name();
        return demographic;
    }

    @Override
    public Demographic clone() {
        Demographic copy = new Demographic();
        copy.id = id;
        copy.name = name;
        return copy;
    }
}
