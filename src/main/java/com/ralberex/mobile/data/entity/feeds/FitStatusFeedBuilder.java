/*
 * Builds a fit-status card by inflating the status layout and letting FitStatusFeedUIHelper fill
 * it from the entity and FeedVO.
 */
package com.ralberex.mobile.data.entity.feeds;

import android.content.Context;
import android.view.View;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.feeds.FitStatusFeedUIHelper;

public class FitStatusFeedBuilder extends BaseFeedBuilder<FitStatusFeedEntity> {

    public FitStatusFeedBuilder(Context context) {
        // No image retriever is passed, so the base builder's retriever is null for this builder.
        super(context, null);
    }

    @Override
    public FeedVO build(FitStatusFeedEntity feedItem, int position) {
        FeedVO feedVO = super.build(feedItem, position);
        View view = View.inflate(context, R.layout.include_fit_status_feed_card_content, null);
        FitStatusFeedUIHelper.setUpUI(view, feedItem, feedVO, true);
        feedVO.setContentView(view);
        return feedVO;
    }
}
