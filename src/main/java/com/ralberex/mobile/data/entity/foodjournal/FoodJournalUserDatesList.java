package com.ralberex.mobile.data.entity.foodjournal;

import com.ralberex.mobile.data.BBcomApiEntity;

import java.util.List;

/**
 * The days on which a user has food journal entries.
 */
public class FoodJournalUserDatesList extends BBcomApiEntity {

    private List<FoodJournalUserDateEntry> entries;

    public List<FoodJournalUserDateEntry> getEntries() {
        return entries;
    }
}
