/*
 * Carries the details of a like on a gallery photo comment: the photo id and URL, comment text,
 * photo description, title, pose and a dateTaken number, all as settable properties. getRef turns
 * the numeric photo id into the alert's reference string.
 */
package com.ralberex.mobile.data.entity.notifications;

public class GalleryPhotoCommentLikeAlert extends Alert {

    private Long photoId;
    private String galleryPhotoUrl;
    private String commentText;
    private String photoDescription;
    private String title;
    private String pose;
    private Long dateTaken;


    public Long getPhotoId() {
        return photoId;
    }

    public void setPhotoId(Long photoId) {
        this.photoId = photoId;
    }

    public String getGalleryPhotoUrl() {
        return galleryPhotoUrl;
    }

    public void setGalleryPhotoUrl(String galleryPhotoUrl) {
        this.galleryPhotoUrl = galleryPhotoUrl;
    }

    public String getCommentText() {
        return commentText;
    }

    public void setCommentText(String commentText) {
        this.commentText = commentText;
    }

    public String getPhotoDescription() {
        return photoDescription;
    }

    public void setPhotoDescription(String photoDescription) {
        this.photoDescription = photoDescription;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPose() {
        return pose;
    }

    public void setPose(String pose) {
        this.pose = pose;
    }

    public Long getDateTaken() {
        return dateTaken;
    }

    public void setDateTaken(Long dateTaken) {
        this.dateTaken = dateTaken;
    }

    @Override
    public String getRef() {
        // Long.toString takes a primitive long, so photoId is unboxed first: a photoId of 42 gives
        // "42", while a null photoId throws NullPointerException instead of returning null.
        return Long.toString(this.getPhotoId());
    }
}
