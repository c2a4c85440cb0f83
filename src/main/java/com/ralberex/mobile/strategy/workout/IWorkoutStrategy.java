/*
 * Serializable contract for an object that stores and returns a workout template list.
 */
package com.ralberex.mobile.strategy.workout;

import com.ralberex.mobile.data.entity.WorkoutTemplateList;

import java.io.Serializable;

public interface IWorkoutStrategy extends Serializable {

	public WorkoutTemplateList getWorkoutTemplateList();

	public void setWorkoutTemplateList(WorkoutTemplateList workoutTemplateList);
}
