/*
 * Describes one trainer program read from JSON by Gson, with each private field bound to a JSON
 * key by @SerializedName and reached through a plain getter and setter pair. Every field is a
 * String, so a JSON number such as 4 under "days" is read as the text "4", and a missing key
 * leaves the field null. Implementing Serializable lets whole instances be written with Java
 * serialization.
 */
package com.ralberex.mobile.data.entity.onboarding;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TrainerProgramInfoEntity implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("goal")
    @Expose
    private String goal;

    @SerializedName("level")
    @Expose
    private String level;

    /**
     * Days and time are text, not numbers; callers that compute with them must parse them and
     * handle null or non-numeric values.
     */
    @SerializedName("days")
    @Expose
    private String days;

    @SerializedName("time")
    @Expose
    private String time;

    /**
     * The two header names and the video name are separate keys; any one of them can be absent and
     * left null while the others are set.
     */
    @SerializedName("headerResIdName")
    @Expose
    private String headerResIdName;

    @SerializedName("headerResIdNameTwo")
    @Expose
    private String headerResIdNameTwo;

    @SerializedName("videoResIdName")
    @Expose
    private String videoResIdName;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("longDescriptionOne")
    @Expose
    private String longDescriptionOne;

    @SerializedName("longDescriptionTwo")
    @Expose
    private String longDescriptionTwo;

    @SerializedName("videoLink")
    @Expose
    private String videoLink;

    /**
     * Getters return the stored reference, and setters store the argument as given, null included,
     * with no checks or conversion.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGoal() {
        return goal;
    }

    public void setGoal(String goal) {
        this.goal = goal;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getHeaderResIdName() {
        return headerResIdName;
    }

    public void setHeaderResIdName(String headerResIdName) {
        this.headerResIdName = headerResIdName;
    }

    public String getHeaderResIdNameTwo() {
        return headerResIdNameTwo;
    }

    public void setHeaderResIdNameTwo(String headerResIdNameTwo) {
        this.headerResIdNameTwo = headerResIdNameTwo;
    }

    public String getVideoResIdName() {
        return videoResIdName;
    }

    public void setVideoResIdName(String videoResIdName) {
        this.videoResIdName = videoResIdName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLongDescriptionOne() {
        return longDescriptionOne;
    }

    public void setLongDescriptionOne(String longDescriptionOne) {
        this.longDescriptionOne = longDescriptionOne;
    }

    public String getLongDescriptionTwo() {
        return longDescriptionTwo;
    }

    public void setLongDescriptionTwo(String longDescriptionTwo) {
        this.longDescriptionTwo = longDescriptionTwo;
    }

    public String getVideoLink() {
        return videoLink;
    }

    public void setVideoLink(String videoLink) {
        this.videoLink = videoLink;
    }

}
