/*
 * Adds an originalEntityId string to MotivationLevelAlert, and getRef hands that id back unchanged
 * as the alert's reference.
 */
package com.ralberex.mobile.data.entity.notifications;

public class MotivationLevelLikeAlert extends MotivationLevelAlert {
	private String originalEntityId;

	public String getOriginalEntityId() {
		return originalEntityId;
	}

	public void setOriginalEntityId(String originalEntityId) {
		this.originalEntityId = originalEntityId;
	}

    @Override
    public String getRef() {
        return this.getOriginalEntityId();
    }
}
