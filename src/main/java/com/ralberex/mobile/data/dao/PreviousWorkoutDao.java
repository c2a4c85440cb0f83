/*
 * Requests a user's earlier workouts for one exercise in a given user workout, passing both ids as
 * string parameters.
 */
package com.ralberex.mobile.data.dao;

import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.BBcomDao;
import com.ralberex.mobile.data.dao.listeners.CommonStringListListener;

public class PreviousWorkoutDao extends BBcomDao {
    public PreviousWorkoutDao(BBcomApiService apiService) {
        super(apiService);
    }

    public void getPreviousWorkoutsByExercise(long exerciseId, String userWorkoutId, CommonStringListListener responseListener) {
        BBComAPIRequest request = new BBComAPIRequest("https://workout-api.example", "/workout/getpreviousworkoutsbyexercise", responseListener);
        request.addParam("exerciseid", Long.toString(exerciseId));
        request.addParam("workoutid", userWorkoutId);
        // 60 times 12 gives a time-to-live of 720, in the same unit as the other setTtl calls.
        request.setTtl(60l * 12l);
        execute(request);
    }
}
