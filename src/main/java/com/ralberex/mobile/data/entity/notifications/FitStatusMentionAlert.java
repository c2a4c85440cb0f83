package com.ralberex.mobile.data.entity.notifications;

/**
 * A mention in a fit status. The reference is the status, the alert's entity id.
 */
public class FitStatusMentionAlert extends Alert {

    private String fitStatus;

    public String getFitStatus() {
        return fitStatus;
    }

    @Override
    public String getRef() {
        return getEntityId();
    }
}
