/*
 * Fills a feed card's content area with a profile comment's text. A BaseFeedCardView gets the list
 * layout with a ViewMoreTextView. Any other base view gets the permalink layout with a
 * MentionedUsersTextView. In both cases the entity's mentioned users are attached, and the base
 * view receives mention callbacks when it implements the listener interface.
 */
package com.ralberex.mobile.controls.feeds;

import android.content.Context;
import android.view.View;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.MentionedUsersTextView;
import com.ralberex.mobile.controls.ViewMoreTextView;
import com.ralberex.mobile.data.entity.feeds.BaseFeedEntity;
import com.ralberex.mobile.data.entity.feeds.Comment;
import com.ralberex.mobile.data.entity.feeds.ProfileCommentFeedEntity;

public class ProfileCommentFeedCardPopulator extends BaseFeedCardPermalinkPopulator {

    public ProfileCommentFeedCardPopulator(FeedCardCommonAbstract baseView, BaseFeedEntity feedEntity, Context context){

        super(baseView, feedEntity, context);

    }

    @Override
    public void completeFeedDisplay(){

        if(feedEntity == null || !(feedEntity instanceof ProfileCommentFeedEntity) || contentView == null)
            return;

        // This cast is guarded by the instanceof check above.
        ProfileCommentFeedEntity profileCommentFeedEntity = (ProfileCommentFeedEntity) feedEntity;
        Comment c = profileCommentFeedEntity.getComment();

        if(baseView instanceof BaseFeedCardView){
            // Inflating with contentView as the root attaches the layout, so the result is
            // searched for the text view.
            View content = View.inflate(context, R.layout.include_fit_status_feed_card_content, contentView);
            ViewMoreTextView tv = (ViewMoreTextView)content.findViewById(R.id.feed_card_fit_status_text);
            tv.setText(c.getText());

            // Mentioned users come from the feed entity, not from the comment. An empty or null
            // list leaves plain text with no listener set.
            if(feedEntity.getMentionedUsers() != null && feedEntity.getMentionedUsers().size() > 0){

                tv.setMentionedUsers(feedEntity.getMentionedUsers());

                if(baseView instanceof MentionedUsersTextView.MentionedUserTextViewListener){
                    tv.setMentionedListener((MentionedUsersTextView.MentionedUserTextViewListener) baseView);
                }
            }
        }
        else{
            // Cards that are not BaseFeedCardView instances use the permalink layout, which shows
            // the full text without the view-more control.
            View content = View.inflate(context, R.layout.include_fit_status_feed_card_content_permalink, contentView);
            MentionedUsersTextView tv = (MentionedUsersTextView)content.findViewById(R.id.feed_card_fit_status_text);
            tv.setText(c.getText());

            if(feedEntity.getMentionedUsers() != null && feedEntity.getMentionedUsers().size() > 0){

                tv.setMentionedUsers(feedEntity.getMentionedUsers());

                if(baseView instanceof MentionedUsersTextView.MentionedUserTextViewListener){
                    tv.setMentionedListener((MentionedUsersTextView.MentionedUserTextViewListener) baseView);
                }
            }
        }
    }
}
