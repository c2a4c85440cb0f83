/*
 * Holds one logged workout as an API entity: its timing, totals, goals, muscles, gym, level,
 * segments and attached media. New logs come from createNewLog, which fills in a generic
 * demographic, generic goals and one placeholder media entry. They can also come from
 * getNewLogFromLog, which builds a fresh, incomplete copy of an existing log under a new temporary
 * id for the user that a CopyLogListener supplies. Before sending,
 * encodeEmojiAndOtherSpecialCharacters rewrites the name, the description and the first media
 * entry's text in place, keeping the raw name aside. getStartTime fills in a missing start time on
 * first read, and trackingStarted scans the nested segments, sets and exercises for any recorded
 * value.
 */
package com.ralberex.mobile.data.entity;

import android.util.Log;

import com.ralberex.mobile.data.BBcomApiEntity;
import com.ralberex.mobile.data.entity.media.Media;
import com.ralberex.mobile.data.entity.media.WorkoutMedia;
import com.ralberex.utils.APIStringUtils;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WorkoutLog extends BBcomApiEntity {

	private static final long serialVersionUID = -2168526674701603077L;

	/**
	 * Eleven named values from 0 through 10 for a self rating; the rating field is a plain
	 * Integer, and setRating accepts any value without checking it against these constants.
	 */
	public static final int SELF_RATING_0 = 0;
	public static final int SELF_RATING_1 = 1;
	public static final int SELF_RATING_2 = 2;
	public static final int SELF_RATING_3 = 3;
	public static final int SELF_RATING_4 = 4;	
	public static final int SELF_RATING_5 = 5;
	public static final int SELF_RATING_6 = 6;
	public static final int SELF_RATING_7 = 7;
	public static final int SELF_RATING_8 = 8;
	public static final int SELF_RATING_9 = 9;
	public static final int SELF_RATING_10 = 10;
		
	/**
	 * createNewLog and getNewLogFromLog set this to TEMP_ followed by the current time in
	 * milliseconds; any other id arrives through setId.
	 */
	@Expose
	private String id;
	
	@Expose
	private Long lastModified;
	
	@Expose
	private String lastSaved;
	
	@Expose
	private String name;
	
	@Expose
	private String maxWeight;
	
	@Expose
	private String volume;
	
	@Expose
	private Boolean complete;
	
	@Expose
	private String status;

	@Expose
	private Integer setCount;

	@Expose
	private List<WorkoutSegments> workoutSegments;

	@Expose
	private List<WorkoutMedia> workoutMedia;
	
	@Expose
	private Integer cardioDuration;

	@Expose
	private Integer repCount;

	@Expose
	private Long startTime;

	@Expose
	private Long userId;

	@Expose
	private Demographic demographic;

	@Expose
	private Integer demographicId;

	@Expose
	private String description;

	@Expose
	private List<Goals> goals;

	@Expose
	private Long createDate;

	@Expose
	private List<Muscle> musclesWorked;

	@Expose
	private Long creatorId;

	@Expose
	private Integer exerciseCount;

	@Expose
	private Integer energyLevelId;

	@Expose
	private Long endTime;

	@Expose
	private EnergyLevel energyLevel;

	@Expose
	private Long gymId;
	
	@Expose
	private Integer rating;

	@Expose
	private String totalWeight;

	@Expose
	private List<Integer> goalsIds;

	@Expose
	private List<Integer> musclesWorkedIds;

	@Expose
	private Gym gym;

	@Expose
	private Level level;

	@Expose
	private Integer levelId;

	@Expose
	private String templateId;
	
	@Expose
	private Long userWorkoutProgramId = null;
	
	@Expose
	private transient boolean needsSync = false;
	
	@Expose
	private boolean restBetweenSets = true;
	
	@Expose
	private boolean restBetweenSegments = true; //when you transition from one WorkoutSegment to another
	
	/**
	 * Primitive, so an absent value is 0 rather than null.
	 */
	@Expose
	private int defaultRestTime;
	
	/**
	 * Transient like needsSync, and it may stay null, which getIsFromCache reports as false.
	 */
	@Expose
	private transient Boolean isFromCache;
	
	/**
	 * Builds an incomplete log that the given user owns and created, using one clock reading so
	 * the TEMP_ id and createDate match: at now = 5000 the id is TEMP_5000 and createDate is 5000.
	 * Two calls in the same millisecond yield the same id.
	 */
	public static WorkoutLog createNewLog(long loggedInUserId){
		WorkoutLog log = new WorkoutLog();
		long now = System.currentTimeMillis();
		String tempId = "TEMP_" + now;
		log.setId(tempId);
		
		log.setComplete(false);
		log.setCreatorId(loggedInUserId);
		log.setCreateDate(now);
		log.setUserId(loggedInUserId);
		log.setDemographic(Demographic.getGenericDemographic());
		// Must come after setDemographic, because the id is read back from the demographic that
		// was just stored.
		log.setDemographicId(log.getDemographic().getId());
		
		// goals and goalsIds are parallel lists; here both hold the single generic entry, so the
		// ids match the objects.
		List<Goals> newLogGoals = new ArrayList<Goals>();
		Goals genericGoals = Goals.getGenericGoals();
		newLogGoals.add(genericGoals);
		log.setGoals(newLogGoals);
		
		Integer goalsId = genericGoals.getId();
		List<Integer> newGoalsIds = new ArrayList<Integer>();
		newGoalsIds.add(goalsId);
		log.setGoalsIds(newGoalsIds);
		// Gives the log exactly one blank media entry, which encodeEmojiAndOtherSpecialCharacters
		// later reads at index 0.
		log.setWorkoutMedia(createEmptyWorkoutMedia());
		
		return log;
	}
	
	/**
	 * Returns a new mutable list holding one photo-type WorkoutMedia whose title, description,
	 * preview path and path are empty strings rather than null. Each call allocates fresh objects,
	 * so no two logs share the entry.
	 */
	public static List<WorkoutMedia> createEmptyWorkoutMedia(){
		List<WorkoutMedia> emptyList = new ArrayList<WorkoutMedia>(1);
		WorkoutMedia media = new WorkoutMedia();
		media.setType(Media.MediaType.photo);
		media.setTitle("");
		media.setDescription("");
		media.setPreviewPath("");
		media.setPath("");
		emptyList.add(media);
		return emptyList;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMaxWeight() {
		return maxWeight;
	}

	public void setMaxWeight(String maxWeight) {
		this.maxWeight = maxWeight;
	}

	public String getVolume() {
		return volume;
	}

	public void setVolume(String volume) {
		this.volume = volume;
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

	public Integer getSetCount() {
		return setCount;
	}

	public void setSetCount(Integer setCount) {
		this.setCount = setCount;
	}

	public List<WorkoutSegments> getWorkoutSegments() {
		return workoutSegments;
	}

	public void setWorkoutSegments(List<WorkoutSegments> workoutSegments) {
		this.workoutSegments = workoutSegments;
	}

	public Integer getCardioDuration() {
		return cardioDuration;
	}

	public void setCardioDuration(Integer cardioDuration) {
		this.cardioDuration = cardioDuration;
	}

	public Integer getRepCount() {
		return repCount;
	}

	public void setRepCount(Integer repCount) {
		this.repCount = repCount;
	}

	/**
	 * Not a pure getter: when startTime is null it writes a value back, and it may write endTime
	 * too. With endTime 10000 the start becomes 9000. With both null, endTime becomes the current
	 * time and startTime one second earlier, so later calls return the same pair.
	 */
	public Long getStartTime() {
		if(startTime==null)
		{
			// if for some reason we don't have a start time set, set it and 1 second before the end.
			if(endTime==null)
			{
				endTime = new Date().getTime();
			}
			startTime = endTime - 1000;
		}
		return startTime;
	}
	
	public void setStartTime(Long startTime) {
		this.startTime = startTime;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Demographic getDemographic() {
		return demographic;
	}

	public void setDemographic(Demographic demographic) {
		this.demographic = demographic;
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
		this.description = description;
	}

	public List<Goals> getGoals() {
		return goals;
	}

	public void setGoals(List<Goals> goals) {
		this.goals = goals;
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

	public Long getCreatorId() {
		return creatorId;
	}

	public void setCreatorId(Long creatorId) {
		this.creatorId = creatorId;
	}

	public Integer getExerciseCount() {
		return exerciseCount;
	}

	public void setExerciseCount(Integer exerciseCount) {
		this.exerciseCount = exerciseCount;
	}

	public Integer getEnergyLevelId() {
		return energyLevelId;
	}

	public void setEnergyLevelId(Integer energyLevelId) {
		this.energyLevelId = energyLevelId;
	}

	public Long getEndTime() {
		return endTime;
	}

	public void setEndTime(Long endTime) {
		this.endTime = endTime;
	}

	public EnergyLevel getEnergyLevel() {
		return energyLevel;
	}

	public void setEnergyLevel(EnergyLevel energyLevel) {
		this.energyLevel = energyLevel;
	}

	public Long getGymId() {
		return gymId;
	}

	public void setGymId(Long gymId) {
		this.gymId = gymId;
	}

	public Integer getRating() {
		return rating;
	}

	public void setRating(Integer rating) {
		this.rating = rating;
	}

	public String getTotalWeight() {
		return totalWeight;
	}

	public void setTotalWeight(String totalWeight) {
		this.totalWeight = totalWeight;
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

	public Gym getGym() {
		return gym;
	}

	public void setGym(Gym gym) {
		this.gym = gym;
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

	public String getTemplateId() {
		return templateId;
	}

	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}

	public boolean getNeedsSync() {
		return needsSync;
	}

	public void setNeedsSync(boolean needsSync) {
		this.needsSync = needsSync;
	}
	
	public boolean isRestBetweenSets() {
		return restBetweenSets;
	}

	public void setRestBetweenSets(boolean restBetweenSets) {
		this.restBetweenSets = restBetweenSets;
	}

	public boolean isRestBetweenSegments() {
		return restBetweenSegments;
	}

	public void setRestBetweenSegments(boolean restBetweenSegments) {
		this.restBetweenSegments = restBetweenSegments;
	}
	
	public int getDefaultRestTime() {
		return defaultRestTime;
	}

	public void setDefaultRestTime(int defaultRestTime) {
		this.defaultRestTime = defaultRestTime;
	}

	/**
	 * Returns a new incomplete log for the listener's user and leaves this log unchanged. Muscles,
	 * demographic, goals, level, gym and segments are copied through clone, and the id lists go
	 * into new ArrayLists, so the copy gets its own lists; strings and numbers are assigned
	 * directly. These are not carried over: start and end times, rating, energy level, volume,
	 * total weight, media, the program id, the rest settings and the sync and cache flags.
	 */
	public WorkoutLog getNewLogFromLog(CopyLogListener listener)
	{
		// A null listener is rejected up front because both creatorId and userId come from it.
		if(listener == null){
			throw new IllegalStateException("The CopyLogListener cannot be null");
		}
		
		WorkoutLog newLog = new WorkoutLog();
		// The temporary id, createDate and lastModified each take a separate clock reading, so
		// they can differ by a millisecond.
		String tempId = "TEMP_" + System.currentTimeMillis();
		newLog.setId(tempId);
		newLog.setComplete(false);
		newLog.setStatus(this.getStatus());

		newLog.setCreatorId(listener.getLoggedInUserId());
		newLog.setCreateDate(System.currentTimeMillis());

		if(this.getMusclesWorked() !=null)
		{
			List<Muscle> newMusclesWorked = new ArrayList<Muscle>();
			for(Muscle muscleWorked : this.getMusclesWorked()){
				newMusclesWorked.add(muscleWorked.clone());
			}
			newLog.setMusclesWorked(newMusclesWorked);
		}

		if (this.getDemographic() != null) {
			newLog.setDemographic(this.demographic.clone());
		}
		newLog.setDemographicId(this.getDemographicId());

		newLog.setDescription(this.getDescription());

		if(this.getGoals() !=null)
		{
			List<Goals> newGoals = new ArrayList<Goals>();
			for(Goals workoutGoal : this.getGoals()){
				newGoals.add(workoutGoal.clone());
			}
			newLog.setGoals(newGoals);
		}

		if (this.getGoalsIds() !=null)
		{
			List<Integer> newGoalsIds = new ArrayList<Integer>();
			newGoalsIds.addAll(this.goalsIds);
			newLog.setGoalsIds(newGoalsIds);
		}

		newLog.setLastModified(System.currentTimeMillis());
		// Cleared rather than copied from the source, while lastModified is set to now.
		newLog.setLastSaved(null);

		if (this.getLevel() != null) {
			newLog.setLevel(this.getLevel().clone());
		}
		newLog.setLevelId(this.getLevelId());
		newLog.setName(this.getName());
		newLog.setUserId(listener.getLoggedInUserId());

		// Segments with neither exercises nor sets are left out, so the copy can have fewer
		// segments than the source, and an empty source list yields an empty, non-null list. Each
		// segment must return non-null lists from both getExercises and getWorkoutSets.
		if(this.getWorkoutSegments() !=null)
		{
			List<WorkoutSegments> newWorkoutSegments = new ArrayList<WorkoutSegments>();
			for(WorkoutSegments logSegments : this.getWorkoutSegments()){
				if (logSegments.getExercises().size() > 0
						|| logSegments.getWorkoutSets().size() > 0) {
					WorkoutSegments newSegment = logSegments.clone(false, false);
					newWorkoutSegments.add(newSegment);
				}
			}
			newLog.setWorkoutSegments(newWorkoutSegments);
		}
		newLog.setCardioDuration(this.getCardioDuration());
		newLog.setExerciseCount(this.getExerciseCount());
		newLog.setMaxWeight(this.getMaxWeight());

		if (this.getMusclesWorkedIds() !=null)
		{
			List<Integer> newMusclesWorkedIds = new ArrayList<Integer>();
			newMusclesWorkedIds.addAll(this.musclesWorkedIds);
			newLog.setMusclesWorkedIds(newMusclesWorkedIds);
		}
		newLog.setRepCount(this.getRepCount());
		newLog.setSetCount(this.getSetCount());

		if(this.getGym() != null){
			newLog.setGym(this.getGym().clone());
		}
		newLog.setGymId(this.getGymId());
		newLog.setTemplateId(this.getTemplateId());

		return newLog;
	}

	/**
	 * Supplies the user id that getNewLogFromLog writes to both creatorId and userId.
	 */
	public interface CopyLogListener
	{
		public Long getLoggedInUserId();
	}

	public Long getUserWorkoutProgramId() {
		return userWorkoutProgramId;
	}

	public void setUserWorkoutProgramId(Long userWorkoutProgramId) {
		this.userWorkoutProgramId = userWorkoutProgramId;
	}
	
	/**
	 * Maps a null flag to false so callers always get a definite answer.
	 */
	public Boolean getIsFromCache() {
		return isFromCache != null ? isFromCache : false;
	}

	public void setIsFromCache(Boolean isFromCache) {
		this.isFromCache = isFromCache;
	}

	public List<WorkoutMedia> getWorkoutMedia() {
		return workoutMedia;
	}
	
	public void setWorkoutMedia(List<WorkoutMedia> workoutMedia) {
		this.workoutMedia = workoutMedia;
	}

	private String unencodedName;

	/**
	 * Rewrites fields in place, so call it once per log: a second call would encode the already
	 * encoded text and store that as unencodedName. Only the first media entry is touched. Its
	 * description has line feeds turned into spaces before encoding, while its title is encoded as
	 * it is.
	 */
	public void encodeEmojiAndOtherSpecialCharacters() {
		unencodedName = name;
		setName(APIStringUtils.encode(getName(), "UTF-8"));
		setDescription(APIStringUtils.encode(getDescription(), "UTF-8"));
		if (getWorkoutMedia() != null && getWorkoutMedia().size() > 0) {
			String customStamp = getWorkoutMedia().get(0).getTitle();
			String gson = getWorkoutMedia().get(0).getDescription();
			if (gson != null) {
				gson = gson.replace("\n", " ");
			}
			Log.d(WorkoutLog.class.getSimpleName(), "workout Description contains emoji");
			getWorkoutMedia().get(0).setDescription(APIStringUtils.encode(gson, "UTF-8"));
			Log.d(WorkoutLog.class.getSimpleName(), "workout Custom Stamp contains emoji");
			getWorkoutMedia().get(0).setTitle(APIStringUtils.encode(customStamp, "UTF-8"));
		}
	}

	public String getUnencodedName() {
		return unencodedName;
	}

	/**
	 * Checks the values inside the log to see if tracking was started. If any weight, distance
	 * or duration is > 0 then tracking is assumed to have started.
	 * @return true if any of the values were set, false if none were
	 */
	public boolean trackingStarted() {
		// Returns at the first exercise with a positive weight, distance or duration, and null
		// values count as unset. For weight 0, distance null and duration 30, the duration check
		// returns true. Only workoutSegments itself is null-checked, so each segment's sets and
		// each set's exercises must be non-null.
		if (getWorkoutSegments() != null) {
			for (WorkoutSegments segment : getWorkoutSegments()) {
				for (WorkoutSets set : segment.getWorkoutSets()) {
					for (WorkoutExercise exercise : set.getExercises()) {
						if (exercise.getWeight() != null && exercise.getWeight() > 0) {
							return true;
						}
						if (exercise.getDistance() != null && exercise.getDistance() > 0) {
							return true;
						}
						if (exercise.getDuration() != null && exercise.getDuration() > 0) {
							return true;
						}
					}
				}
			}
		}
		// Also reached when workoutSegments is null or every nested list is empty.
		return false;
	}
}
