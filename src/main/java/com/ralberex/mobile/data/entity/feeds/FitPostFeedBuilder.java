/*
 * Builds the content view of a fit-post card by inspecting the post's media list, inflating one of
 * several layouts and handing population to FitPostUIHelper. More than one media item gives a
 * multi-photo layout sized by viewWidth. Exactly one gives a photo layout sized by screenWidth, or
 * a link preview with a large or small image. An absent or empty list gives a text-only status
 * layout. Listeners are read from the context on each build when it implements them and are passed
 * as null otherwise.
 */
package com.ralberex.mobile.data.entity.feeds;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.view.View;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.feeds.FitPostUIHelper;
import com.ralberex.mobile.controls.feeds.LinkPreviewFeedCardListener;
import com.ralberex.mobile.controls.feeds.RollupFeedCardListener;
import com.ralberex.mobile.data.entity.media.LinkMedia;
import com.ralberex.mobile.data.entity.media.Media;
import com.ralberex.utils.image.ImageRetriever;

public class FitPostFeedBuilder extends BaseFeedBuilder<FitPostFeedEntity> {

    private int screenWidth;
    private int viewWidth;

    public FitPostFeedBuilder(Context context, ImageRetriever imageRetriever) {
        super(context, imageRetriever);
        // The context must be an Activity; the display width is read once here.
        Point point = new Point();
        ((Activity) context).getWindowManager().getDefaultDisplay().getSize(point);
        screenWidth = point.x;
        int margin = context.getResources().getDimensionPixelOffset(R.dimen.scalable_40_pixels);
        viewWidth = point.x - margin;
    }

    @Override
    public FeedVO build(FitPostFeedEntity feedItem, int position) {
        FeedVO feedVO = super.build(feedItem, position);
        View view = null;
        // getFitPost() must be non-null, since every branch reads its media list.
        if (feedItem.getFitPost().getMedia() != null && feedItem.getFitPost().getMedia().size() > 1) {
            view = View.inflate(context, R.layout.include_fit_post_multiple_photo_feed_card_content, null);
            RollupFeedCardListener l = null;
            if (context instanceof RollupFeedCardListener) {
                l = (RollupFeedCardListener) context;
            }
            FitPostUIHelper.createMultiplePhotoView(context, view, feedItem, l, feedVO, imageRetriever, viewWidth, position, true);
        } else if (feedItem.getFitPost().getMedia() != null && feedItem.getFitPost().getMedia().size() == 1) {

            // A single item whose type is null, or neither photo nor link, leaves view null, so no
            // content view is set on the returned FeedVO.
            if (feedItem.getFitPost().getMedia().get(0).getType() != null && feedItem.getFitPost().getMedia().get(0)
                    .getType().equals(Media.MediaType.photo)) {
                view = View.inflate(context, R.layout.include_photo_feed_card_content, null);
                FitPostUIHelper.createSinglePhotoView(view, feedItem, feedVO, imageRetriever, screenWidth, true);

            } else if (feedItem.getFitPost().getMedia().get(0).getType() != null && feedItem.getFitPost().getMedia().get(0)
                    .getType().equals(Media.MediaType.link)) {
                // The cast relies on a link-typed media item being a LinkMedia.
                if (FitPostUIHelper.isLinkPreviewWithLargeImage((LinkMedia) feedItem.getFitPost().getMedia().get(0))) {
                    view = View.inflate(context, R.layout.include_link_preview_big_iamge_fitpost_feed_card_content, null);

                } else {
                    view = View.inflate(context, R.layout.include_link_preview_small_iamge_fitpost_feed_card_content, null);
                }

                LinkPreviewFeedCardListener l = null;
                if (context instanceof LinkPreviewFeedCardListener) {
                    l = (LinkPreviewFeedCardListener) context;
                }

                FitPostUIHelper.createLinkPreviewView(view, feedItem, l, feedVO, imageRetriever, true);
            }

        } else {
            view = View.inflate(context, R.layout.include_fit_status_feed_card_content, null);
            FitPostUIHelper.createNoPhotoView(view, feedItem, feedVO, true);

        }
        if (view != null) {
            feedVO.setContentView(view);
        }
        return feedVO;
    }
}
