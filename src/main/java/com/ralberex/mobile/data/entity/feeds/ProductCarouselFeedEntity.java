/*
 * Feed item that carries the list of recommended products rendered by the carousel builder; it
 * supplies no card permalink populator.
 */
package com.ralberex.mobile.data.entity.feeds;

import android.content.Context;

import com.ralberex.mobile.controls.feeds.BaseFeedCardPermalinkPopulator;
import com.ralberex.mobile.controls.feeds.FeedCardCommonAbstract;
import com.ralberex.mobile.fragment.feeds.FeedItemCustomActionsListener;

import java.util.List;

public class ProductCarouselFeedEntity extends BaseFeedEntity {
    private String title;
    private String de;
    private List<ProductFeedEntity> gainProducts;

    public List<ProductFeedEntity> getGainProducts() {
        return gainProducts;
    }

    public void setGainProducts(List<ProductFeedEntity> gainProducts) {
        this.gainProducts = gainProducts;
    }

    /**
     * Returns null, so code opening a permalink for this item must handle a missing populator.
     */
    @Override
    public BaseFeedCardPermalinkPopulator getFeedCardPermalinkPopulator(FeedCardCommonAbstract baseView, Context context, FeedItemCustomActionsListener customActionsListener) {
        return null;
    }
}
