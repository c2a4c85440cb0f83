package com.ralberex.mobile.data.entity.feeds;

import android.content.Context;

import com.ralberex.mobile.controls.feeds.BaseFeedCardPermalinkPopulator;
import com.ralberex.mobile.controls.feeds.FeedCardCommonAbstract;
import com.ralberex.mobile.fragment.feeds.FeedItemCustomActionsListener;

/**
 * Feed entity for an article card: html is shown in the card, url opens the article.
 */
public class GainFeedEntity extends BaseFeedEntity {

    private String url;
    private String html;

    public String getUrl() {
        return url;
    }

    public String getHtml() {
        return html;
    }

    /**
     * Article cards open their url instead of a permalink, so there is no populator.
     */
    @Override
    public BaseFeedCardPermalinkPopulator getFeedCardPermalinkPopulator(FeedCardCommonAbstract baseView, Context context, FeedItemCustomActionsListener customActionsListener) {
        return null;
    }
}
