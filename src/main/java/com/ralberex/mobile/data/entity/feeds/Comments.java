package com.ralberex.mobile.data.entity.feeds;

import com.ralberex.mobile.data.BBcomApiEntity;

import java.util.List;

/**
 * A page of the comments on one entity (the answer of GET /comments), or one entity's comments
 * inside a CommentsList; externalRef names the entity.
 */
public class Comments extends BBcomApiEntity {

    private String id;
    private String externalRef;
    private List<Comment> comments;
    private int commentsCount;
    private int startRow;
    private int totalRows;

    public void setId(String id) {
        this.id = id;
    }

    public String getExternalRef() {
        return externalRef;
    }

    public List<Comment> getComments() {
        return comments;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public void setCommentsCount(int commentsCount) {
        this.commentsCount = commentsCount;
    }

    public int getStartRow() {
        return startRow;
    }

    public int getTotalRows() {
        return totalRows;
    }

    /**
     * Appends a comment the user just posted and counts it.
     */
    public void addNewComment(Comment comment) {
        comments.add(comment);
        commentsCount++;
    }
}
