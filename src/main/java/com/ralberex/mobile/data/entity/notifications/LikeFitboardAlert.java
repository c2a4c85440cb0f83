/*
 * Holds a like on a fitboard post: category name and URL, photo and post URLs, caption and the
 * original entity id. It extends Alert directly rather than a fitboard-specific base, and getRef
 * returns the original entity id.
 */
package com.ralberex.mobile.data.entity.notifications;

public class LikeFitboardAlert extends Alert{
    private String category;
    private String categoryURL;
    private String photoURL;
    private String postURL;
    private String postCaption;
    /**
     * Kept as a String, unlike the Long id in PhotoLikeAlert, so getRef passes it through without
     * conversion and yields null if it was never set.
     */
    private String originalEntityId;

    public String getPhotoURL() {
        return photoURL;
    }

    public void setPhotoURL(String photoURL) {
        this.photoURL = photoURL;
    }

    public String getPostURL() {
        return postURL;
    }

    public void setPostURL(String postURL) {
        this.postURL = postURL;
    }

    public String getPostCaption() {
        return postCaption;
    }

    public void setPostCaption(String postCaption) {
        this.postCaption = postCaption;
    }

    public String getOriginalEntityId() {
        return originalEntityId;
    }

    public void setOriginalEntityId(String originalEntityId) {
        this.originalEntityId = originalEntityId;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategoryURL() {
        return categoryURL;
    }

    public void setCategoryURL(String categoryURL) {
        this.categoryURL = categoryURL;
    }

    @Override
    public String getRef() {
        return this.getOriginalEntityId();
    }
}
