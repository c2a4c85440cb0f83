/*
 * Holds one page of food journal entries with two row counts, readable here only through getters;
 * the boxed counts stay null when the response omits them.
 */
package com.ralberex.mobile.data.entity.foodjournal;

import com.ralberex.mobile.data.BBcomApiEntity;

import java.util.List;

/**
 * One page of food journal entries.
 */
public class FoodJournalEntriesList extends BBcomApiEntity {

    private List<FoodJournalEntry> entries;
    private Integer rows;
    private Integer totalRows;

    public List<FoodJournalEntry> getEntries() {
        return entries;
    }

    public Integer getRows() {
        return rows;
    }

    public Integer getTotalRows() {
        return totalRows;
    }
}
