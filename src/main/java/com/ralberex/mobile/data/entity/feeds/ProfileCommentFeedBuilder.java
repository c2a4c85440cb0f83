/*
 * Builds a feed card for a profile comment: after the base builder's common setup, the fit-status
 * text layout is reused to show the comment text, with mentioned users linked and the FeedVO
 * receiving mention taps.
 */
package com.ralberex.mobile.data.entity.feeds;

import android.content.Context;
import android.view.View;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.ViewMoreTextView;

public class ProfileCommentFeedBuilder extends BaseFeedBuilder<ProfileCommentFeedEntity> {

    public ProfileCommentFeedBuilder(Context context) {
        super(context, null);
    }

    @Override
    public FeedVO build(ProfileCommentFeedEntity feedItem, int index) {
        FeedVO feedVO = super.build(feedItem, index);

        View fitStatusFeedCardContentView = View.inflate(context, R.layout.include_fit_status_feed_card_content, null);

        Comment comment = feedItem.getComment();
        // With no comment, the content view is still attached, and its text view is left unset.
        if (comment != null) {
            ViewMoreTextView fitStatusTextView = fitStatusFeedCardContentView.findViewById(R.id.feed_card_fit_status_text);
            fitStatusTextView.setText(comment.getText());
            // Mentions are wired only for a non-empty list.
            if (feedItem.getMentionedUsers() != null && feedItem.getMentionedUsers().size() > 0) {
                fitStatusTextView.setMentionedUsers(feedItem.getMentionedUsers());
                fitStatusTextView.setMentionedListener(feedVO);
            }
        }

        feedVO.setContentView(fitStatusFeedCardContentView);

        return feedVO;
    }
}
