/*
 * Maps one gallery photo onto the photo feed-item interface, so the photo screens can treat it
 * like any other feed item. Stored fields hold the owner, captions, image links, pose, times and
 * mentions, and each has a getter and a setter. Three transient fields hold the like count, the
 * liked state and the comments; they stay null until their setters run. Interface members that a
 * single photo has no data for answer null or a constant, and their setters store nothing, so the
 * keys used for likes and comments always follow photoId. getFirstLevelPopulator hands this object
 * to a new populator for the permalink screen.
 */
package com.ralberex.mobile.data.entity.photos;

import android.content.Context;

import com.ralberex.api.type.FeedEventType;
import com.ralberex.mobile.controls.feeds.BaseFeedCardPermalinkPopulator;
import com.ralberex.mobile.controls.feeds.FeedCardCommonAbstract;
import com.ralberex.mobile.data.BBcomApiEntity;
import com.ralberex.mobile.data.entity.UserMentionedData;
import com.ralberex.mobile.data.entity.feeds.Comments;
import com.ralberex.mobile.data.entity.feeds.GalleryPhotoFeedEntity;
import com.ralberex.mobile.data.entity.feeds.IGalleryPhotoFeedItem;
import com.ralberex.mobile.data.entity.feeds.LikingTypeConstants;
import com.ralberex.mobile.fragment.feeds.FeedItemCustomActionsListener;
import com.ralberex.mobile.fragment.feeds.PhotoPermalinkFragment;
import com.ralberex.mobile.fragment.feeds.photo_permalink_populators.GalleryPhotoFirstLevelPermalinkPopulator;
import com.ralberex.mobile.fragment.feeds.photo_permalink_populators.IPhotoFirstLevelPopulator;
import com.ralberex.utils.image.ImageRetriever;

import java.util.List;
import java.util.Map;

/**
 * A gallery photo as /gallery/getbyuser and /gallery/getphoto return it. It also serves as a feed
 * item for the photo screens: comments and likes are keyed by the photo id with comment type
 * "media" and liking type 104, and the like state and comments are filled in by the loaders.
 * taken and timestamp are in epoch seconds.
 */
public class GalleryPhoto extends BBcomApiEntity implements IGalleryPhotoFeedItem {

    /**
     * photoId is the only source of the like and comment keys, so setPhotoId also changes which
     * photo getLikingId and getCommentId point at.
     */
    private Long photoId;

    private String permalink;
    private Long userId;
    private String userName;
    private String realName;
    private String slug;
    private String profilePicUrl;
    private String title;
    private String description;
    private String galleryPhotoUrl;
    private String galleryThumbUrl;
    private Pose pose;
    private Long taken;
    private Long timestamp;
    private Integer photosAdded;
    private Map<String, UserMentionedData> mentionedUsers;

    /**
     * Marked transient, so Java serialization skips these three fields, and so does Gson under its
     * default rules. They start out null and hold only what setLikeCount, setLiked and setComments
     * put in.
     */
    private transient Long likeCount;
    private transient Boolean isLiked;
    private transient Comments comments;

    @Override
    public Long getPhotoId() {
        return photoId;
    }

    @Override
    public void setPhotoId(Long photoId) {
        this.photoId = photoId;
    }

    /**
     * getUserId and the interface's getUserid read the same field, and setUserid is its only
     * setter.
     */
    public Long getUserId() {
        return userId;
    }

    @Override
    public Long getUserid() {
        return userId;
    }

