/*
 * Builds a workout report through three setters: the workout id and date as strings and a list of
 * reason strings. Each is stored as passed, without copying or format checks.
 */
package com.ralberex.mobile.data.entity;

import com.ralberex.mobile.data.BBcomApiEntity;

import java.util.List;

/**
 * A workout report as sent to /workout/report.
 */
public class ReportWorkout extends BBcomApiEntity {

    private String workoutId;
    private String date;
    private List<String> reasons;

    public void setWorkoutId(String workoutId) {
        this.workoutId = workoutId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setReasons(List<String> reasons) {
        this.reasons = reasons;
    }
}
