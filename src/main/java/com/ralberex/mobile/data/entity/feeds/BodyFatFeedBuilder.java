/*
 * Builds the card for a body-fat change. The base builder supplies the shared fields, then this
 * one inflates the weight-update content layout. WeightBfChangeFeedUIHelper fills that layout from
 * the item and the FeedVO, and the layout becomes the card's content view.
 */
package com.ralberex.mobile.data.entity.feeds;

import android.content.Context;
import android.view.View;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.feeds.WeightBfChangeFeedUIHelper;

public class BodyFatFeedBuilder extends BaseFeedBuilder<BodyFatUpdateFeedEntity> {

    public BodyFatFeedBuilder(Context context) {
        super(context, null);
    }

    @Override
    public FeedVO build(BodyFatUpdateFeedEntity feedItem, int position) {
        FeedVO feedVO = super.build(feedItem, position);

        // make the container
        View container = View.inflate(context, R.layout.include_weight_update_feed_card_content2, null);

        // The helper fills the inflated views before the container is attached to the FeedVO. The
        // final true argument is passed as given.
        WeightBfChangeFeedUIHelper.setUpUIForBodyFatChange(context, container, feedItem, feedVO, true);

        feedVO.setContentView(container);
        return feedVO;
    }

}
