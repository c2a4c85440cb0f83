/*
 * Base for classes that fill a feed card's content area from one feed item; the constructor caches
 * the card, its content container, the item and the context for subclasses to use in
 * completeFeedDisplay.
 */
package com.ralberex.mobile.controls.feeds;

import android.content.Context;
import android.view.ViewGroup;

import com.ralberex.mobile.data.entity.feeds.IFeedItem;

public abstract class BaseFeedCardPermalinkPopulator {

    protected ViewGroup contentView;
    protected IFeedItem feedEntity;
    protected Context context;
    protected FeedCardCommonAbstract baseView;

    public BaseFeedCardPermalinkPopulator(FeedCardCommonAbstract feedCardBaseView, IFeedItem feedEntity, Context context) {
        // The content container is read once here, so the card must already have built it before a
        // populator is created.
        this.contentView = feedCardBaseView.getContentContainer();
        this.feedEntity = feedEntity;
        this.context = context;
        this.baseView = feedCardBaseView;
    }

    public abstract void completeFeedDisplay();
}
