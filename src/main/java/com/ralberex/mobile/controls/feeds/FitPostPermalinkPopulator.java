/*
 * Fills a permalink header's content container with the body of a fit post, picking one layout
 * from the post's media: several items give a multi-photo layout, one photo a single photo, one
 * link a link preview, and no media a text-only status. The constructor measures the screen once,
 * and completeFeedDisplay inflates the chosen layout into contentView and passes it to
 * FitPostUIHelper to bind.
 */
package com.ralberex.mobile.controls.feeds;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.View;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.MentionedUsersTextView;
import com.ralberex.mobile.data.entity.feeds.FitPostFeedEntity;
import com.ralberex.mobile.data.entity.feeds.IFeedItem;
import com.ralberex.mobile.data.entity.media.LinkMedia;
import com.ralberex.mobile.data.entity.media.Media;
import com.ralberex.utils.image.ImageRetriever;

public class FitPostPermalinkPopulator extends BaseFeedCardPermalinkPopulator {
    private int viewWidth, screenWidth;
    private ImageRetriever imageRetriever;

    public FitPostPermalinkPopulator(FeedCardCommonAbstract baseView, IFeedItem feedEntity, Context context) {
        super(baseView, feedEntity, context);

        Point size = new Point();
        ((Activity)context).getWindowManager().getDefaultDisplay().getSize(size);
        screenWidth = size.x;
        // The narrower viewWidth is used only for the multi-photo layout.
        viewWidth = screenWidth - context.getResources().getDimensionPixelOffset(R.dimen.scalable_40_pixels);
        imageRetriever = new ImageRetriever(context);
    }

    @Override
    public void completeFeedDisplay() {
        // Null items, a null container, or an item that is not a FitPostFeedEntity leave the
        // container empty.
        if(feedEntity != null && contentView != null) {
            if (feedEntity instanceof FitPostFeedEntity) {
                FitPostFeedEntity feed = (FitPostFeedEntity) feedEntity;

                View layoutFitPostView = null;

                MentionedUsersTextView.MentionedUserTextViewListener listener = null;
                // BasePermalinkHeaderView implements this listener, so mention taps reach its
                // visitProfile; other base views pass null.
                if(baseView instanceof MentionedUsersTextView.MentionedUserTextViewListener) {
                    listener = (MentionedUsersTextView.MentionedUserTextViewListener)baseView;
                }

                if (feed.getFitPost().getMedia() != null && feed.getFitPost().getMedia().size() > 1) {
                    // View.inflate with a non-null root attaches the layout to contentView and
                    // returns contentView itself, so the helpers receive the container.
                    layoutFitPostView = View.inflate(context, R.layout.include_fit_post_multiple_photo_feed_card_content, contentView);
                    FitPostUIHelper.createMultiplePhotoView(context, layoutFitPostView, feed, null,
                            listener, imageRetriever, viewWidth, 0, false);
                } else if (feed.getFitPost().getMedia() != null && feed.getFitPost().getMedia().size() == 1) {
                    // Render Photo
                    if(feed.getFitPost().getMedia().get(0).getType() != null && feed.getFitPost().getMedia().get(0).getType().equals(Media.MediaType.photo)) {
                        // A single item whose type is null, or is neither photo nor link, inflates
                        // nothing; the single photo is sized from the full screenWidth.
                        layoutFitPostView = View.inflate(context, R.layout.include_photo_feed_card_content, contentView);
                        FitPostUIHelper.createSinglePhotoView(layoutFitPostView, feed, null,
                                imageRetriever, screenWidth, false);
                    }
                    // Render Link Preview
                    else if(feed.getFitPost().getMedia().get(0).getType() != null && feed.getFitPost().getMedia().get(0).getType().equals(Media.MediaType.link)){
                        // The helper chooses the big- or small-image link layout; the cast assumes
                        // link-typed media is a LinkMedia.
                        if(FitPostUIHelper.isLinkPreviewWithLargeImage((LinkMedia)(feed.getFitPost().getMedia().get(0)))) {
                            layoutFitPostView = View.inflate(context, R.layout.include_link_preview_big_iamge_fitpost_feed_card_content, contentView);
                        } else {
                            layoutFitPostView = View.inflate(context, R.layout.include_link_preview_small_iamge_fitpost_feed_card_content, contentView);
                        }
                        // Link taps go to the context only when it implements
                        // LinkPreviewFeedCardListener; otherwise null is passed.
                        FitPostUIHelper.createLinkPreviewView(layoutFitPostView, feed, context instanceof LinkPreviewFeedCardListener ? (LinkPreviewFeedCardListener) context : null, null, imageRetriever, false);
                    }
                } else {
                    // no media, just status text
                    layoutFitPostView = View.inflate(context, R.layout.include_fit_status_feed_card_content, contentView);
                    // Reached for both a null and an empty media list.
                    FitPostUIHelper.createNoPhotoView(layoutFitPostView, feed, listener, false);
                }
            }
        }
    }
}
