/*
 * Loads the dates on which a given user has food journal entries by calling
 * /foodjournal/listuserdates. Callers must set a nonzero user id before the loader runs. Start and
 * end dates are optional and are sent only when non-empty. The response data is parsed into a
 * FoodJournalUserDatesList with the service's Gson. Null is returned when offline or when the
 * reply is not a 200 with data.
 */
package com.ralberex.mobile.loader.foodjournal;

import android.content.Context;
import android.text.TextUtils;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.entity.foodjournal.FoodJournalUserDatesList;
import com.ralberex.mobile.loader.BBcomAsyncLoader;
import com.ralberex.utils.NetworkDetectorUtil;

/**
 * Loads list of dates for which user has entries
 */
public class FoodJournalUserDatesLoader extends BBcomAsyncLoader<FoodJournalUserDatesList> {

    private String startDate;
    private String endDate;
    private long userId;

    public FoodJournalUserDatesLoader(Context context, BBcomApiService apiService) {
        super(context, apiService);
    }

    @Override
    public FoodJournalUserDatesList loadInBackground() {
        BBComAPIRequest request = new BBComAPIRequest("/foodjournal/listuserdates");


        // A zero user id, the default when setUserId was never called, throws
        // IllegalStateException from the background load instead of returning null.
        if (userId != 0) {
            request.addParam("userid", Long.toString(userId));
        } else {
            throw new IllegalStateException("User ID should be specified");
        }
        // Null or empty bounds are left out of the request rather than sent as empty values.
        if (!TextUtils.isEmpty(startDate)) {
            request.addParam("start", startDate);
        }
        if (!TextUtils.isEmpty(endDate)) {
            request.addParam("end", endDate);
        }

        if (NetworkDetectorUtil.isConnectionAvailable(BBcomApplication.getContext())) {
            request = apiService.executeAndWait(request, false);
            if (request.getResponse() != null && request.getResponse().getResponseCode() == 200 && request.getResponse().getData() != null) {
                return apiService.getGson().fromJson(request.getResponse().getData(), FoodJournalUserDatesList.class);
            }
        }
        return null;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }


    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

}
