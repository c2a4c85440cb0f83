package com.ralberex.mobile.data.entity.notifications;

/**
 * A comment on a body fat entry. The reference is the commented entry, held in externalRef.
 */
public class BodyFatCommentAlert extends BodyFatAlert {

    private String externalRef;

    @Override
    public String getRef() {
        return externalRef;
    }
}
