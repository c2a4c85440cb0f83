/*
 * Models one notification from the API as an abstract base; concrete subclasses add type-specific
 * data and each must supply getRef. The nested Gson deserializer reads the alertType text, and for
 * LIKE and AT_MENTION also the entityType text. It then hands the same JSON back to the context to
 * bind as the matching subclass. Other alert types and unmatched LIKE targets fall back to
 * NothingExtraAlert, while an AT_MENTION with an unmatched entityType produces null. Everything
 * else is a mutable field with a getter and setter.
 */
package com.ralberex.mobile.data.entity.notifications;

import com.ralberex.api.type.AlertType;
import com.ralberex.api.type.UnitOfMeasure;
import com.ralberex.mobile.data.BBcomApiEntity;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public abstract class Alert extends BBcomApiEntity {

    /**
     * Text that a pageType value can be compared against; nothing in this class reads it.
     */
    public static final String PAGE_TYPE_FITPOST = "fitpost";

    /**
     * Plain text that is stored and returned as given; the deserializer never reads it, because it
     * picks the subclass from alertType and entityType alone.
     */
    private String clazz;
    private Long id;
    private Long userId;
    /**
     * entityId is held as text, while id and userId are boxed Longs, so absent ids come back as
     * null rather than 0.
     */
    private String entityId;
    private AlertType alertType;
    /**
     * Gson binds this into the EntityType enum from the entityType key; the deserializer below
     * reads the same key as raw text before binding.
     */
    private EntityType entityType;
    private String pageType;

    /**
     * Bound by Gson into AlertStatus; null when the key is absent.
     */
    private AlertStatus status;

    /**
     * Boxed Longs, so both stay null when their keys are absent, and unboxing them then throws.
     */
    private Long dateCreated;
    private Long dateModified;

    /**
     * The actor-prefixed fields and the unprefixed userName group are parallel sets of profile
     * fields, each filled from its own JSON keys; nothing here links one set to the other.
     */
    private String actorUserName;
    private Long actorId;
    private String actorGender;
    private String actorProfilePicUrl;
    private String actorProfileUrl;
    private String actorSlug;
    private String actorRealName;

    private String userName;
    private String gender;
    private String profilePicUrl;
    private String profileUrl;
    private String slug;
    private UnitOfMeasure unitOfMeasure;
    private String permalink;

    /**
     * Abstract, so every concrete alert class must provide this string; its format is up to each
     * subclass.
     */
    public abstract String getRef();

    public static JsonDeserializer<Alert> getDeserializer(){
        return new JsonDeserializer<Alert>() {
            @Override
            public Alert deserialize(JsonElement json, Type typeOfT,
                                     JsonDeserializationContext context) throws JsonParseException {

                // Throws if the JSON element is not an object.
                JsonObject jsonObject = json.getAsJsonObject();
                // alertType is required: when the key is absent, get returns null and getAsString
                // throws a NullPointerException before any dispatch happens.
                String alertType = jsonObject.get("alertType").getAsString();
                // An absent entityType becomes the empty string, so the inner equals checks need
                // no null test. Unless some EntityType prints as empty, a LIKE then falls to
                // NothingExtraAlert and an AT_MENTION yields null.
                String entityType = jsonObject.get("entityType") != null
                        ? jsonObject.get("entityType").getAsString()
                        : "";

                // Matching uses the toString text of each AlertType constant, so changing how
                // those constants print changes which branch the JSON reaches. FOLLOWING and
                // FRIEND_ACCEPTED both bind as NothingExtraAlert.
                if (alertType.equals(AlertType.FOLLOWING.toString())) {
                    // Delegating to the context with a concrete class makes Gson bind the same
                    // JSON as that class instead of as the abstract Alert.
                    return context.deserialize(json, NothingExtraAlert.class);
                } else if (alertType.equals(AlertType.FRIEND_ACCEPTED.toString())) {
                    return context.deserialize(json, NothingExtraAlert.class);
                } else if (alertType.equals(AlertType.COMMENT_FIT_STATUS.toString())) {
                    return context.deserialize(json, FitStatusCommentAlert.class);
                } else if (alertType.equals(AlertType.COMMENT_BODY_FAT.toString())) {
                    return context.deserialize(json, BodyFatCommentAlert.class);
                } else if (alertType.equals(AlertType.COMMENT_WEIGHT.toString())) {
                    return context.deserialize(json, WeightCommentAlert.class);
                } else if (alertType.equals(AlertType.COMMENT_MOTIVATION_LEVEL.toString())) {
                    return context.deserialize(json, MotivationLevelCommentAlert.class);
                } else if (alertType.equals(AlertType.COMMENT_WORKOUT_TRACKED.toString())) {
                    return context.deserialize(json, WorkoutCommentAlert.class);
                } else if (alertType.equals(AlertType.PAGE_COMMENT.toString())) {
                    return context.deserialize(json, PageCommentAlert.class);
                } else if (alertType.equals(AlertType.GALLERY_COMMENT.toString())) {
                    // A gallery comment and a LIKE on a GALLERY_PHOTO share one class, as do a
                    // progress-photo comment and a LIKE on a PROGRESS_PHOTO further down.
                    return context.deserialize(json, GalleryPhotoCommentLikeAlert.class);
                } else if (alertType.equals(AlertType.COMMENT_PROGRESS_PHOTO.toString())) {
                    return context.deserialize(json, CommentProgressPhotoAlert.class);
                } else if (alertType.equals(AlertType.FITBOARD_COMMENT.toString())) {
                    return context.deserialize(json, FitboardPostCommentAlert.class);
                } else if (alertType.equals(AlertType.FOOD_JOURNAL_TRACK.toString())) {
                    return context.deserialize(json, FoodJournalCommentAlert.class);
                } else if (alertType.equals(AlertType.COMMENTED_ALSO.toString())) {
                    return context.deserialize(json, CommentedAlsoPageCommentAlert.class);
                } else if (alertType.equals(AlertType.LIKE.toString())) {
                    if (entityType.equals(EntityType.FIT_STATUS_ENTRY.toString())) {
                        return context.deserialize(json, FitStatusLikeAlert.class);
                    } else if (entityType.equals(EntityType.MOTIVATION_LEVEL_ENTRY.toString())) {
                        return context.deserialize(json, MotivationLevelLikeAlert.class);
                    } else if (entityType.equals(EntityType.WEIGHT_ENTRY.toString())) {
                        return context.deserialize(json, WeightLikeAlert.class);
                    } else if (entityType.equals(EntityType.BODY_FAT_ENTRY.toString())) {
                        return context.deserialize(json, BodyFatLikeAlert.class);
                    } else if (entityType.equals(EntityType.APPLIED_PROGRAM.toString())) {
                        return context.deserialize(json, NothingExtraAlert.class);
                    } else if (entityType.equals(EntityType.WORKOUT.toString())) {
                        return context.deserialize(json, WorkoutLikeAlert.class);
                    } else if (entityType.equals( EntityType.GALLERY_PHOTO.toString() )){
                        return context.deserialize(json, GalleryPhotoCommentLikeAlert.class);
                    } else if (entityType.equals( EntityType.PROGRESS_PHOTO.toString() )){
                        return context.deserialize(json, CommentProgressPhotoAlert.class);
                    } else if (entityType.equals( EntityType.FITBOARD_POST.toString() )){
                        return context.deserialize(json, LikeFitboardAlert.class);
                    } else if (entityType.equals( EntityType.COMMENT.toString() )){
                        return context.deserialize(json, CommentLikeAlert.class);
                    } else if (entityType.equals( EntityType.FOOD_JOURNAL.toString() )){
                        return context.deserialize(json, FoodJournalLikeAlert.class);
                    } else {
                        return context.deserialize(json, NothingExtraAlert.class);
                    }
                } else if (alertType.equals( AlertType.AT_MENTION.toString() )){
                    if ( entityType.equals( EntityType.PAGE_COMMENT.toString()) ) {
                        return context.deserialize(json, PageCommentMentionAlert.class);
                    } else if (entityType.equals(EntityType.COMMENT.toString())) {
                        return context.deserialize(json, CommentMentionAlert.class);
                    } else if (entityType.equals(EntityType.MOTIVATION_LEVEL_ENTRY.toString())) {
                        return context.deserialize(json, MotivationLevelMentionAlert.class);
                    } else if (entityType.equals(EntityType.FIT_STATUS_ENTRY.toString())) {
                        return context.deserialize(json, FitStatusMentionAlert.class);
                    } else if (entityType.equals(EntityType.GALLERY_PHOTO.toString())) {
                        return context.deserialize(json, GalleryPhotoMentionAlert.class);
                    } else if (entityType.equals(EntityType.FITBOARD_POST.toString())) {
                        return context.deserialize(json, FitboardPostMentionAlert.class);
                    } else {
                        return null;
                    }
                } else {
                    // Any other alertType text binds as NothingExtraAlert rather than failing.
                    return context.deserialize(json, NothingExtraAlert.class);
                }
            }
        };
    }

    public String getClazz() {
        return clazz;
    }

    public void setClazz(String clazz) {
        this.clazz = clazz;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public AlertType getAlertType() {
        return alertType;
    }

    public void setAlertType(AlertType alertType) {
        this.alertType = alertType;
    }

    public EntityType getEntityType() {
        return entityType;
    }

    public void setEntityType(EntityType eventType) {
        this.entityType = eventType;
    }

    public AlertStatus getStatus() {
        return status;
    }

    public void setStatus(AlertStatus status) {
        this.status = status;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getProfilePicUrl() {
        return profilePicUrl;
    }

    public void setProfilePicUrl(String profilePicUrl) {
        this.profilePicUrl = profilePicUrl;
    }

    public String getProfileUrl() {
        return profileUrl;
    }

    public void setProfileUrl(String profileUrl) {
        this.profileUrl = profileUrl;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public UnitOfMeasure getUnitOfMeasure() {
        return unitOfMeasure;
    }

    public void setUnitOfMeasure(UnitOfMeasure unitOfMeasure) {
        this.unitOfMeasure = unitOfMeasure;
    }

    public String getActorUserName() {
        return actorUserName;
    }

    public void setActorUserName(String actorUserName) {
        this.actorUserName = actorUserName;
    }

    public String getActorGender() {
        return actorGender;
    }

    public void setActorGender(String actorGender) {
        this.actorGender = actorGender;
    }

    public String getActorProfilePicUrl() {
        return actorProfilePicUrl;
    }

    public void setActorProfilePicUrl(String actorProfilePicUrl) {
        this.actorProfilePicUrl = actorProfilePicUrl;
    }

    public String getActorProfileUrl() {
        return actorProfileUrl;
    }

    public void setActorProfileUrl(String actorProfileUrl) {
        this.actorProfileUrl = actorProfileUrl;
    }

    public String getActorSlug() {
        return actorSlug;
    }

    public void setActorSlug(String actorSlug) {
        this.actorSlug = actorSlug;
    }

    public String getActorRealName() {
        return actorRealName;
    }

    public void setActorRealName(String actorRealName) {
        this.actorRealName = actorRealName;
    }

    public Long getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(Long dateCreated) {
        this.dateCreated = dateCreated;
    }

    public Long getDateModified() {
        return dateModified;
    }

    public void setDateModified(Long dateModified) {
        this.dateModified = dateModified;
    }

    public Long getActorId() {
        return actorId;
    }

    public void setActorId(Long actorId) {
        this.actorId = actorId;
    }

    public String getPermalink() {
        return permalink;
    }

    public void setPermalink(String permalink) {
        this.permalink = permalink;
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }
}
