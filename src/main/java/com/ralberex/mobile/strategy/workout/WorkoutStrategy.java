/*
 * Serializable holder for a workout template list and a workout log list. Each setter replaces the
 * stored reference and each getter returns it unchanged, so both are null until set.
 */
package com.ralberex.mobile.strategy.workout;

import com.ralberex.mobile.data.entity.WorkoutLogList;
import com.ralberex.mobile.data.entity.WorkoutTemplateList;

public class WorkoutStrategy implements IWorkoutStrategy{

	private static final long serialVersionUID = -8302194298649968794L;
	protected WorkoutTemplateList mWorkoutTemplateList;
	protected WorkoutLogList mWorkoutLogList;
	
	@Override
	public WorkoutTemplateList getWorkoutTemplateList() {
		return mWorkoutTemplateList;
	}

	@Override
	public void setWorkoutTemplateList(WorkoutTemplateList workoutTemplateList) {
		mWorkoutTemplateList = workoutTemplateList;
		
	}
	
	/**
	 * The log list is not part of IWorkoutStrategy, so code holding only the interface type cannot
	 * reach it without a cast to WorkoutStrategy.
	 */
	public WorkoutLogList getWorkoutLogList() {
		return mWorkoutLogList;
	}
	
	public void setWorkoutLogList(WorkoutLogList workoutLogList) {
		mWorkoutLogList = workoutLogList;
	}
	

}
