/*
 * Wraps the current stats; getCurrentStats returns the stored list itself, not a copy, so a
 * caller's edits change this object.
 */
package com.ralberex.mobile.data.entity;

import com.ralberex.mobile.data.BBcomApiEntity;

import java.util.List;

/**
 * A user's current exercise statistics.
 */
public class ExerciseStatList extends BBcomApiEntity {

    private List<ExerciseStat> currentStats;

    public List<ExerciseStat> getCurrentStats() {
        return currentStats;
    }
}
