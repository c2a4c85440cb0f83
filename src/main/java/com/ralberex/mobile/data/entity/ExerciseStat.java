/*
 * Pairs a numeric stat type code with its value; either one stays null until it is filled.
 */
package com.ralberex.mobile.data.entity;

import com.ralberex.mobile.data.BBcomApiEntity;

/**
 * One statistic: its type code and value.
 */
public class ExerciseStat extends BBcomApiEntity {

    private Integer type;
    private Float value;

    public Integer getType() {
        return type;
    }

    public Float getValue() {
        return value;
    }

    @Override
    public ExerciseStat clone() {
        ExerciseStat copy = new ExerciseStat();
        copy.type = type;
        copy.value = value;
        return copy;
    }
}
