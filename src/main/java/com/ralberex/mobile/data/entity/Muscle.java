/*
 * Holds a muscle's id, name, image reference and exercise count behind plain getters and setters,
 * and can make an independent copy of itself.
 */
package com.ralberex.mobile.data.entity;

import com.ralberex.mobile.data.BBcomApiEntity;

/**
 * A muscle as the exercise API sends it, with the number of exercises that work it.
 */
public class Muscle extends BBcomApiEntity {

    private Integer muscleId;
    private String muscleName;
    private String muscleImage;
    /**
     * Null when no count was given; unboxing it into an int without a check throws
     * NullPointerException.
     */
    private Integer exerciseCount;

    public Integer getMuscleId() {
        return muscleId;
    }

    public void setMuscleId(Integer muscleId) {
        this.muscleId = muscleId;
    }

    public String getMuscleName() {
        return muscleName;
    }

    public void setMuscleName(String muscleName) {
        this.muscleName = muscleName;
    }

    public String getMuscleImage() {
        return muscleImage;
    }

    public void setMuscleImage(String muscleImage) {
        this.muscleImage = muscleImage;
    }

    public Integer getExerciseCount() {
        return exerciseCount;
    }

    public void setExerciseCount(Integer exerciseCount) {
        this.exerciseCount = exerciseCount;
    }

    /**
     * Builds a fresh Muscle holding the same four values.
     */
    @Override
    public Muscle clone() {
        // Copying through the setters keeps clone in step with them. All four fields are immutable
        // Integer or String values, so a field-by-field copy is already complete, and later
        // changes to either object leave the other untouched.
        Muscle copy = new Muscle();
        copy.setMuscleId(getMuscleId());
        copy.setMuscleName(getMuscleName());
        copy.setMuscleImage(getMuscleImage());
        copy.setExerciseCount(getExerciseCount());
        return copy;
    }
}
