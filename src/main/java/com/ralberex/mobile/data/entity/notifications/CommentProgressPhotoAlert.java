package com.ralberex.mobile.data.entity.notifications;

/**
 * A comment on, or a like of, a progress photo, with the photo details copied in for display.
 */
public class CommentProgressPhotoAlert extends Alert {

    private Long photoId;
    private String photoUrl;
    private String photoDescription;
    private String title;
    private String pose;
    private Long dateTaken;

    public Long getPhotoId() {
        return photoId;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getPhotoDescription() {
        return photoDescription;
    }

    public String getTitle() {
        return title;
    }

    public String getPose() {
        return pose;
    }

    public Long getDateTaken() {
        return dateTaken;
    }

    /**
     * The reference is the photo id; null while it is unset.
     */
    @Override
    public String getRef() {
        return photoId == null ? null : photoId.toString();
    }
}
