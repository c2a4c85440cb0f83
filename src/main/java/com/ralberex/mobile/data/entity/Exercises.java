/*
 * Carries one page of exercises together with its paging fields. startRow and rows can only be
 * written here, while the exercise list and totalRows can be both read and written.
 */
package com.ralberex.mobile.data.entity;

import com.ralberex.mobile.data.BBcomApiEntity;

import java.util.List;

/**
 * One page of exercises.
 */
public class Exercises extends BBcomApiEntity {

    private List<Exercise> exercises;
    private Integer startRow;
    private Integer rows;
    private Integer totalRows;

    public List<Exercise> getExercises() {
        return exercises;
    }

    public void setExercises(List<Exercise> exercises) {
        this.exercises = exercises;
    }

    public void setStartRow(Integer startRow) {
        this.startRow = startRow;
    }

    public void setRows(Integer rows) {
        this.rows = rows;
    }

    /**
     * Null until set, so unboxing it into an int without a check throws NullPointerException.
     */
    public Integer getTotalRows() {
        return totalRows;
    }

    public void setTotalRows(Integer totalRows) {
        this.totalRows = totalRows;
    }
}
