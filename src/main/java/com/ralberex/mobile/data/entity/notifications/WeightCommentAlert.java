package com.ralberex.mobile.data.entity.notifications;

/**
 * A comment on a weight entry. The reference is the commented entry, held in externalRef.
 */
public class WeightCommentAlert extends WeightAlert {

    private String externalRef;

    @Override
    public String getRef() {
        return externalRef;
    }
}
