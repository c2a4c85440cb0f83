/*
 * Describes a comment on a page with its text, external reference, status, comment type and
 * numeric page id. getRef uses none of these and returns the inherited entity id.
 */
package com.ralberex.mobile.data.entity.notifications;

public class PageCommentAlert extends Alert {

    private String commentText;

    private String externalRef;

    private String commentStatus;

    private String pageCommentType;

    /**
     * Boxed, so an absent page id stays null rather than becoming zero.
     */
    private Long pageId;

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

    public String getCommentStatus() {
        return commentStatus;
    }

    public void setCommentStatus(String commentStatus) {
        this.commentStatus = commentStatus;
    }

    public String getPageCommentType() {
        return pageCommentType;
    }

    public void setPageCommentType(String pageCommentType) {
        this.pageCommentType = pageCommentType;
    }

    public Long getPageId() {
        return pageId;
    }

    public void setPageId(Long pageId) {
        this.pageId = pageId;
    }

    @Override
    public String getRef() {
        // externalRef is not used as the reference here, in contrast to FitboardPostCommentAlert.
        return this.getEntityId();
    }
}
