package com.ralberex.mobile.data.entity.notifications;

/**
 * A comment on a motivation level entry. The reference is the commented entry, held in
 * externalRef.
 */
public class MotivationLevelCommentAlert extends MotivationLevelAlert {

    private String externalRef;

    @Override
    public String getRef() {
        return externalRef;
    }
}
