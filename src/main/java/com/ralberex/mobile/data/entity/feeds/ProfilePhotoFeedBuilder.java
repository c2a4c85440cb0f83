/*
 * Builds a feed card for a newly uploaded profile photo, sized to the screen width minus padding
 * and loaded from a resized variant of the photo URL.
 */
package com.ralberex.mobile.data.entity.feeds;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.feeds.FeedCardPhotoView;
import com.ralberex.utils.StringUtils;
import com.ralberex.utils.image.ImageRetriever;

public class ProfilePhotoFeedBuilder extends BaseFeedBuilder<ProfilePhotoFeedEntity> {
    /**
     * Pixel width computed once in the constructor and handed to each photo view.
     */
    private int viewWidth;

    public ProfilePhotoFeedBuilder(Context context, ImageRetriever mImageRetriever) {
        super(context, mImageRetriever);
        Point size = new Point();
        ((Activity) context).getWindowManager().getDefaultDisplay().getSize(size);
        int padding = context.getResources().getDimensionPixelOffset(R.dimen.scalable_40_pixels);
        // For example, a 1080 px wide display and a dimension that resolves to 60 px give a view
        // width of 1020.
        this.viewWidth = size.x - padding;
    }

    @Override
    public FeedVO build(ProfilePhotoFeedEntity feedItem, int index) {
        FeedVO feedVO = super.build(feedItem, index);

        FeedCardPhotoView contentView = new FeedCardPhotoView(context, viewWidth);

        // Load the 295x295 variant of the uploaded profile picture
        if (!TextUtils.isEmpty(feedItem.getUploadedProfilePicUrl())) {
            String photoUrl = StringUtils.replace(feedItem.getUploadedProfilePicUrl(), "p.", "-295x295.");
            imageRetriever.setImageToImageViewWithURLPicasso(photoUrl, contentView, true, false, false);
        }

        feedVO.setContentView(contentView);
        return feedVO;
    }
}
