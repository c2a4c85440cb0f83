/*
 * Carries one page of calendar programs with its paging counts and a flag for where the list came
 * from. startRow can be read but has no setter, so a list put together in code through the setters
 * reports null for it.
 */
package com.ralberex.mobile.data.entity;

import com.ralberex.mobile.data.BBcomApiEntity;

import java.util.List;

/**
 * The programs a user applied to the calendar; fromLocalDB marks a list built from the local
 * database.
 */
public class UserWorkoutProgramList extends BBcomApiEntity {

    private List<UserWorkoutProgram> userWorkoutPrograms;
    private Integer startRow;
    private Integer numRows;
    private Integer totalRows;
    /**
     * Boxed and null until set; Boolean.TRUE.equals(getFromLocalDB()) treats null as false without
     * unboxing.
     */
    private Boolean fromLocalDB;

    public List<UserWorkoutProgram> getUserWorkoutPrograms() {
        return userWorkoutPrograms;
    }

    public void setUserWorkoutPrograms(List<UserWorkoutProgram> userWorkoutPrograms) {
        this.userWorkoutPrograms = userWorkoutPrograms;
    }

    public Integer getStartRow() {
        return startRow;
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

    public Boolean getFromLocalDB() {
        return fromLocalDB;
    }

    public void setFromLocalDB(Boolean fromLocalDB) {
        this.fromLocalDB = fromLocalDB;
    }
}
