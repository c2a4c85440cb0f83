/*
 * Carries the display data of a food journal like alert, with the same title, photo, meal type and
 * date fields as the comment alert, all read-only through getters.
 */
package com.ralberex.mobile.data.entity.notifications;

import com.ralberex.mobile.data.entity.feeds.MealType;

/**
 * A like of a food journal entry. The reference is the liked entry, held in originalEntityId.
 */
public class FoodJournalLikeAlert extends Alert {

    private String originalEntityId;
    private String title;
    private String photoDescription;
    private String photoUrl;
    private MealType mealType;
    private Long dateTaken;

    public String getOriginalEntityId() {
        return originalEntityId;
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
     * getRef reads originalEntityId, not the alert's own entity id, so it returns null when that
     * field was never set.
     */
    @Override
    public String getRef() {
        return getOriginalEntityId();
    }
}
