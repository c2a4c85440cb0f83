/*
 * Abstract base for every feed event. It holds the fields every feed item shares: ids, author,
 * timestamps, like, comment and rating state, and mentioned users. It also provides the Gson
 * deserializer that picks a concrete subclass from the JSON "eventType" value. Builders and
 * permalink populators read these fields through the IFeedItem accessors, and subclasses add their
 * event-specific data.
 */
package com.ralberex.mobile.data.entity.feeds;

import com.ralberex.mobile.data.BBcomApiEntity;
import com.ralberex.mobile.data.entity.UserMentionedData;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Map;

public abstract class BaseFeedEntity extends BBcomApiEntity implements IFeedItem {

    /**
     * Fixed version id for Java serialization; changing it makes instances serialized with the old
     * value fail to load.
     */
    static final long serialVersionUID = 1379218531269894792L;
    /**
     * Possessive pronoun strings; setGender uses "their" when it is given null.
     */
    public static final transient String GENDER_MALE = "his";
    public static final transient String GENDER_FEMALE = "her";
    /**
     * Returns a new deserializer on each call; it must be registered for BaseFeedEntity so that
     * polymorphic feed lists are read into the right subclasses.
     */
    public static JsonDeserializer<BaseFeedEntity> getDeserializer() {
        return new JsonDeserializer<BaseFeedEntity>() {
            @Override
            public BaseFeedEntity deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                // If the "eventType" member is absent, get returns null and this line throws; a
                // JSON null value also throws from getAsString.
                final String eventType = json.getAsJsonObject().get("eventType").getAsString();
                // Matches the raw string against each enum constant's toString in order. For
                // example, the value of FeedEventType.BODYFAT.toString() selects
                // BodyFatUpdateFeedEntity.
                if (eventType.equals(com.ralberex.api.type.FeedEventType.FITSTATUS.toString())) {
                    return context.deserialize(json, FitStatusFeedEntity.class);
                } else if (eventType.equals(com.ralberex.api.type.FeedEventType.MOTIVATION_LEVEL.toString())) {
                    return context.deserialize(json, MotivationLevelFeedEntity.class);
                } else if (eventType.equals(com.ralberex.api.type.FeedEventType.WORKOUT_TRACKED.toString())) {
                    return context.deserialize(json, WorkoutTrackedFeedEntity.class);
                } else if (eventType.equals(com.ralberex.api.type.FeedEventType.FITBOARD_POST.toString())) {
                    return context.deserialize(json, FitBoardPostFeedEntity.class);
                } else if (eventType.equals(com.ralberex.api.type.FeedEventType.WEIGHT_CHANGED.toString())) {
                    return context.deserialize(json, WeightUpdatedFeedEntity.class);
                } else if (eventType.equals(com.ralberex.api.type.FeedEventType.BODYFAT.toString())) {
                    return context.deserialize(json, BodyFatUpdateFeedEntity.class);
                } else if (eventType.equals(com.ralberex.api.type.FeedEventType.FRIEND.toString())) {
                    return context.deserialize(json, FriendsFeedEntity.class);
                } else if (eventType.equals(com.ralberex.api.type.FeedEventType.PROFILE_PHOTO.toString())) {
                    return context.deserialize(json, ProfilePhotoFeedEntity.class);
                } else if (eventType.equals(com.ralberex.api.type.FeedEventType.PROGRESS_PHOTO.toString())) {
                    return context.deserialize(json, ProgressPhotoFeedEntity.class);
                } else if (eventType.equals(com.ralberex.api.type.FeedEventType.GALLERY_PHOTO.toString())) {
                    return context.deserialize(json, GalleryPhotoFeedEntity.class);
                } else if (eventType.equals(com.ralberex.api.type.FeedEventType.PAGE_COMMENT.toString())) {
                    return context.deserialize(json, ProfileCommentFeedEntity.class);
                } else if (eventType.equals(com.ralberex.api.type.FeedEventType.FOOD_JOURNAL_TRACK.toString())) {
                    return context.deserialize(json, FoodJournalFeedEntity.class);
                } else if (eventType.equals(com.ralberex.api.type.FeedEventType.FITPOST.toString())) {
                    return context.deserialize(json, FitPostFeedEntity.class);
                } else if (eventType.equals(com.ralberex.api.type.FeedEventType.GAIN.toString())) {
                    return context.deserialize(json, GainFeedEntity.class);
                } else if (eventType.equals(com.ralberex.api.type.FeedEventType.PRODUCT_CAROUSEL.toString())) {
                    return context.deserialize(json, ProductCarouselFeedEntity.class);
                } else {
                    // Any other event type string still produces an entity, read as
                    // NothingExtraFeedEntity, so an unrecognised event does not stop the whole
                    // feed from parsing.
                    return context.deserialize(json, NothingExtraFeedEntity.class);
                }
            }
        };
    }
    protected String id;
    /**
     * Starts at 0 for entities made through a constructor, but Gson writes null here when the JSON
     * has an explicit null, so readers still check for null.
     */
    private Long likeCount = 0L;
    private String permalink;
    private String likingId;
    /**
     * Together with likingId, this decides in BaseFeedBuilder whether a card can be liked.
     */
    private Integer likingType;
    /**
     * A Boolean wrapper, so it can be null as well as true or false when the server sends no
     * value.
     */
    private Boolean isLiked;
    /**
     * Subclass constructors may set this, and JSON input can overwrite it.
     */
    protected com.ralberex.api.type.FeedEventType eventType;
    protected Long userid;
    protected String userName;
    protected String realName;
    protected String gender;
    protected String profilePicUrl;
    protected String profileUrl;
    protected String slug;
    protected Long timestamp;
    protected String commentType;
    protected String commentId;
    /**
     * May be null; BaseFeedBuilder then shows a comment count of 0.
     */
    protected Comments comments;
    protected String ratingAppKey;
    protected String ratingEntityId;
    private Double ratingAvg;
    private Long ratingCount;
    private Map<String, UserMentionedData> mentionedUsers;
    /**
     * Holds a caption for later reuse; nothing in this class computes it.
     */
    protected String boundCaption;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public Long getLikeCount() {
        return likeCount;
    }

    @Override
    public void setLikeCount(Long likeCount) {
        this.likeCount = likeCount;
    }

    @Override
    public String getPermalink() {
        return permalink;
    }

    @Override
    public void setPermalink(String permalink) {
        this.permalink = permalink;
    }

    @Override
    public String getLikingId() {
        return likingId;
    }

    @Override
    public void setLikingId(String likingId) {
        this.likingId = likingId;
    }

    @Override
    public Integer getLikingType() {
        return likingType;
    }

    @Override
    public void setLikingType(Integer likingType) {
        this.likingType = likingType;
    }

    /**
     * May return null, so callers must not unbox it without checking.
     */
    @Override
    public Boolean isLiked() {
        return isLiked;
    }

    @Override
    public void setLiked(Boolean liked) {
        isLiked = liked;
    }

    @Override
    public com.ralberex.api.type.FeedEventType getEventType() {
        return eventType;
    }

    @Override
    public void setEventType(com.ralberex.api.type.FeedEventType eventType) {
        this.eventType = eventType;
    }

    @Override
    public Long getUserid() {
        return userid;
    }

    @Override
    public void setUserid(Long userid) {
        this.userid = userid;
    }

    @Override
    public String getUserName() {
        return userName;
    }

    @Override
    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    @Override
    public String getSlug() {
        return slug;
    }

    @Override
    public void setSlug(String slug) {
        this.slug = slug;
    }

    @Override
    public Long getTimestamp() {
        return timestamp;
    }

    @Override
    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String getGender() {
        return gender;
    }

    /**
     * null becomes "their". Gson fills fields by reflection and does not call this setter, so a
     * deserialized entity can still hold a null gender.
     */
    @Override
    public void setGender(String gender) {
        if(gender == null) {
            this.gender = "their";
        } else {
            this.gender = gender;
        }
    }

    @Override
    public String getProfilePicUrl() {
        return profilePicUrl;
    }

    @Override
    public void setProfilePicUrl(String profilePicUrl) {
        this.profilePicUrl = profilePicUrl;
    }

    @Override
    public String getProfileUrl() {
        return profileUrl;
    }

    @Override
    public void setProfileUrl(String profileUrl) {
        this.profileUrl = profileUrl;
    }

    @Override
    public String getCommentType() {
        return commentType;
    }

    @Override
    public void setCommentType(String commentType) {
        this.commentType = commentType;
    }

    @Override
    public String getCommentId() {
        return commentId;
    }

    @Override
    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    @Override
    public Comments getComments() {
        return comments;
    }

    @Override
    public void setComments(Comments comments) {
        this.comments = comments;
    }

    @Override
    public String getRatingAppKey() {
        return ratingAppKey;
    }

    @Override
    public void setRatingAppKey(String ratingAppKey) {
        this.ratingAppKey = ratingAppKey;
    }

    @Override
    public String getRatingEntityId() {
        return ratingEntityId;
    }
    @Override
    public void setRatingEntityId(String ratingEntityId) {
        this.ratingEntityId = ratingEntityId;
    }

    @Override
    public Double getRatingAvg() {
        return ratingAvg;
    }

    @Override
    public void setRatingAvg(Double ratingAvg) {
        this.ratingAvg = ratingAvg;
    }

    @Override
    public Long getRatingCount() {
        return ratingCount;
    }

    @Override
    public void setRatingCount(Long ratingCount) {
        this.ratingCount = ratingCount;
    }

    @Override
    public Map<String, UserMentionedData> getMentionedUsers() {
        return mentionedUsers;
    }

    @Override
    public void setMentionedUsers(Map<String, UserMentionedData> mentionedUsers) {
        this.mentionedUsers = mentionedUsers;
    }

    /**
     * Only the identity, author, like and comment fields are included; the rating, mention,
     * caption and event type fields are left out.
     */
    @Override
    public String toString() {
        return "BaseFeedEntity{" +
                "id='" + id + '\'' +
                ", userid=" + userid +
                ", userName='" + userName + '\'' +
                ", realName='" + realName + '\'' +
                ", gender='" + gender + '\'' +
                ", profilePicUrl='" + profilePicUrl + '\'' +
                ", profileUrl='" + profileUrl + '\'' +
                ", slug='" + slug + '\'' +
                ", timestamp=" + timestamp +
                ", permalink='" + permalink + '\'' +
                ", likingId='" + likingId + '\'' +
                ", likingType=" + likingType +
                ", isLiked=" + isLiked +
                ", likeCount=" + likeCount +
                ", commentType='" + commentType + '\'' +
                ", commentId='" + commentId + '\'' +
                ", comments=" + comments +
                '}';
    }

    @Override
    public String getBoundCaption() {
        return boundCaption;
    }

    @Override
    public void setBoundCaption(String boundCaption) {
        this.boundCaption = boundCaption;
    }

    /**
     * The base entity has no fuller form and returns null; callers must handle a null result.
     */
    @Override
    public BBcomApiEntity getFullDataEntity() {
        return null;
    }
}
