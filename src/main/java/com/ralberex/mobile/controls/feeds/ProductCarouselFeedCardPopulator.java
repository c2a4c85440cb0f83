/*
 * Fills a feed card's content area with the product carousel layout. This happens only when the
 * entity is a ProductCarouselFeedEntity, the content view exists, and the card is a
 * BaseFeedCardView; permalink-style cards get no content.
 */
package com.ralberex.mobile.controls.feeds;

import android.content.Context;
import android.view.View;

import com.ralberex.mobile.R;
import com.ralberex.mobile.data.entity.feeds.IFeedItem;
import com.ralberex.mobile.data.entity.feeds.ProductCarouselFeedEntity;

public class ProductCarouselFeedCardPopulator extends BaseFeedCardPermalinkPopulator {

    public ProductCarouselFeedCardPopulator(FeedCardCommonAbstract baseView, IFeedItem feedEntity, Context context){

        super(baseView, feedEntity, context);

    }

    @Override
    public void completeFeedDisplay(){

        if(feedEntity == null || !(feedEntity instanceof ProductCarouselFeedEntity) || contentView == null)
            return;

        if(!(baseView instanceof BaseFeedCardView)){
            return;
        }

        // Passing contentView as the root attaches the inflated layout to it directly.
        View.inflate(context, R.layout.include_product_carousel_feed_card_content, contentView);
    }
}
