/*
 * Alert holding a PageInfo and an external reference string; getRef returns externalRef, so it and
 * getExternalRef always give the same value.
 */
package com.ralberex.mobile.data.entity.notifications;

public class CommentedAlsoPageCommentAlert extends Alert {
    private String externalRef;
    private PageInfo pageInfo;

    @Override
    public String getRef() {
        return externalRef;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public String getExternalRef() {
        return externalRef;
    }

    public void setExternalRef(String externalRef) {
        this.externalRef = externalRef;
    }
}