    @Override
    public void setUserid(Long userid) {
        this.userId = userid;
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

    @Override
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
    public String getProfilePicUrl() {
        return profilePicUrl;
    }

    @Override
    public void setProfilePicUrl(String profilePicUrl) {
        this.profilePicUrl = profilePicUrl;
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
    public String getGalleryPhotoUrl() {
        return galleryPhotoUrl;
    }

    @Override
    public void setGalleryPhotoUrl(String galleryPhotoUrl) {
        this.galleryPhotoUrl = galleryPhotoUrl;
    }

    @Override
    public String getGalleryThumbUrl() {
        return galleryThumbUrl;
    }

    @Override
    public void setGalleryThumbUrl(String galleryThumbUrl) {
        this.galleryThumbUrl = galleryThumbUrl;
    }

    @Override
    public Pose getPose() {
        return pose;
    }

    @Override
    public void setPose(Pose pose) {
        this.pose = pose;
    }

    @Override
    public Long getTaken() {
        return taken;
    }

    @Override
    public void setTaken(Long taken) {
        this.taken = taken;
    }

    @Override
    public Integer getPhotosAdded() {
        return photosAdded;
    }

    @Override
    public void setPhotosAdded(Integer photosAdded) {
        this.photosAdded = photosAdded;
    }

    @Override
    public Long getTimestamp() {
        return timestamp;
    }

    @Override
    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Returns the held map itself, so changes made through it change this photo's mentions.
     */
    @Override
    public Map<String, UserMentionedData> getMentionedUsers() {
        return mentionedUsers;
    }

    @Override
    public void setMentionedUsers(Map<String, UserMentionedData> mentionedUsers) {
        this.mentionedUsers = mentionedUsers;
    }

    @Override
    public Long getLikeCount() {
        return likeCount;
    }

    @Override
    public void setLikeCount(Long likeCount) {
        this.likeCount = likeCount;
    }

    /**
     * Returns a Boolean that stays null until setLiked runs, so unboxing it straight into a
     * boolean before the like state is set throws a NullPointerException; the same holds for
     * getLikeCount.
     */
    @Override
    public Boolean isLiked() {
        return isLiked;
    }

    @Override
    public void setLiked(Boolean liked) {
        this.isLiked = liked;
    }

    @Override
    public Comments getComments() {
        return comments;
    }

    @Override
    public void setComments(Comments comments) {
        this.comments = comments;
    }

    /**
     * Likes and comments are keyed by the photo id; the setters of these keys discard their
     * arguments.
     */
    @Override
    public String getLikingId() {
        // String.valueOf takes the Object overload for a Long. Photo id 1234 gives "1234", while a
        // null photoId gives the four-letter text "null", not a null reference.
        return String.valueOf(photoId);
    }

    @Override
    public void setLikingId(String likingId) {
    }

    @Override
    public Integer getLikingType() {
        // Every gallery photo likes under this one constant type, whatever value setLikingType is
        // given.
        return LikingTypeConstants.GALLERYPHOTO;
    }

    @Override
    public void setLikingType(Integer likingType) {
    }

    @Override
    public String getCommentId() {
        // Uses the same text as getLikingId, so photo 1234 has both its comment id and its liking
        // id as "1234".
        return String.valueOf(photoId);
    }

    @Override
    public void setCommentId(String commentId) {
    }

    @Override
    public String getCommentType() {
        return "media";
    }

    @Override
    public void setCommentType(String commentType) {
    }

    @Override
    public FeedEventType getEventType() {
        // The event type is fixed, so callers that branch on getEventType send every instance down
        // the gallery photo path.
        return FeedEventType.GALLERY_PHOTO;
    }

    @Override
    public void setEventType(FeedEventType eventType) {
    }

    /**
     * A single photo carries no grouped events.
     */
    @Override
    public List<GalleryPhotoFeedEntity> getEvents() {
        return null;
    }

    @Override
    public void setEvents(List<GalleryPhotoFeedEntity> events) {
    }

    @Override
    public String getId() {
        // Returns null, so a gallery photo is identified only through getPhotoId; any code that
        // keys items by getId sees null for every gallery photo.
        return null;
    }

    @Override
    public void setId(String id) {
    }

    /**
     * Gender, profile link, rating data and bound caption are not held. Each of these getters
     * returns null, so those parts of the interface are always empty for a gallery photo.
     */
    @Override
    public String getGender() {
        return null;
    }

    @Override
    public void setGender(String gender) {
    }

    @Override
    public String getProfileUrl() {
        return null;
    }

    @Override
    public void setProfileUrl(String profileUrl) {
    }

    @Override
    public String getRatingAppKey() {
        return null;
    }

    @Override
    public void setRatingAppKey(String ratingAppKey) {
    }

    @Override
    public String getRatingEntityId() {
        return null;
    }

    @Override
    public void setRatingEntityId(String ratingEntityId) {
    }

    @Override
    public Double getRatingAvg() {
        return null;
    }

    @Override
    public void setRatingAvg(Double ratingAvg) {
    }

    @Override
    public Long getRatingCount() {
        return null;
    }

    @Override
    public void setRatingCount(Long ratingCount) {
    }

    @Override
    public String getBoundCaption() {
        return null;
    }

    @Override
    public void setBoundCaption(String boundCaption) {
    }

    @Override
    public String getPermalink() {
        return permalink;
    }

    @Override
    public void setPermalink(String permalink) {
        this.permalink = permalink;
    }

    /**
     * Photo cards open the photo permalink screen instead, so there is no feed card populator.
     */
    @Override
    public BaseFeedCardPermalinkPopulator getFeedCardPermalinkPopulator(FeedCardCommonAbstract baseView, Context context, FeedItemCustomActionsListener customActionsListener) {
        return null;
    }

    @Override
    public IPhotoFirstLevelPopulator getFirstLevelPopulator(PhotoPermalinkFragment fragment, Context context, ImageRetriever imageRetriever) {
        // Builds a new populator on every call and passes it this object itself, so the populator
        // reads this photo's fields, including the transient like and comment values set on it.
        return new GalleryPhotoFirstLevelPermalinkPopulator(fragment, this, context, imageRetriever);
    }

    /**
     * The photo already holds all its data, so it is its own full entity.
     */
    @Override
    public BBcomApiEntity getFullDataEntity() {
        return this;
    }
}
