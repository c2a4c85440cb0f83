/*
 * Wraps a profile comment as a feed item and builds a ProfileCommentFeedCardPopulator from the
 * card view, this entity and the context. The nested Comment carries the text and author, while
 * ownerId and entityId sit beside it on the entity.
 */
package com.ralberex.mobile.data.entity.feeds;

import android.content.Context;

import com.ralberex.mobile.controls.feeds.BaseFeedCardPermalinkPopulator;
import com.ralberex.mobile.controls.feeds.FeedCardCommonAbstract;
import com.ralberex.mobile.controls.feeds.ProfileCommentFeedCardPopulator;
import com.ralberex.mobile.fragment.feeds.FeedItemCustomActionsListener;

/**
 * Feed entity for a comment left on a user's profile page. ownerId is the profile's user, entityId
 * the comment's id.
 */
public class ProfileCommentFeedEntity extends BaseFeedEntity {

    private Comment comment;
    /**
     * ownerId has only a setter in this class.
     */
    private Long ownerId;
    private String entityId;

    public Comment getComment() {
        return comment;
    }

    public void setComment(Comment comment) {
        this.comment = comment;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    @Override
    public BaseFeedCardPermalinkPopulator getFeedCardPermalinkPopulator(FeedCardCommonAbstract baseView, Context context, FeedItemCustomActionsListener customActionsListener) {
        // A new populator per call, bound to this entity and so to its nested comment.
        return new ProfileCommentFeedCardPopulator(baseView, this, context);
    }
}
