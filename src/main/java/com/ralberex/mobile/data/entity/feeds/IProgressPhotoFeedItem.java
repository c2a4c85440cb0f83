/*
 * Photo feed item for progress photos, with photo and thumbnail URLs, a pose name, taken time,
 * title and description.
 */
package com.ralberex.mobile.data.entity.feeds;

import java.util.List;

public interface IProgressPhotoFeedItem extends IPhotoFeedItem {
	
	public Long getPhotoId();
	public void setPhotoId(Long value);
	public String getProgressPhotoUrl();
	public void setProgressPhotoUrl(String value);
	public String getProgressThumbUrl();
	public void setProgressThumbUrl(String value);
	public String getPoseNameString();
	public Long getTaken();
	public void setTaken(Long value);
	public String getDescription();
	public void setDescription(String value);
	public String getTitle();
	public void setTitle(String value);
	/**
	 * Narrows the rollup events list to `ProgressPhotoFeedEntity`.
	 */
	public List<ProgressPhotoFeedEntity> getEvents();
	public void setEvents(List<ProgressPhotoFeedEntity> events);
	
}
