/*
 * Loads one page of a user's food journal entries from /foodjournal/listuserentries, then fills in
 * each entry's like count with a second batch request. The caller's filters and paging values go
 * out as parameters. The ids of the returned entries are joined with commas and sent to
 * /liking/getbatchlikeableentitydata. Counts found in the returned map are copied onto the
 * matching entries. The result pairs the entry list with the caller's refreshList flag. The list
 * is null when offline or when the first reply is not a 200 with data.
 */
package com.ralberex.mobile.loader.foodjournal;

import android.content.Context;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.entity.feeds.LikingTypeConstants;
import com.ralberex.mobile.data.entity.feeds.MealType;
import com.ralberex.mobile.data.entity.foodjournal.FoodJournalEntriesList;
import com.ralberex.mobile.data.entity.foodjournal.FoodJournalEntry;
import com.ralberex.mobile.data.entity.liking.BatchLikableEntityData;
import com.ralberex.mobile.loader.BBcomAsyncLoader;
import com.ralberex.utils.NetworkDetectorUtil;

/**
 * Loads list of Food Journal entries by user ID and optional parameters: start date, end date, meal type
 */
public class FoodJournalUserEntriesLoader extends BBcomAsyncLoader<FoodJournalUserEntriesLoaderResult> {

    private long userId;
    private String startDate;
    private String endDate;
    /**
     * Offset of the page's first row; it is always sent and is 0 unless set.
     */
    private int startRow;
    /**
     * Not sent to the server; it is passed through unchanged into the result.
     */
    private boolean refreshList;
    private MealType mealType;
    /**
     * Page size; it is always sent, so when left unset it goes out as 0.
     */
    private int numRows;

    public FoodJournalUserEntriesLoader(Context context, BBcomApiService apiService) {
        super(context, apiService);
    }

    @Override
    public FoodJournalUserEntriesLoaderResult loadInBackground() {
        BBComAPIRequest request = new BBComAPIRequest("/foodjournal/listuserentries");

        // A zero user id throws IllegalStateException rather than loading.
        if (userId != 0) {
            request.addParam("userid", Long.toString(userId));
        } else {
            throw new IllegalStateException("userid can not be empty");
        }

        // Start and end are added even when null or empty, with no check here, unlike the dates
        // loader, which skips empty values.
        request.addParam("start", startDate);
        request.addParam("end", endDate);

        // The meal type filter is optional and is sent as its key only when set.
        if (mealType != null) {
            request.addParam("mealtype", mealType.getKey());
        }

        request.addParam("startrow", Integer.toString(startRow));
        request.addParam("numrows", Integer.toString(numRows));
        FoodJournalEntriesList entryList = null;
        if (NetworkDetectorUtil.isConnectionAvailable(BBcomApplication.getContext())) {
            request = apiService.executeAndWait(request, false);
            if (request.getResponse() != null && request.getResponse().getResponseCode() == 200 && request.getResponse().getData() != null) {
                StringBuilder ids = new StringBuilder();
                entryList = apiService.getGson().fromJson(request.getResponse().getData(), FoodJournalEntriesList.class);
                // Builds the id list: a comma goes before every id except the first, so entries 5,
                // 8 and 13 give "5,8,13".
                for (int i = 0, count = entryList.getEntries().size(); i < count; i++) {
                    if (ids.length() > 0)
                        ids.append(",");
                    ids.append(entryList.getEntries().get(i).getId());
                }
                // With no entries, the like-count request is skipped entirely.
                if (ids.length() > 0) {
                    BBComAPIRequest likableDataRequest = new BBComAPIRequest("/liking/getbatchlikeableentitydata");
                    likableDataRequest.addParam("entityids", ids.toString());
                    // likeable entity type of food journal entries
                    likableDataRequest.addParam("type", String.valueOf(LikingTypeConstants.FOODJOURNALENTRY));
                    // The liking lookup sends the API service's own user id, not the userId whose
                    // entries are listed.
                    likableDataRequest.addParam("userid", String.valueOf(apiService.getUserid()));
                    likableDataRequest.setEntityClass("com.ralberex.api.entity.LikeableEntityDataMap");

                    likableDataRequest = apiService.executeAndWait(likableDataRequest, false);

                    // If the like request fails, the entries are still returned, keeping whatever
                    // like counts they were parsed with.
                    if (likableDataRequest.getResponse() != null && likableDataRequest.getResponse().getResponseCode() == 200 && likableDataRequest.getResponse().getData() != null) {
                        BatchLikableEntityData likablesEntityData = apiService.getGson().fromJson(likableDataRequest.getResponse().getData(), BatchLikableEntityData.class);
                        for (FoodJournalEntry entry : entryList.getEntries()) {
                            // Entries missing from the map keep their parsed like count.
                            if (likablesEntityData.getMap().containsKey(entry.getId())) {
                                entry.setLikesCount(likablesEntityData.getMap().get(entry.getId()).getLikeCount());
                            }
                        }
                    }
                }
            }
        }
        // Reached on every path except the thrown exception, so the caller gets a result object
        // even when the list is null.
        return new FoodJournalUserEntriesLoaderResult(entryList, refreshList);
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setMealType(MealType mealType) {
        this.mealType = mealType;
    }

    public void setStartRow(int startRow) {
        this.startRow = startRow;
    }

    public void setNumRows(int numRows) {
        this.numRows = numRows;
    }

    public void setRefreshList(boolean refreshList) {
        this.refreshList = refreshList;
    }
}
