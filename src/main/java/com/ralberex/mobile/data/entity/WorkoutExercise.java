/*
 * Models one exercise inside a workout: which exercise it is, its rest time, the values a user
 * logged (reps, weight, duration, distance, calories, heart rate, setting) and a From/To range for
 * each. The className string, serialized under the JSON key "@class", holds one of the
 * WorkoutExerciseClassname strings. When no workoutSet is attached, that string decides how
 * hasBeenCompleted judges completion. hasBeenCompleted caches a true result in a transient flag.
 * clone(includeValues) builds a copy that either keeps the logged values or drops them, while
 * carrying each logged value into its range's lower bound.
 */
package com.ralberex.mobile.data.entity;

import com.ralberex.mobile.data.BBcomApiEntity;
import com.google.gson.annotations.SerializedName;

public class WorkoutExercise extends BBcomApiEntity {

	private static final long serialVersionUID = 8751002058528431434L;
	private String units;

	/**
	 * Builds an entry with only its class name and exercise id filled in, both taken from the
	 * given Exercise. Every value and range stays null and completed stays false. A null exercise
	 * throws NullPointerException.
	 */
	public static WorkoutExercise getNewEmptyWorkoutExercise(Exercise exercise) {
		WorkoutExercise workoutExercise = new WorkoutExercise();
		workoutExercise.setClassName(exercise.getClassnameBasedOnType());
		workoutExercise.setExerciseId(exercise.getExerciseId());
		return workoutExercise;
	}

	/**
	 * Maps each exercise kind to the fully qualified class name string that className holds.
	 * toString returns that string, and hasBeenCompleted compares className against it.
	 */
	public enum WorkoutExerciseClassname {
		CARDIO("com.ralberex.api.entity.workout.WorkoutCardioExercise"), PLYO_STRETCHING("com.ralberex.api.entity.workout.WorkoutPlyoExercise"), STRENGTH(
				"com.ralberex.api.entity.workout.WorkoutStrengthExercise");

		private String classnameString;

		private WorkoutExerciseClassname(String classname) {
			this.classnameString = classname;
		}

		public String toString() {
			return classnameString;
		}
	}

	@SerializedName("@class")
	private String className;
	private String exerciseSource;
	private WorkoutSets workoutSet;
	private Integer rest;
	private Integer exerciseId;
	private Integer reps;
	private Float weight;
	private Exercise coreExercise;
	private CustomExercise customExercise;
	private Integer duration;
	private Float distance;
	private Integer calories;
	private Integer heartRate;
	private Integer setting;
	/**
	 * Each value has a From/To range beside it. When clone finds a From bound missing, it fills
	 * the bound from the logged value.
	 */
	private Integer repsFrom;
	private Integer repsTo;
	private Float weightFrom;
	private Float weightTo;
	private Integer durationFrom;
	private Integer durationTo;
	private Float distanceFrom;
	private Float distanceTo;
	private Integer caloriesFrom;
	private Integer caloriesTo;
	private Integer heartRateFrom;
	private Integer heartRateTo;
	private Integer settingFrom;
	private Integer settingTo;
	/**
	 * Being transient keeps the cached flag out of Gson and Java serialization, so a deserialized
	 * object starts false and recomputes the flag on first check.
	 */
	private transient boolean completed;

	public Integer getExerciseId() {
		return exerciseId;
	}

