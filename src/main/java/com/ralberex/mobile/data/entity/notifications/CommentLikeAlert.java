/*
 * Alert with four data fields whose getRef reports originalEntityId, read straight from the field
 * rather than through its getter.
 */
package com.ralberex.mobile.data.entity.notifications;

public class CommentLikeAlert extends Alert {
    private String likeCommentText;
    private String originalEntityId;
    private String commentType;
    /**
     * Boxed Integer, so an absent value stays null rather than 0; unboxing it into an int would
     * throw NullPointerException.
     */
    private Integer likingType;

    public Integer getLikingType() {
        return likingType;
    }

    public void setLikingType(Integer likingType) {
        this.likingType = likingType;
    }

    public String getLikeCommentText() {
        return likeCommentText;
    }

    public void setLikeCommentText(String commentText) {
        this.likeCommentText = commentText;
    }

    public String getOriginalEntityId() {
        return originalEntityId;
    }

    public void setOriginalEntityId(String originalEntityId) {
        this.originalEntityId = originalEntityId;
    }

    public String getCommentType() {
        return commentType;
    }

    public void setCommentType(String commentType) {
        this.commentType = commentType;
    }

    @Override
    public String getRef() {
        return originalEntityId;
    }
}
