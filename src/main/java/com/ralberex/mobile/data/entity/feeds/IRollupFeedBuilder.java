/*
 * Lets a builder refresh the likes and comments label inside card content it already built,
 * without rebuilding the card.
 */
package com.ralberex.mobile.data.entity.feeds;

import android.view.View;

public interface IRollupFeedBuilder {

    void updateLikeCommentText(IFeedItem feedEntity, View cardContent);
}
