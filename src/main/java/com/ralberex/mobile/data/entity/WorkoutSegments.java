/*
 * Models one workout segment: a group of exercises together with the sets performed for them, plus
 * a note, a tip, a sort position and a rest value. getNewWorkoutSegment builds a fresh segment
 * from plain Exercise objects, creating one SegmentExercise per exercise and the requested number
 * of standard sets through WorkoutSets. Completion is not stored directly but derived from the
 * sets in hasBeenCompleted and then cached. The clone overloads copy the segment and its lists,
 * passing their flags on to the set and exercise clones.
 */
package com.ralberex.mobile.data.entity;

import com.ralberex.mobile.data.BBcomApiEntity;
import com.ralberex.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class WorkoutSegments extends BBcomApiEntity {

	private static final long serialVersionUID = -5021452793383688005L;
	private String note;
	private String tip;
	private Integer sortOrder;
	private Integer rest;
	private List<WorkoutSets> workoutSets;
	private List<SegmentExercise> exercises;
	/**
	 * Cached completion flag, written by hasBeenCompleted once every set reports complete;
	 * transient, so default Java serialization skips it.
	 */
	private transient boolean completed;
	private transient boolean viewedTip = false;

	/**
	 * Every set is built from the same exercises list, so with 2 exercises and setCount 3 the
	 * segment gets 2 SegmentExercise entries and 3 SUPER sets, each holding 2 WorkoutExercise
	 * entries. setCount 0 leaves an empty set list, and rest stays null.
	 */
	public static WorkoutSegments getNewWorkoutSegment(List<Exercise> exercises, int sortOrder, int setCount) {
		WorkoutSegments newSegment = new WorkoutSegments();
		newSegment.setNote("");
		newSegment.setSortOrder(sortOrder);
		newSegment.setTip("");
		List<SegmentExercise> segmentExercises = new ArrayList<SegmentExercise>();
		for (Exercise exercise : exercises) {
			segmentExercises.add(SegmentExercise.getNewSegmentExercise(exercise));
		}

		newSegment.setExercises(segmentExercises);
		List<WorkoutSets> segmentSets = new ArrayList<WorkoutSets>();
		for (int i = 0; i < setCount; i++) {
			segmentSets.add(WorkoutSets.getNewStandardSet(exercises));
		}
		newSegment.setWorkoutSets(segmentSets);
		return newSegment;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		// Stored value goes through sanitizeString, so getNote can return something different from
		// the argument.
		this.note = StringUtils.sanitizeString(note);
	}

	public String getTip() {
		return tip;
	}

	public void setTip(String tip) {
		this.tip = StringUtils.sanitizeString(tip);
	}

	public Integer getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(Integer sortOrder) {
		this.sortOrder = sortOrder;
	}

	public Integer getRest() {
		return rest;
	}

	public void setRest(Integer rest) {
		this.rest = rest;
	}

	public List<WorkoutSets> getWorkoutSets() {
		return workoutSets;
	}

	public void setWorkoutSets(List<WorkoutSets> workoutSets) {
		this.workoutSets = workoutSets;
	}

	public List<SegmentExercise> getExercises() {
		return exercises;
	}

	public void setExercises(List<SegmentExercise> exercises) {
		this.exercises = exercises;
	}

	public void setCompleted(boolean completed) {
		this.completed = completed;
	}

	/**
	 * True only when every set is complete; a null or empty set list leaves the result false.
	 * Example: with 3 sets of which 2 are complete it returns false; after the third completes it
	 * returns true. Once true, the flag stays true until setCompleted(false) is called, even if a
	 * set later changes.
	 */
	public boolean hasBeenCompleted() {
		if (!completed) {
			if (workoutSets != null && workoutSets.size() > 0) {
				int count = 0;
				for (WorkoutSets set : workoutSets) {
					if (set.hasBeenCompleted()) {
						count++;
					}
				}
				if (count == workoutSets.size()) {
					completed = true;
				}

			}
		}

		return completed;
	}

	@Override
	public WorkoutSegments clone() {
		// Default copy keeps set values and leaves the exercises unconverted.
		return clone(false, true);
	}

	/**
	 * Null lists stay null in the copy rather than becoming empty. The completed and viewedTip
	 * flags are not copied, but the copy can still report completion if its sets were cloned with
	 * values.
	 */
	public WorkoutSegments clone(boolean convertOriginalExerciseToRealExercise, boolean includeValues) {
		WorkoutSegments clone = new WorkoutSegments();
		clone.setNote(this.getNote());
		clone.setRest(this.getRest());
		clone.setSortOrder(this.getSortOrder());
		clone.setTip(this.getTip());
		// Sets
		if (this.getWorkoutSets() != null) {
			List<WorkoutSets> clonedSets = new ArrayList<WorkoutSets>();
			for (WorkoutSets set : this.getWorkoutSets()) {
				clonedSets.add(set.clone(includeValues));
			}

			clone.setWorkoutSets(clonedSets);
		}

		// Exercises
		if (this.getExercises() != null) {
			List<SegmentExercise> clonedExercises = new ArrayList<SegmentExercise>();
			for (SegmentExercise segmentExercise : this.getExercises()) {
				clonedExercises.add(segmentExercise.clone(convertOriginalExerciseToRealExercise));
			}

			clone.setExercises(clonedExercises);
		}

		return clone;
	}

	public boolean hasViewedTip() {
		return viewedTip;
	}

	public void setViewedTip(boolean viewedTip) {
		this.viewedTip = viewedTip;
	}
}
