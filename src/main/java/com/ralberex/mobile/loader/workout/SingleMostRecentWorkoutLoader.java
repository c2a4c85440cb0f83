/*
 * Fetches a user's newest completed workout with a single "/workout/getworkoutsbyuser" request:
 * sorted NEWEST, one row, imperial units, complete set to true. It returns the first workout in
 * the parsed list. It returns null when userId or apiService is null, on a failed response, or on
 * an empty list, unless result already holds a value.
 */
package com.ralberex.mobile.loader.workout;

import android.content.Context;

import com.ralberex.api.type.UnitOfMeasure;
import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.entity.WorkoutLog;
import com.ralberex.mobile.data.entity.WorkoutLogList;
import com.ralberex.mobile.loader.BBcomAsyncLoader;
import com.ralberex.utils.SortType;

import java.util.Locale;

public class SingleMostRecentWorkoutLoader extends BBcomAsyncLoader<WorkoutLog> {

    private Long userId;

    public  SingleMostRecentWorkoutLoader(Context context, BBcomApiService apiService) {
        super(context, apiService);
    }

    @Override
    public WorkoutLog loadInBackground() {
        if (userId != null && apiService != null) {
            BBComAPIRequest request = new BBComAPIRequest("https://workout-api.example", "/workout/getworkoutsbyuser");
            request.addParam("userid", userId.toString());
            // NEWEST sorting with numRows of 1 means the only returned row is the latest workout.
            request.addParam("sort", SortType.NEWEST.toString());
            request.addParam("numRows", String.valueOf(1));
            request.addParam("units", UnitOfMeasure.IMPERIAL.toString().toUpperCase(Locale.getDefault()));
            request.addParam("complete", String.valueOf(true));
            // TTL values in this package are in minutes, so 240 allows a cached answer up to four
            // hours old.
            request.setTtl(240L);
            // The return value is ignored; the response is read from the same request object on
            // the next line.
            apiService.executeAndWait(request, false);

            if (request.getResponse() != null && request.getResponse().getData() != null && request.getResponse().getResponseCode() == 200) {
                WorkoutLogList workoutLogsList =
                        apiService.getGson().fromJson(request.getResponse().getData(), WorkoutLogList.class);
                if (workoutLogsList != null && workoutLogsList.getWorkouts() != null && workoutLogsList.getWorkouts().size() > 0) {
                    // result is not declared in this class; it is the member that this method
                    // returns.
                    result = workoutLogsList.getWorkouts().get(0);
                }
            }
        }

        return result;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
