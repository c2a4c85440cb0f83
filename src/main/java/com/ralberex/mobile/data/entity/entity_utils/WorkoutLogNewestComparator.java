package com.ralberex.mobile.data.entity.entity_utils;

import android.text.TextUtils;

import com.ralberex.mobile.data.entity.WorkoutLog;

import java.util.Comparator;

/**
 * Nulls are not guarded, so a null workout throws a NullPointerException.
 */
public class WorkoutLogNewestComparator implements Comparator<WorkoutLog> {

    /*
    * This Comparator will sort newest workouts first
    * @return  a number greater than 0 if workout1 is after workout2, 0 if they are equal, or a number less than 0 if workout1 is before workout2
     */
    @Override
    public int compare(WorkoutLog workout1, WorkoutLog workout2) {
        // compare startTime
        Long startTime1 = workout1.getStartTime();
        Long startTime2 = workout2.getStartTime();
        if(startTime1 != null && startTime2 != null) {
            // The operands are reversed, so larger (newer) start times sort first.
            int startTimeComparison = startTime2.compareTo(startTime1);
            if (startTimeComparison == 0) {
                // compare names
                String name1 = workout1.getName();
                String name2 = workout2.getName();
                // With equal start times, an empty name sorts before a non-empty one.
                if (!TextUtils.isEmpty(name1) && !TextUtils.isEmpty(name2)) {
                    int nameComparison = name1.compareTo(name2);
                    if (nameComparison == 0) {
                        // compare id
                        String id1 = workout1.getId();
                        String id2 = workout2.getId();
                        // An empty id sorts before a non-empty one; workouts whose start times and
                        // names match and whose ids are both empty compare as equal.
                        if (!TextUtils.isEmpty(id1) && !TextUtils.isEmpty(id2)) {
                            int idComparison = id1.compareTo(id2);
                            return  idComparison;
                        } else if (!TextUtils.isEmpty(id1)) {
                            return 1;
                        } else if (!TextUtils.isEmpty(id2)) {
                            return -1;
                        }
                    } else {
                        return nameComparison;
                    }
                } else if (!TextUtils.isEmpty(name1)) {
                    return 1;
                } else if (!TextUtils.isEmpty(name2)) {
                    return -1;
                }
            } else {
                return startTimeComparison;
            }
        } else {
            // A workout with a start time sorts after one without, so workouts with no start time
            // come before all timed ones.
            if(startTime1 != null) {
                // workout2's start time is empty, so workout1 is after workout2
                return 1;
            } else if(startTime2 != null){
                // workout1's start time is empty, so workout1 is before workout2
                return -1;
            }
        }
        return 0;
    }
}
