package com.ralberex.mobile.data.entity.notifications;

/**
 * A comment on a fit status. The reference is the commented status, held in externalRef.
 */
public class FitStatusCommentAlert extends FitStatusAlert {

    private String externalRef;

    @Override
    public String getRef() {
        return externalRef;
    }
}
