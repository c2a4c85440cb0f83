/*
 * Base for all photo feed items, adding a factory for the populator that a photo permalink
 * fragment uses.
 */
package com.ralberex.mobile.data.entity.feeds;

import android.content.Context;

import com.ralberex.mobile.fragment.feeds.PhotoPermalinkFragment;
import com.ralberex.mobile.fragment.feeds.photo_permalink_populators.IPhotoFirstLevelPopulator;
import com.ralberex.utils.image.ImageRetriever;

public interface IPhotoFeedItem extends IRollupFeedItem {
    IPhotoFirstLevelPopulator getFirstLevelPopulator(PhotoPermalinkFragment photoPermalinkFragment, Context contex, ImageRetriever imageRetriever);

}
