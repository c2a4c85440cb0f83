/*
 * Fills the status text view of an inflated fit status layout: it sets the collapsed mode and the
 * new status text. When at least one mentioned user exists, it also sets the mention list and an
 * optional listener. The fit status populator calls it with collapsing off.
 */
package com.ralberex.mobile.controls.feeds;

import android.view.View;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.MentionedUsersTextView;
import com.ralberex.mobile.controls.ViewMoreTextView;
import com.ralberex.mobile.data.entity.feeds.FitStatusFeedEntity;

public class FitStatusFeedUIHelper {
    public static void setUpUI(View insert, FitStatusFeedEntity feedEntity, MentionedUsersTextView.MentionedUserTextViewListener mentionedListener, boolean isCollapsedView) {
        ViewMoreTextView fitStatus = (ViewMoreTextView) insert.findViewById(R.id.feed_card_fit_status_text);
        fitStatus.setIsCollapsedView(isCollapsedView);
        fitStatus.setText(feedEntity.getNewStatus());
        if(feedEntity.getMentionedUsers() != null && feedEntity.getMentionedUsers().size() > 0) {
            fitStatus.setMentionedUsers(feedEntity.getMentionedUsers());
            if(mentionedListener != null) {
                fitStatus.setMentionedListener(mentionedListener);
            }
        }
    }
}
