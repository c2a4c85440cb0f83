/*
 * Looks up exercise data inside a workout log. One method builds the list of log IDs in which an
 * exercise appears, combining a scan of the given log with an asynchronous DAO lookup. The other
 * collects the sets of a log that contain an exercise. Both treat a null segment list or set list
 * as empty.
 */
package com.ralberex.mobile.fragment.exercise;

import android.text.TextUtils;

import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.dao.PreviousWorkoutDao;
import com.ralberex.mobile.data.dao.listeners.CommonStringListListener;
import com.ralberex.mobile.data.entity.WorkoutExercise;
import com.ralberex.mobile.data.entity.WorkoutLog;
import com.ralberex.mobile.data.entity.WorkoutSegments;
import com.ralberex.mobile.data.entity.WorkoutSets;

import java.util.ArrayList;
import java.util.List;

public class ExerciseUtils {

    /**
     * Reports null to listener when the log has no ID, when the DAO is absent or when the lookup
     * fails. Otherwise it reports the DAO's IDs, with this log's ID in front when any of the log's
     * sets names exerciseId. For example, log "abc" holding exercise 42 and a DAO answer of ["x",
     * "y"] yields ["abc", "x", "y"]. If the log lacks the exercise, the DAO answer passes through
     * unchanged.
     */
    public static void workoutLogsIds(PreviousWorkoutDao dao, WorkoutLog entity, int exerciseId, final CommonStringListListener listener) {
        final String usedLogId = entity.getId();
        final List<WorkoutSegments> segments = entity.getWorkoutSegments();
        final boolean usedLogContainsExercise;
        boolean cLocalUsedLogsContainsExercise = false;
        if (segments != null && segments.size() > 0) {
            mainLoop:
            for (WorkoutSegments currentSegment : segments) {
                if (cLocalUsedLogsContainsExercise) {
                    break;
                }
                if (currentSegment != null) {
                    List<WorkoutSets> workoutSets = currentSegment.getWorkoutSets();
                    if (workoutSets != null && workoutSets.size() > 0) {
                        for (WorkoutSets currentWorkoutSet : workoutSets) {
                            // Matching here uses the set's own exercise ID. workoutSetsToDisplay
                            // instead checks the exercises listed inside each set.
                            Integer workoutSetsExerciseId = currentWorkoutSet.getExerciseId();
                            if (workoutSetsExerciseId != null && workoutSetsExerciseId == exerciseId) {
                                cLocalUsedLogsContainsExercise = true;
                                break mainLoop;
                            }
                        }
                    }
                }
            }
        }
        // The scan result is copied into this final variable so the anonymous callback below can
        // capture it. The loop flag is reassigned during the scan and could not be captured.
        usedLogContainsExercise = cLocalUsedLogsContainsExercise;

        // Fetch the exercise's workout log IDs
        if (!TextUtils.isEmpty(usedLogId) && dao != null) {
            dao.getPreviousWorkoutsByExercise(exerciseId, usedLogId, new CommonStringListListener() {
                @Override
                public void handleResponseEntity(List<String> workoutLogIds) {

                    // If the current workout log contains the exercise, add it to the beginning of the list
                    if (usedLogContainsExercise) {
                        // Either branch leaves the current log's ID at index 0.
                        if (workoutLogIds.size() != 0) {
                            workoutLogIds.add(0, usedLogId);
                        } else {
                            workoutLogIds.add(usedLogId);
                        }
                    }
                    listener.handleResponseEntity(workoutLogIds);
                }

                @Override
                public void failure(BBComAPIRequest request) {
                    listener.handleResponseEntity(null);
                }


            });
        } else {
            listener.handleResponseEntity(null);
        }
    }

    /**
     * Returns the sets whose exercise list includes currentExerciseId, in segment order and then
     * set order. A set that lists the exercise twice is added twice. For example, segments
     * [[A{1,2}, B{3}], [C{2}]] searched for ID 2 give [A, C]. The result is a new list, which is
     * empty when nothing matches.
     */
    public static List<WorkoutSets> workoutSetsToDisplay(WorkoutLog entity, int currentExerciseId) {
        List<WorkoutSegments> segments = entity.getWorkoutSegments();
        List<WorkoutSets> workoutSets = new ArrayList<WorkoutSets>();
        if (segments != null && segments.size() > 0) {
            for (WorkoutSegments currentSegment : segments) {
                List<WorkoutSets> setList = currentSegment.getWorkoutSets();
                if (setList == null || setList.size() <= 0) {
                    continue;
                }
                for (WorkoutSets currentSet : setList) {
                    List<WorkoutExercise> currentExercises = currentSet.getExercises();
                    if (currentExercises == null || currentExercises.size() <= 0) {
                        continue;
                    }
                    for (WorkoutExercise currentExercise : currentExercises) {
                        if (currentExercise.getExerciseId() != null && currentExercise.getExerciseId() == currentExerciseId) {
                            workoutSets.add(currentSet);
                        }
                    }
                }

            }
        }
        return workoutSets;
    }
}
