/*
 * Carries the result of a workout-for-user request as an event. It holds a success flag passed to
 * the base event, the returned workout logs, and whether the request covered a single day.
 */
package com.ralberex;

import com.ralberex.events.BBcomApiResponseBaseEvent;
import com.ralberex.mobile.data.entity.WorkoutLog;

import java.util.List;

public class GetWorkoutForUserEvent extends BBcomApiResponseBaseEvent {
    private List<WorkoutLog> mWorkoutForUserList;
    private boolean mSingleDayRequest;

    public GetWorkoutForUserEvent(boolean success, List<WorkoutLog> workouts, boolean singleDayRequest) {
        super(success);
        mWorkoutForUserList = workouts;
        mSingleDayRequest = singleDayRequest;
    }

    /**
     * Leaves the list null and the single-day flag at its default false, so callers of
     * getWorkoutForUserList must handle null.
     */
    public GetWorkoutForUserEvent(boolean success) {
        super(success);
        mWorkoutForUserList = null;
    }

    public List<WorkoutLog> getWorkoutForUserList() {
        return mWorkoutForUserList;
    }

    /**
     * @return if this was a single day request
     */
    public boolean isSingleDayRequest() {
        return mSingleDayRequest;
    }

}
