package com.ralberex.mobile.data.entity.notifications;

/**
 * A comment on a tracked workout. The reference is the commented workout's id, held in
 * externalRef.
 */
public class WorkoutCommentAlert extends WorkoutAlert {

    private String externalRef;

    @Override
    public String getRef() {
        return externalRef;
    }
}
