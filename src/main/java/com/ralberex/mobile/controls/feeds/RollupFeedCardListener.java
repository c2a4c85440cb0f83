/*
 * Callbacks a rollup feed card uses to open a feed item, with a reply-focus flag and a liker
 * count, or a photo at a position, or a user profile by id.
 */
package com.ralberex.mobile.controls.feeds;

import com.ralberex.mobile.data.entity.feeds.BaseFeedEntity;

public interface RollupFeedCardListener {

	public void viewFeedItem(BaseFeedEntity feedEntity, boolean focusReply, int likerCount);
	public void viewPhotoFeedItem(BaseFeedEntity feedEntity, int startPosition);
	public void viewProfile(long userId);
	
}
