/*
 * Holds a status update as a feed item and builds a FitStatusFeedCardPermalinkPopulator for it
 * from the card view, this entity and the context.
 */
package com.ralberex.mobile.data.entity.feeds;

import android.content.Context;

import com.ralberex.mobile.controls.feeds.BaseFeedCardPermalinkPopulator;
import com.ralberex.mobile.controls.feeds.FeedCardCommonAbstract;
import com.ralberex.mobile.controls.feeds.FitStatusFeedCardPermalinkPopulator;
import com.ralberex.mobile.fragment.feeds.FeedItemCustomActionsListener;

/**
 * Feed entity for a new fit status; newStatus holds its text.
 */
public class FitStatusFeedEntity extends BaseFeedEntity {

    private String newStatus;

    public String getNewStatus() {
        return newStatus;
    }

    public void setNewStatus(String newStatus) {
        this.newStatus = newStatus;
    }

    @Override
    public BaseFeedCardPermalinkPopulator getFeedCardPermalinkPopulator(FeedCardCommonAbstract baseView, Context context, FeedItemCustomActionsListener customActionsListener) {
        // Each call builds a new populator around this entity; no populator is cached on the
        // entity.
        return new FitStatusFeedCardPermalinkPopulator(baseView, this, context);
    }
}
