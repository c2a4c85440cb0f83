package com.ralberex.mobile.data.entity;

import com.ralberex.mobile.data.BBcomApiEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of programs; the server sends the list under "workoutPrograms". fromLocalDb marks a
 * list built from the local database.
 */
public class WorkoutProgramsList extends BBcomApiEntity {

    @SerializedName("workoutPrograms")
    private List<WorkoutProgram> workouts;
    private Integer startRow;
    private Integer numRows;
    private Integer totalRows;
    private Boolean fromLocalDb;

    public List<WorkoutProgram> getWorkouts() {
        return workouts;
    }

    public void setWorkouts(List<WorkoutProgram> workouts) {
        this.workouts = workouts;
    }

    /** 0 when unset: a list built from the local database is its first and only page. */
    public int getStartRow() {
        return startRow == null ? 0 : startRow;
    }

    public void setStartRow(Integer startRow) {
        this.startRow = startRow;
    }

    public Integer getNumRows() {
        return numRows;
    }

    public void setNumRows(Integer numRows) {
        this.numRows = numRows;
    }

    public Integer getTotalRows() {
        return totalRows;
    }

    public void setTotalRows(Integer totalRows) {
        this.totalRows = totalRows;
    }

    public void setFromLocalDb(Boolean fromLocalDb) {
        this.fromLocalDb = fromLocalDb;
    }
}
