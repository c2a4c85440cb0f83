/*
 * Body-fat alert whose getRef reports originalEntityId, so the reference stays null until
 * setOriginalEntityId stores a value.
 */
package com.ralberex.mobile.data.entity.notifications;

public class BodyFatLikeAlert extends BodyFatAlert {
    protected String originalEntityId;

    public String getOriginalEntityId() {
        return originalEntityId;
    }

    public void setOriginalEntityId(String originalEntityId) {
        this.originalEntityId = originalEntityId;
    }

    @Override
    public String getRef() {
        return getOriginalEntityId();
    }
}
