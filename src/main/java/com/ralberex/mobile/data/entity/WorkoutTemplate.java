/*
 * Holds a workout template's metadata (ids, creator, goals, muscles, level, demographic, counts,
 * durations, ratings) and its list of segments. Two copy methods build new objects from a
 * template, and both need a CopyTemplateListener to supply the logged-in user id.
 * createTemplateFromTemplate makes a new template, keeping set values and pointing parent at the
 * source id. createLogFromTemplate makes a WorkoutLog instead: set values are stripped, some
 * counters are reset, and templateId points back to the source. In both, list fields are rebuilt
 * and nested Muscle, Goals, Level and Demographic objects are cloned, so editing a copy does not
 * alter the source's lists.
 */
package com.ralberex.mobile.data.entity;

import com.ralberex.mobile.data.BBcomApiEntity;
import com.ralberex.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * POJO Representation of a Workout Template.
 */
public class WorkoutTemplate extends BBcomApiEntity {

	private static final long serialVersionUID = 7859966229901425389L;
	/**
	 * Copies receive an id built from "TEMP_" and the current time in milliseconds.
	 */
	private String id;
	private Boolean complete;
	private Long createDate;
	private Long creatorId;
	private Long userId;
	private Long lastModified;
	private String lastSaved;
	private String name;
	private String description;

	/**
	 * Each related item is held both as an id and as an object (demographic, level, goals,
	 * muscles), and the copy methods carry both forms over independently; nothing here keeps them
	 * consistent.
	 */
	private Integer demographicId;
	private Demographic demographic;

	private Integer levelId;
	private Level level;

	private List<Goals> goals;
	private List<Integer> goalsIds;

	private List<Muscle> musclesWorked;
	private List<Integer> musclesWorkedIds;

	private String status;
	private String totalWeight;
	private String maxWeight;
	private String volume;

	private Integer setCount;
	private Integer repCount;
	private Integer exerciseCount;
	private Integer cardioDuration;

	private Integer calculatedDuration;
	private Integer estimatedDuration;

	private String creatorUsername;
	private String creatorProfilePic;

	private List<WorkoutSegments> workoutSegments;
	private Float ratingAverage;
	private Integer ratingCount;
	private String latestSnapshot;
	private String parent;

	/**
	 * Starts false for every new instance; neither copy method sets it, so copies keep false.
	 */
	private Boolean fromCache = false;

	/**
	 * Stays null unless set; createLogFromTemplate passes it on only when it is non-null.
	 */
	private Long userWorkoutProgramId = null;

