/*
 * Carries one food journal entry between parsing and the UI as plain fields with getters and
 * setters and no logic. Dates stay as text and the time zone offset as a number, so any conversion
 * to local time happens in the code that reads them.
 */
package com.ralberex.mobile.data.entity.foodjournal;

import com.ralberex.mobile.data.BBcomApiEntity;
import com.ralberex.mobile.data.entity.feeds.FoodJournalRating;
import com.ralberex.mobile.data.entity.feeds.MealType;

/**
 * One food journal entry. dateTaken and dateUploaded are "yyyy-MM-dd HH:mm:ss" strings;
 * timeZoneOffset is the user's GMT offset in hours; likesCount is filled by the loader.
 */
public class FoodJournalEntry extends BBcomApiEntity {

    /**
     * id, photoUrl, permalink and dateUploaded have getters but no setters, so they come only from
     * parsing; userId has only a setter.
     */
    private String id;
    private Long userId;
    private String title;
    private String description;
    private MealType mealType;
    private FoodJournalRating rating;
    private String photoUrl;
    private String permalink;
    /**
     * The dates are kept as strings, not parsed; setDateTaken stores whatever text it gets without
     * checking its format.
     */
    private String dateTaken;
    private String dateUploaded;
    /**
     * Boxed hour offset that is null when absent, so check before using it; an offset of 2 moves a
     * UTC hour of 10 to 12.
     */
    private Long timeZoneOffset;
    /**
     * likesCount is a primitive int, so unlike the other fields it reads 0, not null, before a
     * loader sets it.
     */
    private int likesCount;

    public String getId() {
        return id;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public MealType getMealType() {
        return mealType;
    }

    public void setMealType(MealType mealType) {
        this.mealType = mealType;
    }

    public FoodJournalRating getRating() {
        return rating;
    }

    public void setRating(FoodJournalRating rating) {
        this.rating = rating;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getPermalink() {
        return permalink;
    }

    public String getDateTaken() {
        return dateTaken;
    }

    public void setDateTaken(String dateTaken) {
        this.dateTaken = dateTaken;
    }

    public String getDateUploaded() {
        return dateUploaded;
    }

    public Long getTimeZoneOffset() {
        return timeZoneOffset;
    }

    public void setTimeZoneOffset(Long timeZoneOffset) {
        this.timeZoneOffset = timeZoneOffset;
    }

    public int getLikesCount() {
        return likesCount;
    }

    public void setLikesCount(int likesCount) {
        this.likesCount = likesCount;
    }
}
