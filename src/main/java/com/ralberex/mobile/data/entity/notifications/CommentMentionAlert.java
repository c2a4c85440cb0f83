package com.ralberex.mobile.data.entity.notifications;

/**
 * A mention in a comment; commentedEntityType and commentedEntityId name what the comment was left
 * on.
 */
public class CommentMentionAlert extends Alert {

    private String commentedEntityType;
    private String commentedEntityId;

    public String getCommentedEntityType() {
        return commentedEntityType;
    }

    public String getCommentedEntityId() {
        return commentedEntityId;
    }

    @Override
    public String getRef() {
        return getEntityId();
    }
}
