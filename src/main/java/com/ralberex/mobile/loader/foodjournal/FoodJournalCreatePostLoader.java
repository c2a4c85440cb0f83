/*
 * Creates a food journal entry by sending /foodjournal/create with request parameters and returns
 * the entry parsed from the response data. The entry is serialized to JSON under
 * "foodjournalentry". An uploaded image reference goes under "tmpfile", and a flattened crop
 * rectangle is expanded into x, y, width and height. All parameters are assembled before the
 * connection check. Null is returned when offline or when the reply is not a 200 with data.
 */
package com.ralberex.mobile.loader.foodjournal;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.entity.foodjournal.FoodJournalEntry;
import com.ralberex.mobile.loader.BBcomAsyncLoader;
import com.ralberex.utils.NetworkDetectorUtil;

/**
 * Creates food journal entry from the entry data, an optional uploaded picture and an optional crop rectangle.
 */
public class FoodJournalCreatePostLoader extends BBcomAsyncLoader<FoodJournalEntry> {

    private FoodJournalEntry foodJournalEntry;
    private String imageUrl;
    private String cropRect;

    public FoodJournalCreatePostLoader(Context context, BBcomApiService apiService) {
        super(context, apiService);
    }

    @Override
    public FoodJournalEntry loadInBackground() {
        BBComAPIRequest request = new BBComAPIRequest("/foodjournal/create");

        // The active user id is sent only when it is nonzero; zero means no userId parameter at
        // all.
        if (BBcomApplication.getActiveUserId() != 0) {
            request.addParam("userId", Long.toString(BBcomApplication.getActiveUserId()));
        }

        if (foodJournalEntry != null) {
            String foodJournalEntryStr = apiService.getGson().toJson(foodJournalEntry, FoodJournalEntry.class);
            request.addParam("foodjournalentry", foodJournalEntryStr);
        }
        // Empty or null values for the image and crop are treated alike and leave their parameters
        // out.
        if (!TextUtils.isEmpty(imageUrl)) {
            request.addParam("tmpfile", imageUrl);
        }
        // cropRect must be in the form Rect.flattenToString gives, "left top right bottom"; for
        // example, "10 20 110 220" sends x=10, y=20, width=100 and height=200.
        if (!TextUtils.isEmpty(cropRect)) {
            Rect rect = Rect.unflattenFromString(cropRect);
            request.addParam("x", String.valueOf(rect.left));
            request.addParam("y", String.valueOf(rect.top));
            request.addParam("width", String.valueOf(rect.width()));
            request.addParam("height", String.valueOf(rect.height()));
        }
        if (NetworkDetectorUtil.isConnectionAvailable(getContext())) {
            request = apiService.executeAndWait(request, true);
            if (request.getResponse() != null && request.getResponse().getResponseCode() == 200
                    && request.getResponse().getData() != null) {
                // The entry is read from the response data field, not the full response object as
                // in the fit post loaders.
                return apiService.getGson().fromJson(request.getResponse().getData(),
                        FoodJournalEntry.class);
            }
        }
        return null;
    }

    public void setFoodJournalEntry(FoodJournalEntry foodJournalEntry) {
        this.foodJournalEntry = foodJournalEntry;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setCropRect(String cropRect) {
        this.cropRect = cropRect;
    }
}
