/*
 * Carries the display data of a food journal comment alert: title, photo text and link, meal type
 * and date taken, all read-only through getters.
 */
package com.ralberex.mobile.data.entity.notifications;

import com.ralberex.mobile.data.entity.feeds.MealType;

/**
 * A comment on a food journal entry. externalRef is the entry's id and is also the reference.
 */
public class FoodJournalCommentAlert extends Alert {

    private String externalRef;
    private String title;
    private String photoDescription;
    private String photoUrl;
    private MealType mealType;
    private Long dateTaken;

    public String getExternalRef() {
        return externalRef;
    }

    public String getTitle() {
        return title;
    }

    public String getPhotoDescription() {
        return photoDescription;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public MealType getMealType() {
        return mealType;
    }

    public Long getDateTaken() {
        return dateTaken;
    }

    /**
     * getRef returns externalRef as held, so it is null when none was set, and it does not fall
     * back to the alert's entity id.
     */
    @Override
    public String getRef() {
        return getExternalRef();
    }
}
