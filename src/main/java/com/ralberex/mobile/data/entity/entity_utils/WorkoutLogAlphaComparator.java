package com.ralberex.mobile.data.entity.entity_utils;

import android.text.TextUtils;

import com.ralberex.mobile.data.entity.WorkoutLog;

import java.util.Comparator;

/**
 * Nulls are not guarded, so a null workout throws a NullPointerException.
 */
public class WorkoutLogAlphaComparator implements Comparator<WorkoutLog> {

    /**
     * Orders by name, then newest start time first, then id.
     * @return  a positive number if workout1 is after workout2, a negative number if it is before, or 0 if they are equal
     */
    @Override
    public int compare(WorkoutLog workout1, WorkoutLog workout2) {
        // compare names
        String name1 = workout1.getName();
        String name2 = workout2.getName();
        if(!TextUtils.isEmpty(name1) && !TextUtils.isEmpty(name2)) {
            // String.compareTo is case-sensitive, so uppercase names sort before lowercase ones.
            int nameComparison = name1.compareTo(name2);
            if (nameComparison == 0) {
                // compare startTime
                Long startTime1 = workout1.getStartTime();
                Long startTime2 = workout2.getStartTime();
                // With equal names, if either start time is null the workouts compare as equal.
                if (startTime1 != null && startTime2 != null) {
                    // The operands are reversed so that, among equal names, newer start times come
                    // first.
                    int startTimeComparison = startTime2.compareTo(startTime1);
                    if (startTimeComparison == 0) {
                        // compare id
                        String id1 = workout1.getId();
                        String id2 = workout2.getId();
                        // If an id is empty, workouts whose names and start times match compare as
                        // equal.
                        if (!TextUtils.isEmpty(id1) && !TextUtils.isEmpty(id2)) {
                            int idComparison = id1.compareTo(id2);
                            return  idComparison;
                        }
                    } else {
                        return startTimeComparison;
                    }
                }
            } else {
                return nameComparison;
            }
        } else {
            // Workouts with empty or null names sort before named ones. Two unnamed workouts
            // compare as equal.
            if(!TextUtils.isEmpty(name1)) {
                // workout2's name is empty, so workout1 is after workout2
                return 1;
            } else if(!TextUtils.isEmpty(name2)){
                // workout1's name is empty, so workout1 is before workout2
                return -1;
            }
        }
        return 0;
    }
}
