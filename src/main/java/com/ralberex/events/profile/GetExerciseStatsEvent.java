package com.ralberex.events.profile;

import com.ralberex.events.BBcomApiResponseBaseEvent;
import com.ralberex.mobile.data.entity.ExerciseStatList;

/**
 * Wraps an ExerciseStatList result with success state; the error and flag-only constructors
 * forward their arguments to the base class without setting the list.
 */
public class GetExerciseStatsEvent extends BBcomApiResponseBaseEvent {

    /**
     * Set only by the (boolean, ExerciseStatList) constructor, so it is null on every other
     * instance.
     */
    public ExerciseStatList mExerciseStatList = null;

    public GetExerciseStatsEvent(boolean didSucceed, ExerciseStatList exerciseStatList) {
        super(didSucceed);
        this.mExerciseStatList = exerciseStatList;
    }

    public GetExerciseStatsEvent(boolean didSucceed, String errorMessage, Integer responseCode) {
        super(didSucceed, errorMessage, responseCode);
    }

    public GetExerciseStatsEvent(boolean didSucceed) {
        super(didSucceed);
    }
}
