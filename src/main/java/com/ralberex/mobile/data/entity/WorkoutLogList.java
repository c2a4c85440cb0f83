/*
 * Carries one page of workout logs with startRow, numRows and totalRows paging values. Every field
 * is boxed and null until set, and numRows can be set but not read back.
 */
package com.ralberex.mobile.data.entity;

import com.ralberex.mobile.data.BBcomApiEntity;

import java.util.List;

/**
 * One page of workout logs as the server returns it.
 */
public class WorkoutLogList extends BBcomApiEntity {

    private List<WorkoutLog> workouts;
    private Integer startRow;
    private Integer numRows;
    private Integer totalRows;

    public List<WorkoutLog> getWorkouts() {
        return workouts;
    }

    public void setWorkouts(List<WorkoutLog> workouts) {
        this.workouts = workouts;
    }

    public Integer getStartRow() {
        return startRow;
    }

    public void setStartRow(Integer startRow) {
        this.startRow = startRow;
    }

    public void setNumRows(Integer numRows) {
        this.numRows = numRows;
    }

    /**
     * Returns exactly what was set, with no fallback computed from the page as MembersList does,
     * so it can be null.
     */
    public Integer getTotalRows() {
        return totalRows;
    }

    public void setTotalRows(Integer totalRows) {
        this.totalRows = totalRows;
    }
}
