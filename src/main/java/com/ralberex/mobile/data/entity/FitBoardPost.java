/*
 * Models one board post as returned by the API and adapts it to the feed-item interface so feed
 * cards, comments, liking and the photo permalink screen can handle it like other feed items. Most
 * interface getters are mapped onto the post's own fields: the post id serves as post, comment and
 * liking id, dateAdded as timestamp, postedBy as user id and url as both permalink and original
 * image. Author details come from the attached apiExtra_user, and like state is read from and
 * written to apiExtra_likeableEntityData. Interface setters for derived or fixed values ignore
 * their argument, so those values change only through the underlying fields.
 */
package com.ralberex.mobile.data.entity;

import android.content.Context;

import com.ralberex.api.type.FeedEventType;
import com.ralberex.mobile.controls.feeds.BaseFeedCardPermalinkPopulator;
import com.ralberex.mobile.controls.feeds.FeedCardCommonAbstract;
import com.ralberex.mobile.data.BBcomApiEntity;
import com.ralberex.mobile.data.entity.feeds.Comments;
import com.ralberex.mobile.data.entity.feeds.FitBoardPostFeedEntity;
import com.ralberex.mobile.data.entity.feeds.IFitboardPostFeedItem;
import com.ralberex.mobile.data.entity.feeds.LikingTypeConstants;
import com.ralberex.mobile.data.entity.liking.LikeableEntityData;
import com.ralberex.mobile.fragment.feeds.FeedItemCustomActionsListener;
import com.ralberex.mobile.fragment.feeds.PhotoPermalinkFragment;
import com.ralberex.mobile.fragment.feeds.photo_permalink_populators.FitBoardFirstLevelPermalinkPopulator;
import com.ralberex.mobile.fragment.feeds.photo_permalink_populators.IPhotoFirstLevelPopulator;
import com.ralberex.utils.image.ImageRetriever;

import java.util.List;


public class FitBoardPost extends BBcomApiEntity implements IFitboardPostFeedItem {
    /**
     * Plain API fields; fsPath is the storage path that getThumbnailUrl turns into a thumbnail
     * address, and url backs three interface views (url, original image, permalink).
     */
    private String _id, mainCategory, subCategory, url, fsPath, source, repostOf, status, caption;
    /**
     * Keyed map of users mentioned in the caption, passed through unchanged by the mention
     * accessors.
     */
    private java.util.Map<String, UserMentionedData> mentionedUsers;
    private Long dateAdded, postedBy,dateEdited;
    /**
     * Transient, like the other apiExtra fields below, so serialization that honours the modifier
     * skips them; they hold data attached to the post after it is loaded.
     */
    private transient com.ralberex.mobile.data.entity.feeds.Comments comments;
    private Double fitboardScaledImageHeight,fitboardScaledImageWidth;
    private Integer numViews, numReposts;
    private Boolean verified;
    /**
     * Base address prepended to the thumbnail path; it is static, so every post shares it.
     */
    private static final transient String pathCommon = com.ralberex.mobile.BuildConfig.apiUrl("https://imagecdn.ralberex.com/fitboardimg/posts");
    /**
     * Author record; when it is null the user name, real name, slug and profile picture getters
     * all return null.
     */
    private transient com.ralberex.mobile.data.entity.User apiExtra_user;
    /**
     * Backs isLiked and the like count; when it is null, reads return null and writes are silently
     * dropped.
     */
    private transient com.ralberex.mobile.data.entity.liking.LikeableEntityData apiExtra_likeableEntityData;
    private transient Integer apiExtra_commentsCount;

    public String get_id() {
        return _id;
    }

