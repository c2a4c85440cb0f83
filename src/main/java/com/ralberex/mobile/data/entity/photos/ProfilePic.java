/*
 * Adapts a profile photo to IProfilePhotoFeedItem, so feed and permalink screens can handle it
 * like other photo items. Photo data lives in ordinary fields, and several interface accessors are
 * aliases over them: userid maps to userId, timestamp to dateUploaded, and the uploaded profile
 * pic URL to path. The profile pic URL is derived from thumbUrl on every call. Likes, comments,
 * ratings, slugs and permalinks are not stored: their getters return fixed values and their
 * setters discard input. Opening the permalink view goes through getFirstLevelPopulator, which
 * hands this object to a profile-photo populator.
 */
package com.ralberex.mobile.data.entity.photos;

import android.content.Context;

import com.ralberex.api.type.FeedEventType;
import com.ralberex.mobile.controls.feeds.BaseFeedCardPermalinkPopulator;
import com.ralberex.mobile.controls.feeds.FeedCardCommonAbstract;
import com.ralberex.mobile.data.BBcomApiEntity;
import com.ralberex.mobile.data.entity.UserMentionedData;
import com.ralberex.mobile.data.entity.feeds.Comments;
import com.ralberex.mobile.data.entity.feeds.IProfilePhotoFeedItem;
import com.ralberex.mobile.fragment.feeds.FeedItemCustomActionsListener;
import com.ralberex.mobile.fragment.feeds.PhotoPermalinkFragment;
import com.ralberex.mobile.fragment.feeds.photo_permalink_populators.IPhotoFirstLevelPopulator;
import com.ralberex.mobile.fragment.feeds.photo_permalink_populators.ProfilePhotoFirstLevelPermalinkPopulator;
import com.ralberex.utils.StringUtils;
import com.ralberex.utils.image.ImageRetriever;

import java.util.List;
import java.util.Map;

public class ProfilePic extends BBcomApiEntity implements IProfilePhotoFeedItem {

    /**
     * Pinned explicitly so Java serialization does not compute a version from the class structure,
     * which would change whenever fields or methods change.
     */
    private static final long serialVersionUID = -897733766081543275L;

    private Long photoId;

    private Long userId;

    private String title;

    private String description;

    /**
     * Upload time; it is also read and written through getTimestamp and setTimestamp.
     */
    private Long dateUploaded;

    private String originalUrl;

    private Integer height;

    private Integer width;

    /**
     * getUploadedProfilePicUrl and setUploadedProfilePicUrl read and write this same field.
     */
    private String path;

    /**
     * Source for getProfilePicUrl, which derives the 100x100 variant from it on each call.
     */
    private String thumbUrl;

    private String originalPath;

    private Pose pose;

    private Boolean selected;

    private Map<String, UserMentionedData> mentionedUsers;

    /**
     * Transient, so Java serialization skips it and it is null after deserialization until
     * setUserName runs again.
     */
    private transient String username;

    /**
     * Transient like username, so it is not written by Java serialization; this class exposes it
     * only through getRealName.
     */
    private transient String realname;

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

    public Long getDateUploaded() {
        return dateUploaded;
    }

