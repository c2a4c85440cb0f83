/*
 * Photo feed item for an uploaded profile picture, identified by its photo id.
 */
package com.ralberex.mobile.data.entity.feeds;

public interface IProfilePhotoFeedItem extends IPhotoFeedItem {
    public String getUploadedProfilePicUrl();
    public void setUploadedProfilePicUrl(String value);
    public Long getPhotoId();
    public void setPhotoId(Long value);
}