    public void set_id(String id) {
        _id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMainCategory() {
        return mainCategory;
    }

    public void setMainCategory(String mainCategory) {
        this.mainCategory = mainCategory;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    /**
     * Same field as getUrl, so setting either one changes the other.
     */
    @Override
    public String getOriginalImageUrl() {
        return url;
    }

    @Override
    public void setOriginalImageUrl(String originalImageUrl) {
        url = originalImageUrl;
    }

    /**
     * Interface alias for mainCategory; getSubcategory below likewise aliases subCategory.
     */
    @Override
    public String getCategory() {
        return mainCategory;
    }

    @Override
    public void setCategory(String category) {
        mainCategory = category;
    }

    @Override
    public String getSubcategory() {
        return subCategory;
    }

    @Override
    public void setSubcategory(String subcategory) {
        subCategory = subcategory;
    }

    public String getFsPath() {
        return fsPath;
    }

    public void setFsPath(String fsPath) {
        this.fsPath = fsPath;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public Long getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(Long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public Long getDateEdited() {
        return dateEdited;
    }

    public void setDateEdited(Long dateEdited) {
        this.dateEdited = dateEdited;
    }

    @Override
    public String getCaption() {
        return caption;
    }

    @Override
    public void setCaption(String caption) {
        this.caption = caption;
    }

    public Long getPostedBy() {
        return postedBy;
    }

    public void setPostedBy(Long postedBy) {
        this.postedBy = postedBy;
    }

    public Integer getNumViews() {
        return numViews;
    }

    public void setNumViews(Integer numViews) {
        this.numViews = numViews;
    }

    public Integer getNumReposts() {
        return numReposts;
    }

    public void setNumReposts(Integer numReposts) {
        this.numReposts = numReposts;
    }

    public String getRepostOf() {
        return repostOf;
    }

    public void setRepostOf(String repostOf) {
        this.repostOf = repostOf;
    }

    public Boolean getVerified() {
        return verified;
    }

    public void setVerified(Boolean verified) {
        this.verified = verified;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Double getFitboardScaledImageHeight() {
        return fitboardScaledImageHeight;
    }

    public void setFitboardScaledImageHeight(Double fitboardScaledImageHeight) {
        this.fitboardScaledImageHeight = fitboardScaledImageHeight;
    }

    public Double getFitboardScaledImageWidth() {
        return fitboardScaledImageWidth;
    }

    public void setFitboardScaledImageWidth(Double fitboardScaledImageWidth) {
        this.fitboardScaledImageWidth = fitboardScaledImageWidth;
    }

    public User getApiExtra_user() {
        return apiExtra_user;
    }

    public void setApiExtra_user(User apiExtra_user) {
        this.apiExtra_user = apiExtra_user;
    }

    public LikeableEntityData getApiExtra_likeableEntityData() {
        return apiExtra_likeableEntityData;
    }

    public void setApiExtra_likeableEntityData(LikeableEntityData apiExtra_likeableEntityData) {
        this.apiExtra_likeableEntityData = apiExtra_likeableEntityData;
    }

    public Integer getApiExtra_commentsCount() {
        return apiExtra_commentsCount;
    }

    public void setApiExtra_commentsCount(Integer apiExtra_commentsCount) {
        this.apiExtra_commentsCount = apiExtra_commentsCount;
    }

    /**
     * Post id, comment id and liking id all resolve to _id, so one identifier addresses the post
     * in feed, comment and like calls.
     */
    @Override
    public String getPostId() {
        return _id;
    }

    @Override
    public void setPostId(String postId) {
        _id = postId;
    }

    /**
     * Returns null and setId discards its argument; callers must use getPostId for this item's
     * identifier.
     */
    @Override
    public String getId() {
        return null;
    }

    @Override
    public void setId(String id) {

    }

    /**
     * Fixed to the board post event type; setEventType cannot change it.
     */
    @Override
    public FeedEventType getEventType() {
        return FeedEventType.FITBOARD_POST;
    }

    @Override
    public void setEventType(FeedEventType eventType) {

    }

    @Override
    public List<FitBoardPostFeedEntity> getEvents() {
        return null;
    }

    @Override
    public void setEvents(List<FitBoardPostFeedEntity> events) {

    }

    /**
     * Reads postedBy, but setUserid ignores its value, so the poster can be changed only through
     * setPostedBy.
     */
    @Override
    public Long getUserid() {
        return postedBy;
    }

    @Override
    public void setUserid(Long userid) {

    }

    /**
     * Delegates to the attached user; the result is null until apiExtra_user is set.
     */
    @Override
    public String getUserName() {
        return apiExtra_user != null ? apiExtra_user.getUserName() : null;
    }

    @Override
    public void setUserName(String userName) {

    }

    @Override
    public String getRealName() {
        return apiExtra_user != null ? apiExtra_user.getRealName() : null;
    }

    @Override
    public String getSlug() {
        return apiExtra_user != null ? apiExtra_user.getSlug() : null;
    }

    @Override
    public void setSlug(String slug) {

    }

    /**
     * The feed timestamp is the creation time, dateAdded; dateEdited is not consulted.
     */
    @Override
    public Long getTimestamp() {
        return dateAdded;
    }

    @Override
    public void setTimestamp(Long timestamp) {

    }

    /**
     * The post already carries its full data, so it returns itself rather than a separate entity.
     */
    @Override
    public BBcomApiEntity getFullDataEntity() {
        return this;
    }

    @Override
    public String getPermalinkUrl() {
        return null;
    }

    @Override
    public void setPermalinkUrl(String permalinkUrl) {

    }

    /**
     * Returns the image url, while getPermalinkUrl returns null.
     */
    @Override
    public String getPermalink() {
        return url;
    }

    @Override
    public void setPermalink(String permalink) {

    }

    /**
     * Inserts a size suffix before the file extension and prefixes the shared base path.
     */
    @Override
    public String getThumbnailUrl() {
        // Finds the last dot anywhere in the path; if fsPath is null this throws
        // NullPointerException, and if it has no dot, i is -1 and the substring call below throws
        // StringIndexOutOfBoundsException.
        int i = fsPath.lastIndexOf('.');
        // Example: fsPath "/x/pic.jpg" gives i = 6, so the result is pathCommon + "/x/pic" +
        // "-250wh" + ".jpg".
        String path = pathCommon+fsPath.substring(0, i)+"-250wh"+fsPath.substring(i);
        return path;
    }

    @Override
    public void setThumbnailUrl(String thumbnailUrl) {

    }

    @Override
    public String getCommentId() {
        return _id;
    }

    @Override
    public void setCommentId(String commentId) {

    }

    /**
     * Fixed comment type and liking type constants identify this entity kind to the comment and
     * liking code.
     */
    @Override
    public String getCommentType() {
        return "fitboardpost";
    }

    @Override
    public void setCommentType(String commentType) {

    }

    @Override
    public Integer getLikingType() {
        return LikingTypeConstants.FITBOARDPOST;
    }

    @Override
    public void setLikingType(Integer likingType) {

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
    public java.util.Map<String, UserMentionedData> getMentionedUsers() {
        return mentionedUsers;
    }

    @Override
    public void setMentionedUsers(java.util.Map<String, UserMentionedData> mentionedUsers) {
        this.mentionedUsers = mentionedUsers;
    }

    /**
     * Returns null, so callers asking for a feed-card permalink populator get none for this type.
     */
    @Override
    public BaseFeedCardPermalinkPopulator getFeedCardPermalinkPopulator(FeedCardCommonAbstract baseView, Context context, FeedItemCustomActionsListener customActionsListener) {
        return null;
    }

    @Override
    public String getBoundCaption() {
        return null;
    }

    @Override
    public void setBoundCaption(String boundCaption) {

    }

    @Override
    public String getProfilePicUrl() {
        return apiExtra_user != null ? apiExtra_user.getProfilePictureUrl() : null;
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
    public String getLikingId() {
        return _id;
    }

    @Override
    public void setLikingId(String likingId) {

    }

    /**
     * Widens the stored count to long; yields null only when no likeable data is attached.
     */
    @Override
    public Long getLikeCount() {
        return apiExtra_likeableEntityData != null ? apiExtra_likeableEntityData.getLikeCount().longValue() : null;
    }

    /**
     * Narrows with intValue, so counts beyond the int range wrap; a null argument throws when
     * likeable data is present.
     */
    @Override
    public void setLikeCount(Long likeCount) {
        if (apiExtra_likeableEntityData != null) apiExtra_likeableEntityData.setLikeCount(likeCount.intValue());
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
    public String getRatingEntityId() {
        return null;
    }

    @Override
    public void setRatingEntityId(String ratingEntityId) {

    }

    @Override
    public String getRatingAppKey() {
        return null;
    }

    @Override
    public void setRatingAppKey(String ratingAppKey) {

    }

    /**
     * Reads and writes pass straight through to the likeable data, so a like made here is visible
     * to anything else that holds that same object.
     */
    @Override
    public Boolean isLiked() {
        return apiExtra_likeableEntityData != null ? apiExtra_likeableEntityData.getIsLiked() : null;
    }

    @Override
    public void setLiked(Boolean isLiked) {
        if (apiExtra_likeableEntityData != null) apiExtra_likeableEntityData.setIsLiked(isLiked);
    }

    @Override
    public String getGender() {
        return null;
    }

    @Override
    public void setGender(String gender) {

    }

    /**
     * Builds a new populator on each call, handing it this post together with the fragment,
     * context and image retriever.
     */
    @Override
    public IPhotoFirstLevelPopulator getFirstLevelPopulator(PhotoPermalinkFragment fragment, Context context, ImageRetriever imageRetriever) {
        return new FitBoardFirstLevelPermalinkPopulator(fragment, this, context, imageRetriever);
    }
}
