/*
 * Photo feed item for board posts, carrying image URLs, category, caption and post id.
 */
package com.ralberex.mobile.data.entity.feeds;

import java.util.List;

public interface IFitboardPostFeedItem extends IPhotoFeedItem{

	String getThumbnailUrl();
	void setThumbnailUrl(String thumbnailUrl);
	String getOriginalImageUrl();
	void setOriginalImageUrl(String originalImageUrl);
	String getPermalinkUrl();
	void setPermalinkUrl(String permalinkUrl);
	String getCategory();
	void setCategory(String category);
	String getSubcategory();
	void setSubcategory(String subcategory);
	String getCaption();
	void setCaption(String caption);
	String getPostId();
	void setPostId(String id);
	/**
	 * Narrows the rollup events list to `FitBoardPostFeedEntity`, which the wildcard in
	 * `IRollupFeedItem` allows.
	 */
	public List<FitBoardPostFeedEntity> getEvents();
	public void setEvents(List<FitBoardPostFeedEntity> events);

}
