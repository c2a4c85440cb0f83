/*
 * Holds a comment on a fitboard post as plain settable properties: the comment text, an external
 * reference, the photo and post URLs and the post caption. The only behaviour beyond the accessors
 * is getRef, which reports the external reference.
 */
package com.ralberex.mobile.data.entity.notifications;

public class FitboardPostCommentAlert extends Alert {

    private String commentText;
    private String externalRef;
    private String photoURL;
    private String postURL;
    private String postCaption;

    public String getCommentText() {
        return commentText;
    }

    public void setCommentText(String commentText) {
        this.commentText = commentText;
    }

    public String getExternalRef() {
        return externalRef;
    }

    public void setExternalRef(String externalRef) {
        this.externalRef = externalRef;
    }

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

    @Override
    public String getRef() {
        // Unlike PageCommentAlert, which reports the inherited entity id, this uses externalRef,
        // so the reference stays null until setExternalRef is called.
        return this.getExternalRef();
    }
}
