/*
 * Wraps a FitPost as a feed entity and supplies a FitPostPermalinkPopulator for its permalink
 * card.
 */
package com.ralberex.mobile.data.entity.feeds;

import android.content.Context;

import com.ralberex.mobile.controls.feeds.BaseFeedCardPermalinkPopulator;
import com.ralberex.mobile.controls.feeds.FeedCardCommonAbstract;
import com.ralberex.mobile.controls.feeds.FitPostPermalinkPopulator;
import com.ralberex.mobile.fragment.feeds.FeedItemCustomActionsListener;

public class FitPostFeedEntity extends BaseFeedEntity {

    private FitPost fitPost;

    public FitPostFeedEntity() {
    }

    public FitPost getFitPost() {
        return fitPost;
    }

    public void setFitPost(FitPost fitPost) {
        this.fitPost = fitPost;
    }

    @Override
    public BaseFeedCardPermalinkPopulator getFeedCardPermalinkPopulator(FeedCardCommonAbstract view, Context ctx, FeedItemCustomActionsListener
            customActionsListener) {
        // The custom actions listener is not passed on; the populator gets only the view, this
        // entity and the context.
        return new FitPostPermalinkPopulator(view, this, ctx);
    }
}
