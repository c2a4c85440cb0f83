/*
 * Adapts a progress photo to IProgressPhotoFeedItem, so it can appear in feeds and open in the
 * photo permalink view. Photo data sits in plain fields: URLs, dimensions, pose, before and after
 * flags, index and count, and body-fat and weight stats. Feed state (likes, user names, slug,
 * profile picture and comments) lives in transient fields that are filled in through setters.
 * Several interface accessors are aliases: the progress photo URL reads originalUrl, the thumb URL
 * reads thumbUrl, timestamp maps to dateUploaded, taken to dateTaken and userid to userId. Liking
 * and comment ids come from the lowercase photoid field, not photoId.
 */
package com.ralberex.mobile.data.entity.photos;

import android.content.Context;

import com.ralberex.api.type.FeedEventType;
import com.ralberex.mobile.controls.feeds.BaseFeedCardPermalinkPopulator;
import com.ralberex.mobile.controls.feeds.FeedCardCommonAbstract;
import com.ralberex.mobile.data.BBcomApiEntity;
import com.ralberex.mobile.data.entity.UserMentionedData;
import com.ralberex.mobile.data.entity.feeds.Comments;
import com.ralberex.mobile.data.entity.feeds.IProgressPhotoFeedItem;
import com.ralberex.mobile.data.entity.feeds.LikingTypeConstants;
import com.ralberex.mobile.data.entity.feeds.ProgressPhotoFeedEntity;
import com.ralberex.mobile.fragment.feeds.FeedItemCustomActionsListener;
import com.ralberex.mobile.fragment.feeds.PhotoPermalinkFragment;
import com.ralberex.mobile.fragment.feeds.photo_permalink_populators.IPhotoFirstLevelPopulator;
import com.ralberex.mobile.fragment.feeds.photo_permalink_populators.ProgressPhotoFirstLevelPermalinkPopulator;
import com.ralberex.utils.image.ImageRetriever;

import java.util.List;
import java.util.Map;

public class ProgressPhoto extends BBcomApiEntity implements IProgressPhotoFeedItem {

    /**
     * Exposed through the interface's getPhotoId. It is separate from the lowercase photoid field
     * below, which the liking and comment ids use instead.
     */
    private Long photoId;

    private Long userId;

    private String title;

    private String description;

    private Long dateUploaded;

    private Long dateTaken;

    private String originalUrl;

    private Integer height;

    private Integer width;

    /**
     * Separate from photoId; getLikingId and getCommentId both turn this field into a string.
     */
    private Long photoid;

    private String path;

    private String thumbUrl;

    private String originalPath;

    /**
     * Held next to this photo's own permalink; only permalink is part of the interface, while the
     * previous and next values have plain accessors.
     */
    private String previousPermalink;

    private String permalink;

    private String nextPermalink;

    private Pose pose;

    /**
     * before and after are boxed Booleans, so each may be null as well as true or false.
     */
    private Boolean before;

    private Boolean after;

    private Integer index;

    private Integer count;

    private Long timeline;

    /**
     * Each stat pairs a date string with a nullable value; either whole stat may also be null.
     */
    private PhotoBodyStat bodyfat;

    private PhotoBodyStat weight;

    private Map<String, UserMentionedData> mentionedUsers;

    /**
     * The fields from here down are transient, so Java serialization skips them and they read null
     * after deserialization until set again.
     */
    private transient Long likeCount;

    private transient Boolean isLiked;

    private transient String username;

    private transient String realname;

    private transient String slug;

    private transient String profilePicUrl;

    private transient Comments comments;

    @Override
    public Long getPhotoId() {
        return photoId;
    }

