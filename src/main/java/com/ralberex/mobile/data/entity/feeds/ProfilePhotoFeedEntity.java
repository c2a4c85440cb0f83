/*
 * Data holder for a profile photo feed item, exposing the photo id and the uploaded picture URL
 * through the profile photo interface. Its photo permalink view comes from a first-level
 * populator, while it returns no card permalink populator and no event list.
 */
package com.ralberex.mobile.data.entity.feeds;

import android.content.Context;

import com.ralberex.mobile.controls.feeds.BaseFeedCardPermalinkPopulator;
import com.ralberex.mobile.controls.feeds.FeedCardCommonAbstract;
import com.ralberex.mobile.fragment.feeds.FeedItemCustomActionsListener;
import com.ralberex.mobile.fragment.feeds.PhotoPermalinkFragment;
import com.ralberex.mobile.fragment.feeds.photo_permalink_populators.IPhotoFirstLevelPopulator;
import com.ralberex.mobile.fragment.feeds.photo_permalink_populators.ProfilePhotoFirstLevelPermalinkPopulator;
import com.ralberex.utils.image.ImageRetriever;

import java.util.List;

public class ProfilePhotoFeedEntity extends BaseFeedEntity implements IProfilePhotoFeedItem {
    /**
     * Public fields, so values can be set directly as well as through the setters.
     */
    public Long photoId;
    public String uploadedProfilePicUrl;

    @Override
    public Long getPhotoId() {
        return photoId;
    }

    @Override
    public void setPhotoId(Long photoId) {
        this.photoId = photoId;
    }

    @Override
    public String getUploadedProfilePicUrl() {
        return uploadedProfilePicUrl;
    }

    @Override
    public void setUploadedProfilePicUrl(String uploadedProfilePicUrl) {
        this.uploadedProfilePicUrl = uploadedProfilePicUrl;
    }

    @Override
    public IPhotoFirstLevelPopulator getFirstLevelPopulator(PhotoPermalinkFragment fragment, Context context, ImageRetriever imageRetriever) {
        return new ProfilePhotoFirstLevelPermalinkPopulator(fragment, this, context, imageRetriever);
    }

    /**
     * Returns null rather than an empty list, so code iterating the events must check for null.
     */
    @Override
    public List<IProfilePhotoFeedItem> getEvents() {
        return null;
    }

    /**
     * Returns null, so only getFirstLevelPopulator supplies a permalink populator for this item.
     */
    @Override
    public BaseFeedCardPermalinkPopulator getFeedCardPermalinkPopulator(FeedCardCommonAbstract baseView, Context context, FeedItemCustomActionsListener customActionsListener) {
        return null;
    }
}
