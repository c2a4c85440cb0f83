/*
 * Photo feed item for gallery photos; `GalleryPhotoFeedBuilder` reads its URL, title, description,
 * mentions and events to build cards.
 */
package com.ralberex.mobile.data.entity.feeds;

import com.ralberex.mobile.data.entity.photos.Pose;

import java.util.List;

public interface IGalleryPhotoFeedItem extends IPhotoFeedItem {
	
	public Long getPhotoId();
	public void setPhotoId(Long value);
	public String getGalleryPhotoUrl();
	public void setGalleryPhotoUrl(String value);
	public String getGalleryThumbUrl();
	public void setGalleryThumbUrl(String value);
	public Pose getPose();
	public void setPose(Pose value);
	public Long getTaken();
	public void setTaken(Long value);
	public String getDescription();
	public void setDescription(String value);
	public String getTitle();
	public void setTitle(String value);
	public String getRealName();
	public void setRealName(String value);
	public Integer getPhotosAdded();
	public void setPhotosAdded(Integer value);
	/**
	 * A non-null, non-empty list makes the builder show a paged rollup of these children;
	 * otherwise the builder shows a single photo.
	 */
	public List<GalleryPhotoFeedEntity> getEvents();
	public void setEvents(List<GalleryPhotoFeedEntity> events);
}
