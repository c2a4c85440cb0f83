/*
 * Describes one program in full: identity, dates, goal and level, weekly workload figures, creator
 * details and demographic. It is a plain bean whose fields are all object types, so each one stays
 * null until it is set. One field uses a Gson name annotation to match its JSON key.
 */
package com.ralberex.mobile.data.entity.programs;

import com.ralberex.mobile.data.BBcomApiEntity;
import com.google.gson.annotations.SerializedName;

public class ProgramDetailed extends BBcomApiEntity {
	
	private Long id;
	private String name;
	private String description;

	/**
	 * Dates are held as raw Long values rather than date types; this class fixes no unit for them,
	 * and null means the value is unset.
	 */
	private Long startDate;
	private Long lastModifiedDate;

	private Long userId;
	private ProgramGoal mainGoal;
	private ProgramLevel level;

	/**
	 * These workload figures are boxed, so a missing value is null, and unboxing it into an int or
	 * float throws a NullPointerException.
	 */
	private Integer totalWeeks;
	private Float averageWorkoutDaysPerWeek;
	private Integer averageWorkoutLength;
	private Integer totalTimePerWeek;
	private Integer cardioTimePerWeek;
	/**
	 * Gson reads and writes this field under the all-lower-case key creatorid. Fields without the
	 * annotation use their Java names under Gson's default naming policy.
	 */
	@SerializedName("creatorid")
	private Long creatorId;
	private String creatorUsername;
	private String creatorProfilePicThumb;
	private Integer trackCount;
	private ProgramDemographic demographic;

	/**
	 * Typed as a String while id is a Long, the same as in ProgramDaySummary.
	 */
	private String parentProgramId;

	/**
	 * Kept separate from startDate and lastModifiedDate; nothing in this class orders the three
	 * dates.
	 */
	private Long createDate;

	/**
	 * Gson uses this no-argument constructor to create instances when it deserializes.
	 */
	public ProgramDetailed() {
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getParentProgramId() {
		return parentProgramId;
	}

	public void setParentProgramId(String parentProgramId) {
		this.parentProgramId = parentProgramId;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Long getLastModifiedDate() {
		return lastModifiedDate;
	}

	public void setLastModifiedDate(Long lastModifiedDate) {
		this.lastModifiedDate = lastModifiedDate;
	}

	public Long getStartDate() {
		return startDate;
	}

	public void setStartDate(Long startDate) {
		this.startDate = startDate;
	}

	public ProgramGoal getMainGoal() {
		return mainGoal;
	}

	public void setMainGoal(ProgramGoal mainGoal) {
		this.mainGoal = mainGoal;
	}

	public ProgramLevel getLevel() {
		return level;
	}

	public void setLevel(ProgramLevel level) {
		this.level = level;
	}

	public Integer getTotalWeeks() {
		return totalWeeks;
	}

	public void setTotalWeeks(Integer totalWeeks) {
		this.totalWeeks = totalWeeks;
	}

	public Float getAverageWorkoutDaysPerWeek() {
		return averageWorkoutDaysPerWeek;
	}

	public void setAverageWorkoutDaysPerWeek(Float averageWorkoutDaysPerWeek) {
		this.averageWorkoutDaysPerWeek = averageWorkoutDaysPerWeek;
	}

	public Integer getAverageWorkoutLength() {
		return averageWorkoutLength;
	}

	public void setAverageWorkoutLength(Integer averageWorkoutLength) {
		this.averageWorkoutLength = averageWorkoutLength;
	}

	public Integer getTotalTimePerWeek() {
		return totalTimePerWeek;
	}

	public void setTotalTimePerWeek(Integer totalTimePerWeek) {
		this.totalTimePerWeek = totalTimePerWeek;
	}

	public Integer getCardioTimePerWeek() {
		return cardioTimePerWeek;
	}

	public void setCardioTimePerWeek(Integer cardioTimePerWeek) {
		this.cardioTimePerWeek = cardioTimePerWeek;
	}

	public Long getCreatorId() {
		return creatorId;
	}

	public void setCreatorId(Long creatorId) {
		this.creatorId = creatorId;
	}

	public String getCreatorUsername() {
		return creatorUsername;
	}

	public void setCreatorUsername(String creatorUsername) {
		this.creatorUsername = creatorUsername;
	}

	public String getCreatorProfilePicThumb() {
		return creatorProfilePicThumb;
	}

	public void setCreatorProfilePicThumb(String creatorProfilePicThumb) {
		this.creatorProfilePicThumb = creatorProfilePicThumb;
	}

	public Integer getTrackCount() {
		return trackCount;
	}

	public void setTrackCount(Integer trackCount) {
		this.trackCount = trackCount;
	}

	public ProgramDemographic getDemographic() {
		return demographic;
	}

	public void setDemographic(ProgramDemographic demographic) {
		this.demographic = demographic;
	}

	public Long getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Long createDate) {
		this.createDate = createDate;
	}
}
