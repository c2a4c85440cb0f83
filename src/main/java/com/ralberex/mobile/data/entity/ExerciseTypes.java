/*
 * Wraps the exercise type list; getTypes returns the stored list itself, not a copy, and null
 * until filled.
 */
package com.ralberex.mobile.data.entity;

import com.ralberex.mobile.data.BBcomApiEntity;

import java.util.List;

/**
 * The exercise type list of /exercises/gettypes.
 */
public class ExerciseTypes extends BBcomApiEntity {

    private List<ExerciseType> types;

    public List<ExerciseType> getTypes() {
        return types;
    }
}
