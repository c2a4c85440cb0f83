/*
 * Builds the full view of a fit status feed item when the entity is a FitStatusFeedEntity and a
 * content container exists. It inflates the status layout into that container and hands it to
 * FitStatusFeedUIHelper.setUpUI. The base view serves as the mention listener when it implements
 * that interface, and the text is set up uncollapsed.
 */
package com.ralberex.mobile.controls.feeds;

import android.content.Context;
import android.view.View;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.MentionedUsersTextView;
import com.ralberex.mobile.data.entity.feeds.FitStatusFeedEntity;
import com.ralberex.mobile.data.entity.feeds.IFeedItem;

public class FitStatusFeedCardPermalinkPopulator extends BaseFeedCardPermalinkPopulator {

    public FitStatusFeedCardPermalinkPopulator(FeedCardCommonAbstract baseView, IFeedItem feedEntity, Context context) {
        super(baseView, feedEntity, context);
    }

    @Override
    public void completeFeedDisplay() {
        if (feedEntity != null
                && feedEntity instanceof FitStatusFeedEntity
                && contentView != null) {
            View inflated = View.inflate(context, R.layout.include_fit_status_feed_card_content, contentView);

            MentionedUsersTextView.MentionedUserTextViewListener mentionedListener = null;
            if(baseView instanceof MentionedUsersTextView.MentionedUserTextViewListener) {
                mentionedListener = (MentionedUsersTextView.MentionedUserTextViewListener)baseView;
            }
            FitStatusFeedUIHelper.setUpUI(inflated, (FitStatusFeedEntity)feedEntity, mentionedListener, false);
        }
    }
}
