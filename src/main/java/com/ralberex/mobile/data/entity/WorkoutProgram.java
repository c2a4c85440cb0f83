/*
 * Holds a workout program's descriptive data, totals, creator details, dates and related goals,
 * elements, articles and supplements as a plain API entity. Every field is read and written
 * through a getter and setter pair that has no other logic. The exceptions are setName and
 * setDescription, which pass their input through StringUtils.sanitizeString before storing it, so
 * those two fields hold the sanitized text rather than the raw argument.
 */
package com.ralberex.mobile.data.entity;

import com.ralberex.mobile.data.BBcomApiEntity;
import com.ralberex.mobile.data.entity.programs.Article;
import com.ralberex.mobile.data.entity.programs.Supplement;
import com.ralberex.utils.StringUtils;

public class WorkoutProgram extends BBcomApiEntity {

	private static final long serialVersionUID = 4489846481208067447L;

	/**
	 * An Integer here, while WorkoutLog keeps creatorId as a Long; it is reached through
	 * getCreatorId and setCreatorId despite the field's lower-case spelling.
	 */
	private Integer creatorid;
	private String description;
	private String name;
	private Long userid;
	private Boolean complete;
	private Integer numberOfDays;
	private Integer cycles;
	private Long createDate;
	/**
	 * An Integer here, unlike the Long used by WorkoutLog, so it holds values only up to
	 * Integer.MAX_VALUE (2147483647).
	 */
	private Integer lastModified;
	private Boolean deleted;
	private Level level;
	private Integer levelId;
	private String latestSnapshot;
	private String programId;
	private Integer totalDays;
	private Integer totalWeeks;
	private Integer totalTimePerWeek;
	private Integer cardioTimePerWeek;
	private Double averageWorkoutDaysPerWeek;
	private Double averageWorkoutLength;
	private Integer ratingCount;
	/**
	 * Arrays rather than lists, and the getters return and the setters store the same array
	 * reference, so changing an element through a getter's result changes this program.
	 */
	private Goals[] goals; 
	private ProgramElements[] elements;
	private Article[] articles;
	private Supplement[] supplements;
	private Demographic demographic;
	private String imageURL;
	private String creatorProfilePicThumb;
	private String creatorUsername;
	/**
	 * The start and end dates are kept as strings and are not parsed here, unlike createDate,
	 * which is a Long.
	 */
	private String startDate;
	private Long trackedWorkouts;
	private String endDate;
	private String id;
	private Long userProgramId;
	/**
	 * Defaults to false, but setFromLocalDb accepts null and getFromLocalDb returns it unchanged,
	 * so callers that unbox the result must handle null.
	 */
	private Boolean fromLocalDb = false;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Integer getCreatorId() {
		return creatorid;
	}

	public void setCreatorId(Integer creatorid) {
		this.creatorid = creatorid;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		// Stores the result of StringUtils.sanitizeString rather than the argument, so
		// getDescription may return something other than what was passed in.
		this.description = StringUtils.sanitizeString(description);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		// Sanitized the same way as the description.
		this.name = StringUtils.sanitizeString(name);
	}

	public Long getUserid() {
		return userid;
	}

	public void setUserid(Long userid) {
		this.userid = userid;
	}

	public Boolean getComplete() {
		return complete;
	}

	public void setComplete(Boolean complete) {
		this.complete = complete;
	}

	public Integer getNumberOfDays() {
		return numberOfDays;
	}

	public void setNumberOfDays(Integer numberOfDays) {
		this.numberOfDays = numberOfDays;
	}

	public Integer getCycles() {
		return cycles;
	}

	public void setCycles(Integer cycles) {
		this.cycles = cycles;
	}

	public Long getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Long createDate) {
		this.createDate = createDate;
	}

	public Integer getLastModified() {
		return lastModified;
	}

	public void setLastModified(Integer lastModified) {
		this.lastModified = lastModified;
	}

	public Boolean getDeleted() {
		return deleted;
	}

	public void setDeleted(Boolean deleted) {
		this.deleted = deleted;
	}

	public Level getLevel() {
		return level;
	}

	public void setLevel(Level level) {
		this.level = level;
	}

	public Demographic getDemographic() {
		return demographic;
	}

	public void setDemographic(Demographic demographic) {
		this.demographic = demographic;
	}

	public Integer getLevelId() {
		return levelId;
	}

	public void setLevelId(Integer levelId) {
		this.levelId = levelId;
	}

	public String getLatestSnapshot() {
		return latestSnapshot;
	}

	public void setLatestSnapshot(String latestSnapshot) {
		this.latestSnapshot = latestSnapshot;
	}

	public String getProgramId() {
		return programId;
	}

	public void setProgramId(String programId) {
		this.programId = programId;
	}

	public Integer getTotalDays() {
		return totalDays;
	}

	public void setTotalDays(Integer totalDays) {
		this.totalDays = totalDays;
	}

	public Integer getTotalWeeks() {
		return totalWeeks;
	}

	public void setTotalWeeks(Integer totalWeeks) {
		this.totalWeeks = totalWeeks;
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

	public Double getAverageWorkoutDaysPerWeek() {
		return averageWorkoutDaysPerWeek;
	}

	public void setAverageWorkoutDaysPerWeek(Double averageWorkoutDaysPerWeek) {
		this.averageWorkoutDaysPerWeek = averageWorkoutDaysPerWeek;
	}

	public Double getAverageWorkoutLength() {
		return averageWorkoutLength;
	}

	public void setAverageWorkoutLength(Double averageWorkoutLength) {
		this.averageWorkoutLength = averageWorkoutLength;
	}

	public Integer getRatingCount() {
		return ratingCount;
	}

	public void setRatingCount(Integer ratingCount) {
		this.ratingCount = ratingCount;
	}

	public Goals[] getGoals() {
		return goals;
	}

	public void setGoals(Goals[] goals) {
		this.goals = goals;
	}

	public ProgramElements[] getElements() {
		return elements;
	}

	public void setElements(ProgramElements[] elements) {
		this.elements = elements;
	}

	public Article[] getArticles() {
		return articles;
	}

	/**
	 * Named setArticle, though it replaces the whole articles array that getArticles returns.
	 */
	public void setArticle(Article[] articles) {
		this.articles = articles;
	}

	/**
	 * Named getSupplement, though it returns the whole supplements array that setSupplements
	 * stores.
	 */
	public Supplement[] getSupplement() {
		return supplements;
	}

	public void setSupplements(Supplement[] supplements) {
		this.supplements = supplements;
	}

	public String getImageURL() {
		return imageURL;
	}

	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}

	public String getCreatorProfilePicThumb() {
		return creatorProfilePicThumb;
	}

	public void setCreatorProfilePicThumb(String creatorProfilePicThumb) {
		this.creatorProfilePicThumb = creatorProfilePicThumb;
	}

	public String getCreatorUsername() {
		return creatorUsername;
	}

	public void setCreatorUsername(String creatorUsername) {
		this.creatorUsername = creatorUsername;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public Long getTrackedWorkouts() {
		return trackedWorkouts;
	}

	public void setTrackedWorkouts(Long trackedWorkouts) {
		this.trackedWorkouts = trackedWorkouts;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public Long getUserProgramId() {
		return userProgramId;
	}

	public void setUserProgramId(Long userProgramId) {
		this.userProgramId = userProgramId;
	}

	public Boolean getFromLocalDb() {
		return fromLocalDb;
	}

	public void setFromLocalDb(Boolean fromLocalDb) {
		this.fromLocalDb = fromLocalDb;
	}

}
