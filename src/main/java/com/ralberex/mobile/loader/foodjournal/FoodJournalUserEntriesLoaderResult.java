/*
 * Pairs a loaded page of food journal entries, null when loading failed, with the refresh flag
 * passed through from the loader.
 */
package com.ralberex.mobile.loader.foodjournal;

import com.ralberex.mobile.data.entity.foodjournal.FoodJournalEntriesList;

public class FoodJournalUserEntriesLoaderResult {
    public FoodJournalEntriesList entriesList;
    public boolean refreshList;

    public FoodJournalUserEntriesLoaderResult(FoodJournalEntriesList feed, boolean isRefresh) {
        entriesList = feed;
        refreshList = isRefresh;
    }
}
