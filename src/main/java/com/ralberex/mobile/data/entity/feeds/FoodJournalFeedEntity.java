/*
 * Holds one food journal photo post as plain fields exposed through IFoodJournalFeedItem getters
 * and setters, on top of BaseFeedEntity. The events list nests entries of the same type. When that
 * list is non-empty, the feed builder shows those entries as pages of a rollup card. When it is
 * null or empty, the card shows this entry's own photo, title and description. The entity also
 * chooses its permalink populator, and it supplies no first-level photo populator.
 */
package com.ralberex.mobile.data.entity.feeds;

import android.content.Context;

import com.ralberex.mobile.controls.feeds.BaseFeedCardPermalinkPopulator;
import com.ralberex.mobile.controls.feeds.FeedCardCommonAbstract;
import com.ralberex.mobile.controls.feeds.FoodJournalEntryFeedCardPermalinkPopulator;
import com.ralberex.mobile.fragment.feeds.FeedItemCustomActionsListener;
import com.ralberex.mobile.fragment.feeds.PhotoPermalinkFragment;
import com.ralberex.mobile.fragment.feeds.photo_permalink_populators.IPhotoFirstLevelPopulator;
import com.ralberex.utils.image.ImageRetriever;

import java.util.List;

public class FoodJournalFeedEntity extends BaseFeedEntity implements IFoodJournalFeedItem {

  private String foodJournalPhotoId;
  private MealType mealType;
  private FoodJournalRating rating;
  private String photoUrl;
  private String thumbUrl;
  private String title;
  private String description;
  private Long dateTaken;
  /**
   * This field is primitive, so it reads 0 when never set, while dateTaken is boxed and may be
   * null.
   */
  private long timezoneOffset;
  private int addedPhotos;
  /**
   * Nested entries of the same type; each one supplies the photo, title, description, date and
   * counts for one rollup page.
   */
  private List<FoodJournalFeedEntity> events;

  @Override
  public BaseFeedCardPermalinkPopulator getFeedCardPermalinkPopulator(FeedCardCommonAbstract baseView, Context context, FeedItemCustomActionsListener customActionsListener) {
    // Binds a FoodJournalEntryFeedCardPermalinkPopulator to this entity; the custom actions
    // listener is not used.
    return new FoodJournalEntryFeedCardPermalinkPopulator(baseView, this, context);
  }

  @Override
  public IPhotoFirstLevelPopulator getFirstLevelPopulator(PhotoPermalinkFragment fragment, Context context, ImageRetriever imageRetriever) {
    // No first-level populator is supplied, so callers receive null.
    return null;
  }

  @Override
  public String getFoodJournalPhotoId() {
    return foodJournalPhotoId;
  }

  @Override
  public void setFoodJournalPhotoId(String foodJournalPhotoId) {
    this.foodJournalPhotoId = foodJournalPhotoId;
  }

  @Override
  public MealType getMealType() {
    return mealType;
  }

  @Override
  public void setMealType(MealType mealType) {
    this.mealType = mealType;
  }

  @Override
  public FoodJournalRating getRating() {
    return rating;
  }

  @Override
  public void setRating(FoodJournalRating rating) {
    this.rating = rating;
  }

  @Override
  public String getPhotoUrl() {
    return photoUrl;
  }

  @Override
  public void setPhotoUrl(String photoUrl) {
    this.photoUrl = photoUrl;
  }

  @Override
  public String getThumbUrl() {
    return thumbUrl;
  }

  @Override
  public void setThumbUrl(String thumbUrl) {
    this.thumbUrl = thumbUrl;
  }

  @Override
  public String getTitle() {
    return title;
  }

  @Override
  public void setTitle(String title) {
    this.title = title;
  }

  @Override
  public String getDescription() {
    return description;
  }

  @Override
  public void setDescription(String description) {
    this.description = description;
  }

  @Override
  public Long getDateTaken() {
    return dateTaken;
  }

  @Override
  public void setDateTaken(Long dateTaken) {
    this.dateTaken = dateTaken;
  }

  @Override
  public long getTimezoneOffset() {
    return timezoneOffset;
  }

  @Override
  public void setTimezoneOffset(long timezoneOffset) {
    this.timezoneOffset = timezoneOffset;
  }

  @Override
  public int getAddedPhotos() {
    return addedPhotos;
  }

  @Override
  public void setAddedPhotos(int addedPhotos) {
    this.addedPhotos = addedPhotos;
  }

  @Override
  public List<FoodJournalFeedEntity> getEvents() {
    return events;
  }

  @Override
  public void setEvents(List<FoodJournalFeedEntity> events) {
    this.events = events;
  }
}
