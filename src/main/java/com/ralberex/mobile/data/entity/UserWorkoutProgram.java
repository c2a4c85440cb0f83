/*
 * Records one placement of a program on a user's calendar in mutable fields, which callers may set
 * one by one. userProgramId identifies the placement, while programid holds the program's own id
 * as a string.
 */
package com.ralberex.mobile.data.entity;

import com.ralberex.mobile.data.BBcomApiEntity;

/**
 * A program a user applied to the calendar: the program id and name, the dates it runs and how
 * many workouts were tracked in it. Dates are yyyy-MM-dd strings.
 */
public class UserWorkoutProgram extends BBcomApiEntity {

    private Long userProgramId;
    private String programid;
    private String programName;
    private Long userid;
    /**
     * Fixed-width yyyy-MM-dd strings sort in the same order as the dates they name, so compareTo
     * can check ranges without parsing; test for null first, because compareTo on a null end date
     * throws.
     */
    private String startDate;
    private String endDate;
    /**
     * Boxed, so null means no count was given, which is different from zero tracked workouts.
     */
    private Long trackedWorkouts;
    /**
     * cycles and snapshot have setters only, so values set here cannot be read back through this
     * class.
     */
    private Integer cycles;
    private Boolean snapshot;

    public Long getUserProgramId() {
        return userProgramId;
    }

    public void setUserProgramId(Long userProgramId) {
        this.userProgramId = userProgramId;
    }

    public String getProgramid() {
        return programid;
    }

    public void setProgramid(String programid) {
        this.programid = programid;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public Long getUserid() {
        return userid;
    }

    public void setUserid(Long userid) {
        this.userid = userid;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public Long getTrackedWorkouts() {
        return trackedWorkouts;
    }

    public void setTrackedWorkouts(Long trackedWorkouts) {
        this.trackedWorkouts = trackedWorkouts;
    }

    public void setCycles(Integer cycles) {
        this.cycles = cycles;
    }

    public void setSnapshot(Boolean snapshot) {
        this.snapshot = snapshot;
    }
}
