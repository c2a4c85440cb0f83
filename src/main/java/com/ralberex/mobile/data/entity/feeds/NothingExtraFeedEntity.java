/*
 * Feed item with no fields beyond the base entity; its permalink view reuses the fit-status
 * populator, with this entity as the item.
 */
package com.ralberex.mobile.data.entity.feeds;

import android.content.Context;

import com.ralberex.mobile.controls.feeds.BaseFeedCardPermalinkPopulator;
import com.ralberex.mobile.controls.feeds.FeedCardCommonAbstract;
import com.ralberex.mobile.controls.feeds.FitStatusFeedCardPermalinkPopulator;
import com.ralberex.mobile.fragment.feeds.FeedItemCustomActionsListener;

public class NothingExtraFeedEntity extends BaseFeedEntity {

    /**
     * The custom actions listener is ignored; only the view, the entity and the context reach the
     * populator.
     */
    @Override
    public BaseFeedCardPermalinkPopulator getFeedCardPermalinkPopulator(FeedCardCommonAbstract baseView, Context context, FeedItemCustomActionsListener customActionsListener) {
        return new FitStatusFeedCardPermalinkPopulator(baseView, this, context);
    }
}
