package com.ralberex.mobile.data.entity.notifications;

/**
 * A mention in a fitboard post caption. The reference is the post id.
 */
public class FitboardPostMentionAlert extends Alert {

    private String postId;
    private String caption;

    public String getPostId() {
        return postId;
    }

    public String getCaption() {
        return caption;
    }

    @Override
    public String getRef() {
        return getPostId();
    }
}
