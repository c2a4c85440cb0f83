/*
 * Wraps a single boxed Double that stays null until set; unboxing it without a check throws
 * NullPointerException.
 */
package com.ralberex.mobile.data.entity;

import com.ralberex.mobile.data.BBcomApiEntity;

/**
 * One body stat value.
 */
public class Stats extends BBcomApiEntity {

    private Double value;

    public Double getValue() {
        return value;
    }

    public void setValue(Double value) {
        this.value = value;
    }
}
