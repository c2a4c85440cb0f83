package com.ralberex.mobile.controls.feeds;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.MentionedUsersTextView;
import com.ralberex.mobile.data.entity.feeds.IFeedItem;
import com.ralberex.mobile.data.entity.feeds.MotivationLevelFeedEntity;

/**
 * Builds the content area of a motivation level feed card
 */
public class MotivationLevelFeedCardPermalinkPopulator extends BaseFeedCardPermalinkPopulator {
	
	/**
	 * Constructs a new motivation level feed card content builder.
	 * @param view The view that owns the content area.
	 * @param feedEntity The entity bound to the feed card.
	 * @param context The hosting context.
	 */
	public MotivationLevelFeedCardPermalinkPopulator(FeedCardCommonAbstract view, IFeedItem feedEntity, Context context) {
		super(view, feedEntity, context);
	}
	
	@Override
	public void completeFeedDisplay () {
		
		// The method does nothing when there is no entity, when the entity is not a motivation
		// level entry, or when there is no content area. In those cases the visibility stays as it
		// was.
		if (feedEntity != null && feedEntity instanceof MotivationLevelFeedEntity && this.contentView != null) {
			String boundCaption = feedEntity.getBoundCaption();
			if (!TextUtils.isEmpty(boundCaption)) {
				// The layout is attached into contentView, and the returned root is searched for
				// the text view.
				View view = View.inflate(context, R.layout.include_fit_status_feed_card_content_permalink, contentView);							
				MentionedUsersTextView txtMotivationMessage = (MentionedUsersTextView)view.findViewById(R.id.feed_card_fit_status_text);				
				txtMotivationMessage.setText(boundCaption);
                if(feedEntity.getMentionedUsers() != null && feedEntity.getMentionedUsers().size()>0) {
                    txtMotivationMessage.setMentionedUsers(feedEntity.getMentionedUsers());
                    // Mentions are always styled, but taps on them are reported only if the owning
                    // view implements the listener interface.
                    if(baseView instanceof MentionedUsersTextView.MentionedUserTextViewListener)
                        txtMotivationMessage.setMentionedListener((MentionedUsersTextView.MentionedUserTextViewListener) baseView);
                }

				contentView.setVisibility(View.VISIBLE);
			} else {
				// An empty or null caption hides the whole content area.
				contentView.setVisibility(View.GONE);
			}
		}
	}
}
