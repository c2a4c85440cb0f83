/*
 * Photo feed item for food journal entries, with photo URLs, meal type, rating, timing and a count
 * of added photos.
 */
package com.ralberex.mobile.data.entity.feeds;

import java.util.List;

public interface IFoodJournalFeedItem extends IPhotoFeedItem{

	String getPhotoUrl();
    Long getDateTaken();

    void setPhotoUrl(String photoUrl);

    String getFoodJournalPhotoId();

    void setFoodJournalPhotoId(String value);

    /**
     * Unlike the boxed `getDateTaken`, this offset is a primitive `long` and cannot be null.
     */
    long getTimezoneOffset();

    void setTimezoneOffset(long value);
    MealType getMealType();
    void setMealType(MealType mealType);

    String getDescription();

    void setDescription(String description);

    String getTitle();

    void setTitle(String title);
    /**
     * Narrows the rollup events list to `FoodJournalFeedEntity`.
     */
    public List<FoodJournalFeedEntity> getEvents();

    public void setEvents(List<FoodJournalFeedEntity> events);

    String getThumbUrl();

    void setThumbUrl(String thumbUrl);

    FoodJournalRating getRating();

    void setRating(FoodJournalRating rating);

    int getAddedPhotos();

    void setAddedPhotos(int addedPhotos);

    void setDateTaken(Long dateTaken);
}
