/*
 * Holds one page of workout templates with its paging counters and a cache flag, as plain fields
 * with no logic.
 */
package com.ralberex.mobile.data.entity;

import com.ralberex.mobile.data.BBcomApiEntity;

import java.util.List;

/**
 * One page of workout templates as the server returns it; fromCache marks a list built from the
 * local database.
 */
public class WorkoutTemplateList extends BBcomApiEntity {

    private List<WorkoutTemplate> templates;
    /**
     * All counters are Integer, not int, so each stays null when the response or the cache leaves
     * it out; check before unboxing.
     */
    private Integer startRow;
    private Integer numRows;
    private Integer totalRows;
    /**
     * fromCache, like startRow, has only a setter in this class.
     */
    private Boolean fromCache;

    public List<WorkoutTemplate> getTemplates() {
        return templates;
    }

    public void setTemplates(List<WorkoutTemplate> templates) {
        this.templates = templates;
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

    public void setFromCache(Boolean fromCache) {
        this.fromCache = fromCache;
    }
}