    @Override
    public void setPhotoId(Long photoId) {
        this.photoId = photoId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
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

    public Long getDateUploaded() {
        return dateUploaded;
    }

    public void setDateUploaded(Long dateUploaded) {
        this.dateUploaded = dateUploaded;
    }

    public Long getDateTaken() {
        return dateTaken;
    }

    public void setDateTaken(Long dateTaken) {
        this.dateTaken = dateTaken;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public Long getPhotoid() {
        return photoid;
    }

    public void setPhotoid(Long photoid) {
        this.photoid = photoid;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getPreviousPermalink() {
        return previousPermalink;
    }

    public void setPreviousPermalink(String previousPermalink) {
        this.previousPermalink = previousPermalink;
    }

    @Override
    public String getPermalink() {
        return permalink;
    }

    @Override
    public void setPermalink(String permalink) {
        this.permalink = permalink;
    }

    public String getNextPermalink() {
        return nextPermalink;
    }

    public void setNextPermalink(String nextPermalink) {
        this.nextPermalink = nextPermalink;
    }

    public Pose getPose() {
        return pose;
    }

    public void setPose(Pose pose) {
        this.pose = pose;
    }

    public Boolean getBefore() {
        return before;
    }

    public void setBefore(Boolean before) {
        this.before = before;
    }

    public Boolean getAfter() {
        return after;
    }

    public void setAfter(Boolean after) {
        this.after = after;
    }

    public Integer getIndex() {
        return index;
    }

    public void setIndex(Integer index) {
        this.index = index;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Long getTimeline() {
        return timeline;
    }

    public void setTimeline(Long timeline) {
        this.timeline = timeline;
    }

    public PhotoBodyStat getBodyfat() {
        return bodyfat;
    }

    public void setBodyfat(PhotoBodyStat bodyfat) {
        this.bodyfat = bodyfat;
    }

    public PhotoBodyStat getWeight() {
        return weight;
    }

    public void setWeight(PhotoBodyStat weight) {
        this.weight = weight;
    }

    /**
     * Reads originalUrl; setProgressPhotoUrl ignores its argument, so this URL can only change
     * through setOriginalUrl.
     */
    @Override
    public String getProgressPhotoUrl() {
        return originalUrl;
    }

    @Override
    public void setProgressPhotoUrl(String progressPhotoUrl) {

    }

    /**
     * Reads thumbUrl; as with the photo URL, the interface setter is ignored, so the value changes
     * only through setThumbUrl.
     */
    @Override
    public String getProgressThumbUrl() {
        return thumbUrl;
    }

    @Override
    public void setProgressThumbUrl(String progressThumbUrl) {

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
     * Built from photoid with String.valueOf, so photoid 42 gives "42", and a null photoid gives
     * the text "null" rather than a null reference.
     */
    @Override
    public String getLikingId() {
        return String.valueOf(photoid);
    }

    @Override
    public void setLikingId(String likingId) {

    }

    /**
     * The liking type is fixed to the progress-pic constant, and setLikingType discards its input.
     */
    @Override
    public Integer getLikingType() {
        return LikingTypeConstants.PROGRESSPIC;
    }

    @Override
    public void setLikingType(Integer likingType) {

    }

    /**
     * Returns the stored boxed value, which is null until setLiked runs; callers that unbox it
     * must allow for that.
     */
    @Override
    public Boolean isLiked() {
        return isLiked;
    }

    @Override
    public void setLiked(Boolean isLiked) {
        this.isLiked = isLiked;
    }

    /**
     * The event type is fixed to PROGRESS_PHOTO whatever is passed to setEventType.
     */
    @Override
    public FeedEventType getEventType() {
        return FeedEventType.PROGRESS_PHOTO;
    }

    @Override
    public void setEventType(FeedEventType eventType) {

    }

    /**
     * Returns null rather than an empty list, and setEvents drops its argument.
     */
    @Override
    public List<ProgressPhotoFeedEntity> getEvents() {
        return null;
    }

    @Override
    public void setEvents(List<ProgressPhotoFeedEntity> events) {

    }

    @Override
    public String getGender() {
        return null;
    }

    @Override
    public void setGender(String gender) {

    }

    /**
     * The comment type is the fixed text "progressphoto"; getCommentId pairs it with the same
     * photoid string that getLikingId uses.
     */
    @Override
    public String getCommentType() {
        return "progressphoto";
    }

    @Override
    public void setCommentType(String commentType) {

    }

    /**
     * Same value as getLikingId: photoid as a string, and "null" when photoid is unset.
     */
    @Override
    public String getCommentId() {
        return String.valueOf(photoid);
    }

    @Override
    public void setCommentId(String commentId) {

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
     * Alias of getUserId: both names read and write the userId field.
     */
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
        return username;
    }

    @Override
    public void setUserName(String userName) {
        this.username = userName;
    }

    @Override
    public String getRealName() {
        return realname;
    }

    /**
     * Sets the transient realname that getRealName returns.
     */
    public void setRealName(String realName) {
        this.realname = realName;
    }

    @Override
    public String getSlug() {
        return slug;
    }

    @Override
    public void setSlug(String slug) {
        this.slug = slug;
    }

    /**
     * The timestamp is the upload time, so setTimestamp overwrites dateUploaded, which
     * getDateUploaded then also returns.
     */
    @Override
    public Long getTimestamp() {
        return dateUploaded;
    }

    @Override
    public void setTimestamp(Long timestamp) {
        dateUploaded = timestamp;
    }

    @Override
    public String getProfilePicUrl() {
        return profilePicUrl;
    }

    @Override
    public void setProfilePicUrl(String profilePicUrl) {
        this.profilePicUrl = profilePicUrl;
    }

    /**
     * The profile URL is not stored: the getter returns null and the setter ignores its argument.
     */
    @Override
    public String getProfileUrl() {
        return null;
    }

    @Override
    public void setProfileUrl(String profileUrl) {

    }

    /**
     * Alias of dateTaken, so setTaken and setDateTaken write the same field.
     */
    @Override
    public Long getTaken() {
        return dateTaken;
    }

    @Override
    public void setTaken(Long dateTaken) {
        this.dateTaken = dateTaken;
    }

    /**
     * Returns null when no pose is set instead of throwing; otherwise it delegates to the pose's
     * name.
     */
    @Override
    public String getPoseNameString() {
        if(pose != null) {
            return pose.getPoseName();
        }
        return null;
    }

    /**
     * Returns the stored map itself, which is null if it was never set.
     */
    @Override
    public Map<String, UserMentionedData> getMentionedUsers() {
        return mentionedUsers;
    }

    @Override
    public void setMentionedUsers(Map<String, UserMentionedData> mentionedUsers) {
        this.mentionedUsers = mentionedUsers;
    }

    /**
     * Ratings are not supported for progress photos: all four rating getters return null and their
     * setters discard input.
     */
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

    /**
     * No feed card populator is provided, so callers get null; the bound caption below behaves the
     * same way.
     */
    @Override
    public BaseFeedCardPermalinkPopulator getFeedCardPermalinkPopulator(FeedCardCommonAbstract photoFeedCardHeader, Context context, FeedItemCustomActionsListener feedItemCustomActionsListener) {
        return null;
    }

    @Override
    public String getBoundCaption() {
        return null;
    }

    @Override
    public void setBoundCaption(String caption) {

    }

    /**
     * Creates a new populator on every call, handing it this photo together with the fragment,
     * context and image retriever.
     */
    @Override
    public IPhotoFirstLevelPopulator getFirstLevelPopulator(PhotoPermalinkFragment photoPermalinkFragment, Context context, ImageRetriever imageRetriever) {
        return new ProgressPhotoFirstLevelPermalinkPopulator(photoPermalinkFragment, this, context, imageRetriever);
    }

    /**
     * Returns itself because the object already holds the complete photo data.
     */
    @Override
    public BBcomApiEntity getFullDataEntity() {
        return this;
    }

    /**
     * No string id is kept: getId returns null and setId ignores its input.
     */
    @Override
    public String getId() {
        return null;
    }

    @Override
    public void setId(String id) {

    }
}
