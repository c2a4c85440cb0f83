/*
 * Builds a feed card for a motivation-level change: the base builder fills in the common parts,
 * then a text block shows the item's bound caption, with mentioned users made clickable.
 */
package com.ralberex.mobile.data.entity.feeds;

import android.content.Context;
import android.view.View;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.ViewMoreTextView;

public class MotivationLevelFeedBuilder extends BaseFeedBuilder<MotivationLevelFeedEntity> {

    public MotivationLevelFeedBuilder(Context context) {
        // No image retriever is passed, and the card content here loads no images.
        super(context, null);
    }

    @Override
    public FeedVO build(MotivationLevelFeedEntity feedItem, int index) {
        FeedVO feedVO = super.build(feedItem, index);

        View fitStatusFeedCardContentView = View.inflate(context, R.layout.include_fit_status_feed_card_content, null);
        ViewMoreTextView fitStatusTextView = ((ViewMoreTextView)fitStatusFeedCardContentView.findViewById(R.id.feed_card_fit_status_text));

        fitStatusTextView.setText(feedItem.getBoundCaption());

        // Mentions are wired only for a non-empty list, and the FeedVO itself receives the mention
        // events.
        if (feedItem.getMentionedUsers() != null && feedItem.getMentionedUsers().size() > 0) {
            fitStatusTextView.setMentionedUsers(feedItem.getMentionedUsers());
            fitStatusTextView.setMentionedListener(feedVO);
        }

        feedVO.setContentView(fitStatusFeedCardContentView);

        return feedVO;
    }
}