    public void setDateUploaded(Long dateUploaded) {
        this.dateUploaded = dateUploaded;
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

    public Pose getPose() {
        return pose;
    }

    public void setPose(Pose pose) {
        this.pose = pose;
    }

    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    /**
     * Builds a new populator on every call, passing this photo as its data along with the
     * fragment, context and image retriever.
     */
    @Override
    public IPhotoFirstLevelPopulator getFirstLevelPopulator(PhotoPermalinkFragment photoPermalinkFragment, Context context, ImageRetriever imageRetriever) {
        return new ProfilePhotoFirstLevelPermalinkPopulator(photoPermalinkFragment, this, context, imageRetriever);
    }

    /**
     * The photo already carries all its data, so it serves as its own full entity and nothing is
     * fetched or copied.
     */
    @Override
    public BBcomApiEntity getFullDataEntity() {
        return this;
    }

    /**
     * No string id is kept: callers get null and setId ignores its argument.
     */
    @Override
    public String getId() {
        return null;
    }

    @Override
    public void setId(String id) {

    }

    /**
     * Like data is not kept for profile photos: the count, liking id and liking type all read as
     * null, and their setters drop input.
     */
    @Override
    public Long getLikeCount() {
        return null;
    }

    @Override
    public void setLikeCount(Long likeCount) {

    }

    /**
     * Returns Boolean false rather than null, so callers can unbox the result here, unlike the
     * other like accessors.
     */
    @Override
    public Boolean isLiked() {
        return false;
    }

    @Override
    public void setLiked(Boolean isLiked) {

    }

    @Override
    public String getLikingId() {
        return null;
    }

    @Override
    public void setLikingId(String id) {

    }

    @Override
    public Integer getLikingType() {
        return null;
    }

    @Override
    public void setLikingType(Integer type) {

    }

    /**
     * The event type is fixed to PROFILE_PHOTO, and setEventType cannot change it.
     */
    @Override
    public FeedEventType getEventType() {
        return FeedEventType.PROFILE_PHOTO;
    }

    @Override
    public void setEventType(FeedEventType feedEventType) {

    }

    /**
     * Returns null, not an empty list, so callers must check before iterating.
     */
    @Override
    public List<IProfilePhotoFeedItem> getEvents() {
        return null;
    }

    /**
     * Gender, comment type, comment id and comments are not stored; each getter returns null and
     * each setter discards its value.
     */
    @Override
    public String getGender() {
        return null;
    }

    @Override
    public void setGender(String gender) {

    }

    @Override
    public String getCommentType() {
        return null;
    }

    @Override
    public void setCommentType(String commentType) {

    }

    @Override
    public String getCommentId() {
        return null;
    }

    @Override
    public void setCommentId(String commentId) {

    }

    @Override
    public Comments getComments() {
        return null;
    }

    @Override
    public void setComments(Comments comments) {

    }

    /**
     * Alias of getUserId: both names read and write the single userId field.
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
     * Slug, profile URL and permalink are not stored; their getters return null and their setters
     * drop input.
     */
    @Override
    public String getSlug() {
        return null;
    }

    @Override
    public void setSlug(String slug) {

    }

    /**
     * The timestamp is the upload time, so setting it overwrites dateUploaded, which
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

    /**
     * Derived on each call by substituting "-100x100." for "t." in thumbUrl, e.g. "abct.jpg"
     * becomes "abc-100x100.jpg". setProfilePicUrl discards its input because there is no stored
     * value to set.
     */
    @Override
    public String getProfilePicUrl() {
        return StringUtils.replace(thumbUrl, "t.", "-100x100.");
    }

    @Override
    public void setProfilePicUrl(String profilePicUrl) {

    }

    @Override
    public String getProfileUrl() {
        return null;
    }

    @Override
    public void setProfileUrl(String profileUrl) {

    }

    @Override
    public String getPermalink() {
        return null;
    }

    @Override
    public void setPermalink(String permalink) {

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
     * Alias of path, so setting the uploaded profile pic URL also changes what getPath returns.
     */
    @Override
    public String getUploadedProfilePicUrl() {
        return path;
    }

    @Override
    public void setUploadedProfilePicUrl(String uploadedProfilePicUrl) {
        this.path = uploadedProfilePicUrl;
    }

    /**
     * Ratings and bound caption are not supported here: the getters return null and the setters
     * ignore their arguments.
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

    @Override
    public String getBoundCaption() {
        return null;
    }

    @Override
    public void setBoundCaption(String caption) {

    }

    /**
     * No feed card populator exists for this type, so callers get null and must handle it.
     */
    @Override
    public BaseFeedCardPermalinkPopulator getFeedCardPermalinkPopulator(FeedCardCommonAbstract photoFeedCardHeader, Context context, FeedItemCustomActionsListener feedItemCustomActionsListener) {
        return null;
    }
}
