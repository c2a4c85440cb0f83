/*
 * Adds a numeric originalEntityId to PhotoAlert; getRef renders it as decimal text.
 */
package com.ralberex.mobile.data.entity.notifications;

public class PhotoLikeAlert extends PhotoAlert {
    private Long originalEntityId;

    public Long getOriginalEntityId() {
        return originalEntityId;
    }

    public void setOriginalEntityId(Long originalEntityId) {
        this.originalEntityId = originalEntityId;
    }

    @Override
    public String getRef() {
        // Long.toString unboxes the id: 42 gives "42", and a null id throws NullPointerException.
        return Long.toString(this.getOriginalEntityId());
    }

}
