/*
 * Carries one comment between parsing and the UI as plain fields with getters and setters and no
 * logic. The fields are boxed, so any value the response or a loader leaves out stays null.
 * Readers must check before unboxing ids, counts or the like flag.
 */
package com.ralberex.mobile.data.entity.feeds;

import com.ralberex.mobile.data.BBcomApiEntity;
import com.ralberex.mobile.data.entity.UserMentionedData;

import java.util.Map;

/**
 * One comment. The server fills text, author and date; the like state, rating, thumbnail and
 * mentioned users are added by the loaders.
 */
public class Comment extends BBcomApiEntity {

    private String id;
    /**
     * userId and groupId have getters but no setters, so their values come only from parsing the
     * response.
     */
    private Long userId;
    private Integer groupId;
    private String text;
    private String userName;
    private String slug;
    private String thumbPath;
    /**
     * commentDate is a raw Long while fuzzyDate is a ready-made string with no setter;
     * setCommentDate leaves fuzzyDate unchanged.
     */
    private Long commentDate;
    private String fuzzyDate;
    private Integer rating;
    /**
     * likingCount, likeType and currentUserLikes are set separately and nothing here keeps the
     * count in step with the flag, so a caller toggling a like must update each one itself.
     */
    private Integer likingCount;
    private Integer likeType;
    private Boolean currentUserLikes;
    /**
     * The map is stored by reference as passed to the setter, keyed by String, and is null until
     * set.
     */
    private Map<String,UserMentionedData> mentionedUsers;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Long getUserId() {
        return userId;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public Long getCommentDate() {
        return commentDate;
    }

    public void setCommentDate(Long commentDate) {
        this.commentDate = commentDate;
    }

    public String getFuzzyDate() {
        return fuzzyDate;
    }

    public Integer getRating() {
        return rating;
    }

    public void setRating(Integer rating) {
        this.rating = rating;
    }

    public Integer getLikingCount() {
        return likingCount;
    }

    public void setLikingCount(Integer likingCount) {
        this.likingCount = likingCount;
    }

    public Integer getLikeType() {
        return likeType;
    }

    public void setLikeType(Integer likeType) {
        this.likeType = likeType;
    }

    public Boolean getCurrentUserLikes() {
        return currentUserLikes;
    }

    public void setCurrentUserLikes(Boolean currentUserLikes) {
        this.currentUserLikes = currentUserLikes;
    }

    public Map<String,UserMentionedData> getMentionedUsers() {
        return mentionedUsers;
    }

    public void setMentionedUsers(Map<String,UserMentionedData> mentionedUsers) {
        this.mentionedUsers = mentionedUsers;
    }
}
