package com.ralberex.mobile.data.entity.notifications;

/**
 * A mention in a page comment. The reference is the comment, the alert's entity id.
 */
public class PageCommentMentionAlert extends Alert {

    private String text;

    public String getText() {
        return text;
    }

    @Override
    public String getRef() {
        return getEntityId();
    }
}
