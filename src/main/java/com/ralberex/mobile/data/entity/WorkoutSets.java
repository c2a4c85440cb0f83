/*
 * Models a single set inside a segment: its type string, rest, weight, reps, an exercise id and
 * one WorkoutExercise per exercise. getNewStandardSet picks the set type from how many exercises
 * it is given. Completion is derived from the exercise entries and cached in a transient flag.
 * clone(includeValues) copies the structure, and optionally the recorded values, down into each
 * exercise entry.
 */
package com.ralberex.mobile.data.entity;

import com.ralberex.mobile.data.BBcomApiEntity;

import java.util.ArrayList;
import java.util.List;

public class WorkoutSets extends BBcomApiEntity {
	/**
	 * Sets store the type as a string, and that string differs from the constant name for
	 * REST_PAUSE ("RESTPAUSE"), so stored types must be compared with getTypeString rather than
	 * name().
	 */
	public enum SetTypes {
		STANDARD("STANDARD"),
		DROP("DROP"),
		REST_PAUSE("RESTPAUSE"),
		NEGATIVE("NEGATIVE"),
		SUPER("SUPER");
		
		String typeString;
		private SetTypes(String string) {
			typeString = string;
		}
		public String getTypeString() {
			return typeString;
		}
		@Override
		public String toString() {
			return typeString;
		}
		
	}
	private static final long serialVersionUID = 1625214088474641592L;
	private String settype;
	private Integer rest;
	private Float weight;
	private Integer reps;
	private List<WorkoutExercise> exercises;
	/**
	 * Cached result of hasBeenCompleted; transient, so default Java serialization skips it, as it
	 * does restVisited.
	 */
	private transient boolean completed;
	private Integer exerciseId;
	private transient boolean restVisited;

	/**
	 * With more than one exercise the set becomes SUPER; with one or zero it is STANDARD. An empty
	 * list gives a STANDARD set with no exercises. The list must not be null, since size() is
	 * called on it.
	 */
	public static WorkoutSets getNewStandardSet(List<Exercise> exercises) {
		WorkoutSets newWorkoutSet = new WorkoutSets();	
		if(exercises.size() > 1) {
			newWorkoutSet.setSetType(SetTypes.SUPER.getTypeString());
		} else {
			newWorkoutSet.setSetType(SetTypes.STANDARD.getTypeString());
		}
		List<WorkoutExercise> workoutExercises = new ArrayList<WorkoutExercise>();
		for(Exercise exercise: exercises) {
			 workoutExercises.add(WorkoutExercise.getNewEmptyWorkoutExercise(exercise));
		}
		newWorkoutSet.setExercises(workoutExercises);
		return newWorkoutSet;
	}
	
	public String getSetType() {
		return settype;
	}

	public void setSetType(String setType) {
		this.settype = setType;
	}

	public List<WorkoutExercise> getExercises() {
		return exercises;
	}

	public void setExercises(List<WorkoutExercise> exercises) {
		this.exercises = exercises;
	}

	public Integer getExerciseId() {
		return exerciseId;
	}

	public void setExerciseId(Integer exerciseId) {
		this.exerciseId = exerciseId;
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
	
	public void setCompleted(boolean completed) {
		this.completed = completed;
	}
	
	/**
	 * A single completed exercise is enough to mark the whole set complete. Example: with 2
	 * exercises where only the first is completed, the result is true. The flag is then cached and
	 * stays true until setCompleted(false) is called.
	 */
	public boolean hasBeenCompleted() {
		if(!completed) {
			if(exercises != null && exercises.size() > 0) {
				for(WorkoutExercise e : exercises) {
					if(e.hasBeenCompleted()) {
						completed = true;
					}
				}
			}
				
		}
		return completed;
	}

	public boolean getRestVisited() {
		return restVisited;
	}

	public void setRestVisited(boolean restVisited) {
		this.restVisited = restVisited;
	}

	@Override
	public WorkoutSets clone() {
		// Default copy includes the recorded values.
		return clone(true);
	}

	/**
	 * With includeValues false, only the type, rest and exercise structure survive; exerciseId,
	 * reps, weight and completion are left unset. The exercise entries are cloned with the same
	 * flag. Reading hasBeenCompleted here can also set this source set's cached flag.
	 */
	public WorkoutSets clone(boolean includeValues) {
		WorkoutSets clone = new WorkoutSets();
		clone.setSetType(this.getSetType());
		if(this.getExercises() != null) {
			List<WorkoutExercise> clonedExercises = new ArrayList<WorkoutExercise>();
			for(WorkoutExercise workoutExercise : this.getExercises()) {
				clonedExercises.add(workoutExercise.clone(includeValues));
			}
			clone.setExercises(clonedExercises);
		}
		if(includeValues){
			clone.setExerciseId(this.getExerciseId());
			clone.setReps(this.getReps());
			clone.setWeight(this.getWeight());
			clone.setCompleted(this.hasBeenCompleted());
		}
		clone.setRest(this.getRest());	
		return clone;
	}
}