	public WorkoutTemplate() {

	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Boolean getComplete() {
		return complete;
	}

	public void setComplete(Boolean complete) {
		this.complete = complete;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Long getCreatorId() {
		return creatorId;
	}

	public void setCreatorId(Long creatorId) {
		this.creatorId = creatorId;
	}

	public Long getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Long createDate) {
		this.createDate = createDate;
	}

	public List<Muscle> getMusclesWorked() {
		return musclesWorked;
	}

	public void setMusclesWorked(List<Muscle> musclesWorked) {
		this.musclesWorked = musclesWorked;
	}

	public Demographic getDemographic() {
		return demographic;
	}

	public void setDemographic(Demographic demographic) {
		this.demographic = demographic;
	}

	public List<Goals> getGoals() {
		return goals;
	}

	public void setGoals(List<Goals> goals) {
		this.goals = goals;
	}

	public Long getLastModified() {
		return lastModified;
	}

	public void setLastModified(Long lastModified) {
		this.lastModified = lastModified;
	}

	public String getLastSaved() {
		return lastSaved;
	}

	public void setLastSaved(String lastSaved) {
		this.lastSaved = lastSaved;
	}

	public Level getLevel() {
		return level;
	}

	public void setLevel(Level level) {
		this.level = level;
	}

	public Integer getLevelId() {
		return levelId;
	}

	public void setLevelId(Integer levelId) {
		this.levelId = levelId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		// Names pass through sanitizeString, and the copy methods route the source name through
		// this setter again. Descriptions are handled the same way.
		this.name = StringUtils.sanitizeString(name);
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getVolume() {
		return volume;
	}

	public void setVolume(String volume) {
		this.volume = volume;
	}

	public String getTotalWeight() {
		return totalWeight;
	}

	public void setTotalWeight(String totalWeight) {
		this.totalWeight = totalWeight;
	}

	public String getMaxWeight() {
		return maxWeight;
	}

	public void setMaxWeight(String maxWeight) {
		this.maxWeight = maxWeight;
	}

	public Integer getDemographicId() {
		return demographicId;
	}

	public void setDemographicId(Integer demographicId) {
		this.demographicId = demographicId;
	}


	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = StringUtils.sanitizeString(description);

	}

	public Integer getCardioDuration() {
		return cardioDuration;
	}

	public void setCardioDuration(Integer cardioDuration) {
		this.cardioDuration = cardioDuration;
	}

	public Integer getExerciseCount() {
		return exerciseCount;
	}

	public void setExerciseCount(Integer exerciseCount) {
		this.exerciseCount = exerciseCount;
	}

	public Integer getRepCount() {
		return repCount;
	}

	public void setRepCount(Integer repCount) {
		this.repCount = repCount;
	}

	public Integer getSetCount() {
		return setCount;
	}

	public void setSetCount(Integer setCount) {
		this.setCount = setCount;
	}

	public Integer getCalculatedDuration() {
		return calculatedDuration;
	}

	public void setCalculatedDuration(Integer calculatedDuration) {
		this.calculatedDuration = calculatedDuration;
	}

	public Integer getEstimatedDuration() {
		return estimatedDuration;
	}

	public void setEstimatedDuration(Integer estimatedDuration) {
		this.estimatedDuration = estimatedDuration;
	}

	public List<WorkoutSegments> getWorkoutSegments() {
		return workoutSegments;
	}

	public void setWorkoutSegments(List<WorkoutSegments> workoutSegments) {
		this.workoutSegments = workoutSegments;
	}

	public String getCreatorUsername() {
		return creatorUsername;
	}

	public void setCreatorUsername(String creatorUsername) {
		this.creatorUsername = creatorUsername;
	}

	public String getCreatorProfilePic() {
		return creatorProfilePic;
	}

	public void setCreatorProfilePic(String creatorProfilePic) {
		this.creatorProfilePic = creatorProfilePic;
	}

	public List<Integer> getGoalsIds() {
		return goalsIds;
	}

	public void setGoalsIds(List<Integer> goalsIds) {
		this.goalsIds = goalsIds;
	}

	public List<Integer> getMusclesWorkedIds() {
		return musclesWorkedIds;
	}

	public void setMusclesWorkedIds(List<Integer> musclesWorkedIds) {
		this.musclesWorkedIds = musclesWorkedIds;
	}

	public Float getRatingAverage() {
		return ratingAverage;
	}

	public void setRatingAverage(Float ratingAverage) {
		this.ratingAverage = ratingAverage;
	}

	public Integer getRatingCount() {
		return ratingCount;
	}

	public void setRatingCount(Integer ratingCount) {
		this.ratingCount = ratingCount;
	}

	public String getParent() {
		return parent;
	}

	public void setParent(String parent) {
		this.parent = parent;
	}
	
	public String getLatestSnapshot() {
		return latestSnapshot;
	}
	public void setLatestSnapshot(String latestSnapshot) {
		this.latestSnapshot = latestSnapshot;
	}

	/**
	 * A null listener throws IllegalStateException before anything is built. The copy is marked
	 * complete and keeps the source's status and creatorId, while userId becomes the logged-in
	 * user.
	 */
	public WorkoutTemplate createTemplateFromTemplate(CopyTemplateListener listener) {
		if (listener == null) {
			throw new IllegalStateException("The CoplyLogListener cannot be null");
		}
		WorkoutTemplate template = new WorkoutTemplate();
		// The id and createDate read the clock in separate calls, so they can differ by a
		// millisecond or more, and lastModified reads it again.
		template.setId("TEMP_" + System.currentTimeMillis());
		template.setComplete(true);
		template.setStatus(this.getStatus());
		template.setCreatorId(this.getCreatorId());
		template.setCreateDate(System.currentTimeMillis());
		if (this.getMusclesWorked() != null) {
			// A new list holding cloned muscles, so changing the copy's list or its items leaves
			// the source untouched.
			List<Muscle> musclesWorked = new ArrayList<Muscle>();
			for (Muscle muscle : this.getMusclesWorked()) {
				musclesWorked.add(muscle.clone());
			}
			template.setMusclesWorked(musclesWorked);
		}

		if (this.getDemographic() != null) {
			template.setDemographic(this.getDemographic().clone());
		}
		template.setDemographicId(this.getDemographicId());
		template.setDescription(this.getDescription());
		if (this.getGoals() != null) {
			List<Goals> goals = new ArrayList<Goals>();
			for (Goals goal : this.getGoals()) {
				goals.add(goal.clone());
			}
			template.setGoals(goals);
		}
		// Integer ids are immutable, so copying the references into a new list is enough to
		// separate the two lists.
		if (this.getGoalsIds() != null) {
			List<Integer> goalsIds = new ArrayList<Integer>();
			for (Integer goalId : this.getGoalsIds()) {
				goalsIds.add(goalId);
			}
			template.setGoalsIds(goalsIds);
		}

		template.setLastModified(System.currentTimeMillis());
		// Saved state is cleared on the copy rather than carried over from the source.
		template.setLastSaved(null);
		if (this.getLevel() != null) {
			template.setLevel(this.getLevel().clone());
		}
		template.setLevelId(this.getLevelId());
		template.setName(this.getName());
		template.setUserId(listener.getLoggedInUserId());
		if (getWorkoutSegments() != null) {
			List<WorkoutSegments> clonedSegments = new ArrayList<WorkoutSegments>();
			for (WorkoutSegments segment : getWorkoutSegments()) {
				// Only segments with neither exercises nor sets are dropped
				if (segment.getExercises().size() > 0 || segment.getWorkoutSets().size() > 0) {
					// The no-argument clone keeps set values, so reps, weight and completion carry
					// over into the new template.
					clonedSegments.add(segment.clone());
				}
			}
			template.setWorkoutSegments(clonedSegments);
		}
		template.setCardioDuration(this.getCardioDuration());
		template.setExerciseCount(this.getExerciseCount());
		template.setMaxWeight(this.getMaxWeight());
		if (this.getMusclesWorkedIds() != null) {
			List<Integer> musclesWorkedIds = new ArrayList<Integer>();
			for (Integer musclesWorkedId : this.getMusclesWorkedIds()) {
				musclesWorkedIds.add(musclesWorkedId);
			}
			template.setMusclesWorkedIds(musclesWorkedIds);
		}
		template.setRepCount(this.getRepCount());
		template.setSetCount(this.getSetCount());
		template.setTotalWeight(this.getTotalWeight());
		template.setVolume(this.getVolume());
		template.setCalculatedDuration(this.getCalculatedDuration());
		template.setEstimatedDuration(this.getEstimatedDuration());
		// Ratings, durations and counts are copied as they are, unlike in createLogFromTemplate.
		template.setRatingAverage(getRatingAverage());
		template.setRatingCount(getRatingCount());
		// Links the copy to the template it came from.
		template.setParent(this.getId());
		return template;
	}

	/**
	 * A null listener throws IllegalStateException. The log starts incomplete, and both creatorId
	 * and userId are set to the logged-in user. Unlike the template copy, it does not carry over
	 * calculated or estimated duration, ratings or parent.
	 */
	public WorkoutLog createLogFromTemplate(CopyTemplateListener listener) {
		if (listener == null) {
			throw new IllegalStateException("The CoplyLogListener cannot be null");
		}
		WorkoutLog log = new WorkoutLog();
		log.setId("TEMP_" + System.currentTimeMillis());
		log.setComplete(false);
		// Only an exact, case-sensitive "DELETED" is changed to "ACTIVE"; any other value,
		// including null, is copied unchanged. For example, "deleted" stays "deleted".
		if (this.getStatus() != null && this.getStatus().equals("DELETED")) {
			log.setStatus("ACTIVE");
		} else {
			log.setStatus(this.getStatus());
		}
		
		log.setCreatorId(listener.getLoggedInUserId());
		log.setCreateDate(System.currentTimeMillis());
		if (this.getMusclesWorked() != null) {
			List<Muscle> musclesWorked = new ArrayList<Muscle>();
			for (Muscle muscle : this.getMusclesWorked()) {
				musclesWorked.add(muscle.clone());
			}
			log.setMusclesWorked(musclesWorked);
		}

		if (this.getDemographic() != null) {
			log.setDemographic(this.getDemographic().clone());
		}
		log.setDemographicId(this.getDemographicId());
		log.setDescription(this.getDescription());
		if (this.getGoals() != null) {
			List<Goals> goals = new ArrayList<Goals>();
			for (Goals goal : this.getGoals()) {
				goals.add(goal.clone());
			}
			log.setGoals(goals);
		}
		if (this.getGoalsIds() != null) {
			List<Integer> goalsIds = new ArrayList<Integer>();
			for (Integer goalId : this.getGoalsIds()) {
				goalsIds.add(goalId);
			}
			log.setGoalsIds(goalsIds);
		}

		log.setLastModified(System.currentTimeMillis());
		log.setLastSaved(null);
		if (this.getLevel() != null) {
			log.setLevel(this.getLevel().clone());
		}
		log.setLevelId(this.getLevelId());
		log.setName(this.getName());
		log.setUserId(listener.getLoggedInUserId());
		if (getWorkoutSegments() != null) {
			List<WorkoutSegments> clonedSegments = new ArrayList<WorkoutSegments>();
			for (WorkoutSegments segment : getWorkoutSegments()) {
				// Only segments with neither exercises nor sets are dropped
				if (segment.getExercises().size() > 0 || segment.getWorkoutSets().size() > 0) {
					// Converts original exercises and drops set values, so the log's sets keep
					// their type, rest and exercise structure but have no reps, weight, exerciseId
					// or completion.
					clonedSegments.add(segment.clone(true, false));
				}
			}
			log.setWorkoutSegments(clonedSegments);
		}
		// Cardio duration and rep count start at 0 in the log, while the set count, weight and
		// volume figures are copied from the template.
		log.setCardioDuration(0);
		log.setExerciseCount(this.getExerciseCount());
		log.setMaxWeight(this.getMaxWeight());
		if (this.getMusclesWorkedIds() != null) {
			List<Integer> musclesWorkedIds = new ArrayList<Integer>();
			for (Integer musclesWorkedId : this.getMusclesWorkedIds()) {
				musclesWorkedIds.add(musclesWorkedId);
			}
			log.setMusclesWorkedIds(musclesWorkedIds);
		}
		log.setRepCount(0);
		log.setSetCount(this.getSetCount());
		log.setTotalWeight(this.getTotalWeight());
		log.setVolume(this.getVolume());
		// Records which template the log was made from.
		log.setTemplateId(this.getId());
		
		// When the id is null the setter is not called, so the log keeps whatever value it was
		// constructed with.
		if(getUserWorkoutProgramId() != null) {
			log.setUserWorkoutProgramId(getUserWorkoutProgramId());
		}
		return log;
	}

	public Boolean getFromCache() {
		return fromCache;
	}

	public void setFromCache(Boolean fromCache) {
		this.fromCache = fromCache;
	}
	
	public Long getUserWorkoutProgramId() {
		return userWorkoutProgramId;
	}
	
	public void setUserWorkoutProgramId(Long userWorkoutProgramId) {
		this.userWorkoutProgramId = userWorkoutProgramId;
	}

	/**
	 * Supplies the logged-in user id that both copy methods write into the new object's user
	 * fields.
	 */
	public static interface CopyTemplateListener {
		Long getLoggedInUserId();
	}
}