	public void setExerciseId(Integer exerciseId) {
		this.exerciseId = exerciseId;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getExerciseSource() {
		return exerciseSource;
	}

	public void setExerciseSource(String exerciseSource) {
		this.exerciseSource = exerciseSource;
	}

	public WorkoutSets getWorkoutSet() {
		return workoutSet;
	}

	public void setWorkoutSet(WorkoutSets workoutSet) {
		this.workoutSet = workoutSet;
	}

	public Integer getRest() {
		return rest;
	}

	public void setRest(Integer rest) {
		this.rest = rest;
	}

	public Integer getReps() {
		return reps;
	}

	public void setReps(Integer reps) {
		this.reps = reps;
	}

	public Float getWeight() {
		return weight;
	}

	public void setWeight(Float weight) {
		this.weight = weight;
	}

	public Exercise getCoreExercise() {
		return coreExercise;
	}

	public void setCoreExercise(Exercise coreExercise) {
		this.coreExercise = coreExercise;
	}

	public CustomExercise getCustomExercise() {
		return customExercise;
	}

	public void setCustomExercise(CustomExercise customExercise) {
		this.customExercise = customExercise;
	}

	public Integer getDuration() {
		return duration;
	}

	public void setDuration(Integer duration) {
		this.duration = duration;
	}

	/**
	 * @return the repsFrom
	 */
	public Integer getRepsFrom() {
		return repsFrom;
	}

	/**
	 * @param repsFrom
	 *            the repsFrom to set
	 */
	public void setRepsFrom(Integer repsFrom) {
		this.repsFrom = repsFrom;
	}

	/**
	 * @return the repsTo
	 */
	public Integer getRepsTo() {
		return repsTo;
	}

	/**
	 * @param repsTo
	 *            the repsTo to set
	 */
	public void setRepsTo(Integer repsTo) {
		this.repsTo = repsTo;
	}

	public Float getDistance() {
		return distance;
	}

	public void setDistance(Float distance) {
		this.distance = distance;
	}

	public Integer getCalories() {
		return calories;
	}

	public void setCalories(Integer calories) {
		this.calories = calories;
	}

	public Integer getHeartRate() {
		return heartRate;
	}

	public void setHeartRate(Integer heartRate) {
		this.heartRate = heartRate;
	}

	public Integer getSetting() {
		return setting;
	}

	public void setSetting(Integer setting) {
		this.setting = setting;
	}

	public String getUnits() {
		return units;
	}

	public void setUnits(String units) {
		this.units = units;
	}

	public Float getWeightFrom() {
		return weightFrom;
	}

	public void setWeightFrom(Float weightFrom) {
		this.weightFrom = weightFrom;
	}

	public Float getWeightTo() {
		return weightTo;
	}

	public void setWeightTo(Float weightTo) {
		this.weightTo = weightTo;
	}

	public Integer getDurationFrom() {
		return durationFrom;
	}

	public void setDurationFrom(Integer durationFrom) {
		this.durationFrom = durationFrom;
	}

	public Integer getDurationTo() {
		return durationTo;
	}

	public void setDurationTo(Integer durationTo) {
		this.durationTo = durationTo;
	}

	public Float getDistanceFrom() {
		return distanceFrom;
	}

	public void setDistanceFrom(Float distanceFrom) {
		this.distanceFrom = distanceFrom;
	}

	public Float getDistanceTo() {
		return distanceTo;
	}

	public void setDistanceTo(Float distanceTo) {
		this.distanceTo = distanceTo;
	}

	public Integer getCaloriesFrom() {
		return caloriesFrom;
	}

	public void setCaloriesFrom(Integer caloriesFrom) {
		this.caloriesFrom = caloriesFrom;
	}

	public Integer getCaloriesTo() {
		return caloriesTo;
	}

	public void setCaloriesTo(Integer caloriesTo) {
		this.caloriesTo = caloriesTo;
	}

	public Integer getHeartRateFrom() {
		return heartRateFrom;
	}

	public void setHeartRateFrom(Integer heartRateFrom) {
		this.heartRateFrom = heartRateFrom;
	}

	public Integer getHeartRateTo() {
		return heartRateTo;
	}

	public void setHeartRateTo(Integer heartRateTo) {
		this.heartRateTo = heartRateTo;
	}

	public Integer getSettingFrom() {
		return settingFrom;
	}

	public void setSettingFrom(Integer settingFrom) {
		this.settingFrom = settingFrom;
	}

	public Integer getSettingTo() {
		return settingTo;
	}

	public void setSettingTo(Integer settingTo) {
		this.settingTo = settingTo;
	}

	/**
	 * Once completed is true it is returned without rechecking. While it is false, every call
	 * recomputes it.
	 */
	public boolean hasBeenCompleted() {
		if (!completed) {
			// An attached workout set decides alone. Its answer is taken even when it is false and
			// reps or duration are set on this object.
			if (workoutSet != null)
				completed = workoutSet.hasBeenCompleted();
			else if (className != null && className.equals(WorkoutExerciseClassname.CARDIO.toString())) {
				if (duration != null)
					completed = true;
			}
			else if (className != null && className.equals(WorkoutExerciseClassname.PLYO_STRETCHING.toString())) {
				if (duration != null && reps != null) {
					completed = true;
				}
			}
			else {
				if (reps != null)
					completed = true;
			}
		}

		return completed;
	}

	/**
	 * Lets callers set or clear the cached flag directly. Clearing it makes the next
	 * hasBeenCompleted call recompute from the current fields.
	 */
	public void setCompleted(boolean completed) {
		this.completed = completed;
	}

	@Override
	public WorkoutExercise clone() {
		// The no-argument form keeps the logged values and the completion state.
		return clone(true);
	}

	/**
	 * The exercise id, class name, source and rest are copied in every case. The workout set, core
	 * exercise and custom exercise are duplicated through their own clone methods rather than
	 * shared with the original.
	 */
	public WorkoutExercise clone(boolean includeValues) {
		WorkoutExercise cloned = new WorkoutExercise();

		if (getExerciseId() != null)
			cloned.setExerciseId(getExerciseId());

		if (getClassName() != null)
			cloned.setClassName(getClassName());

		if (getExerciseSource() != null)
			cloned.setExerciseSource(getExerciseSource());

		if (getWorkoutSet() != null)
			cloned.setWorkoutSet(getWorkoutSet().clone(includeValues));

		if (getCoreExercise() != null) {
			cloned.setCoreExercise(getCoreExercise().clone());
		}

		if (getCustomExercise() != null) {
			cloned.setCustomExercise(getCustomExercise().clone());
		}

		if (getRest() != null)
			cloned.setRest(getRest());

		// Logged values and completion are copied only when includeValues is true. Otherwise they
		// stay null on the copy and its completed flag stays false.
		if (includeValues) {
			if (getReps() != null)
				cloned.setReps(getReps());

			if (getWeight() != null)
				cloned.setWeight(getWeight());

			if (getDuration() != null)
				cloned.setDuration(getDuration());

			if (getDistance() != null)
				cloned.setDistance(getDistance());

			if (getCalories() != null)
				cloned.setCalories(getCalories());

			if (getHeartRate() != null)
				cloned.setHeartRate(getHeartRate());

			if (getSetting() != null)
				cloned.setSetting(getSetting());

			if (getUnits() != null)
				cloned.setUnits(getUnits());

			// Calling hasBeenCompleted here can also set this object's own cached flag.
			cloned.setCompleted(hasBeenCompleted());
		}

		// A missing From bound falls back to the logged value whatever includeValues is. For
		// example, reps 12 with repsFrom null and includeValues false gives a copy with reps null
		// and repsFrom 12. To bounds have no such fallback and are copied only when already set.
		if (getRepsFrom() != null)
			cloned.setRepsFrom(getRepsFrom());
		else if (getReps() != null)
			cloned.setRepsFrom(getReps());

		if (getRepsTo() != null)
			cloned.setRepsTo(getRepsTo());

		if (getWeightFrom() != null)
			cloned.setWeightFrom(getWeightFrom());
		else if (getWeight() != null)
			cloned.setWeightFrom(getWeight());

		if (getWeightTo() != null)
			cloned.setWeightTo(getWeightTo());

		if (getDurationFrom() != null)
			cloned.setDurationFrom(getDurationFrom());
		else if (getDuration() != null)
			cloned.setDurationFrom(getDuration());

		if (getDurationTo() != null)
			cloned.setDurationTo(getDurationTo());

		if (getDistanceFrom() != null)
			cloned.setDistanceFrom(getDistanceFrom());
		else if (getDistance() != null)
			cloned.setDistanceFrom(getDistance());

		if (getDistanceTo() != null)
			cloned.setDistanceTo(getDistanceTo());

		if (getCaloriesFrom() != null)
			cloned.setCaloriesFrom(getCaloriesFrom());
		else if (getCalories() != null)
			cloned.setCaloriesFrom(getCalories());

		if (getCaloriesTo() != null)
			cloned.setCaloriesTo(getCaloriesTo());

		if (getHeartRateFrom() != null)
			cloned.setHeartRateFrom(getHeartRateFrom());
		else if (getHeartRate() != null)
			cloned.setHeartRateFrom(getHeartRate());

		if (getHeartRateTo() != null)
			cloned.setHeartRateTo(getHeartRateTo());

		if (getSettingFrom() != null)
			cloned.setSettingFrom(getSettingFrom());
		else if (getSetting() != null)
			cloned.setSettingFrom(getSetting());

		if (getSettingTo() != null)
			cloned.setSettingTo(getSettingTo());

		return cloned;
	}

}
