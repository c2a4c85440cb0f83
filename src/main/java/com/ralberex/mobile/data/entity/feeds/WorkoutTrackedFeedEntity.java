/*
 * Holds a tracked workout as a feed item and builds a WorkoutTrackedFeedCardPermalinkPopulator2
 * from the card view, this entity, the context and the custom actions listener. Among these
 * entities it is the only populator that receives that listener. The rest is data: id and name,
 * timing, totals, demographic, energy level, muscles worked and attached media.
 */
package com.ralberex.mobile.data.entity.feeds;

import android.content.Context;

import com.ralberex.mobile.controls.feeds.BaseFeedCardPermalinkPopulator;
import com.ralberex.mobile.controls.feeds.FeedCardCommonAbstract;
import com.ralberex.mobile.controls.feeds.WorkoutTrackedFeedCardPermalinkPopulator2;
import com.ralberex.mobile.data.entity.Demographic;
import com.ralberex.mobile.data.entity.EnergyLevel;
import com.ralberex.mobile.data.entity.Muscle;
import com.ralberex.mobile.data.entity.media.WorkoutMedia;
import com.ralberex.mobile.fragment.feeds.FeedItemCustomActionsListener;

import java.util.List;

/**
 * Feed entity for a tracked workout. endTime is in epoch milliseconds, duration and cardioDuration
 * in seconds.
 */
public class WorkoutTrackedFeedEntity extends BaseFeedEntity {

    private String workoutId;
    private String workoutName;
    private Long endTime;
    /**
     * duration has a getter but no setter here, so its value comes only from parsing;
     * cardioDuration has both.
     */
    private Integer duration;
    private Integer cardioDuration;
    /**
     * volume is boxed, so it stays null when the response leaves it out.
     */
    private Double volume;
    /**
     * setCount, exerciseCount, rating, demographic and energyLevel have setters but no getters in
     * this class.
     */
    private Integer setCount;
    private Integer exerciseCount;
    private Integer rating;
    private Demographic demographic;
    private EnergyLevel energyLevel;
    /**
     * Both lists are stored by reference as passed to their setters and are null until set.
     */
    private List<Muscle> musclesWorked;
    private List<WorkoutMedia> workoutMedia;

    public String getWorkoutId() {
        return workoutId;
    }

    public void setWorkoutId(String workoutId) {
        this.workoutId = workoutId;
    }

    public String getWorkoutName() {
        return workoutName;
    }

    public void setWorkoutName(String workoutName) {
        this.workoutName = workoutName;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public Integer getDuration() {
        return duration;
    }

    public Integer getCardioDuration() {
        return cardioDuration;
    }

    public void setCardioDuration(Integer cardioDuration) {
        this.cardioDuration = cardioDuration;
    }

    public Double getVolume() {
        return volume;
    }

    public void setVolume(Double volume) {
        this.volume = volume;
    }

    public void setSetCount(Integer setCount) {
        this.setCount = setCount;
    }

    public void setExerciseCount(Integer exerciseCount) {
        this.exerciseCount = exerciseCount;
    }

    public void setRating(Integer rating) {
        this.rating = rating;
    }

    public void setDemographic(Demographic demographic) {
        this.demographic = demographic;
    }

    public void setEnergyLevel(EnergyLevel energyLevel) {
        this.energyLevel = energyLevel;
    }

    public List<Muscle> getMusclesWorked() {
        return musclesWorked;
    }

    public void setMusclesWorked(List<Muscle> musclesWorked) {
        this.musclesWorked = musclesWorked;
    }

    public List<WorkoutMedia> getWorkoutMedia() {
        return workoutMedia;
    }

    public void setWorkoutMedia(List<WorkoutMedia> workoutMedia) {
        this.workoutMedia = workoutMedia;
    }

    @Override
    public BaseFeedCardPermalinkPopulator getFeedCardPermalinkPopulator(FeedCardCommonAbstract baseView, Context context, FeedItemCustomActionsListener customActionsListener) {
        // Built fresh on each call; the listener is passed on unchanged, so a null listener
        // reaches the populator as null.
        return new WorkoutTrackedFeedCardPermalinkPopulator2(baseView, this, context, customActionsListener);
    }
}
