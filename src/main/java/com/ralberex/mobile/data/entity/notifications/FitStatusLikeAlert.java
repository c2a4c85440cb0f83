/*
 * Adds an originalEntityId string to FitStatusAlert, and getRef hands that id back unchanged as
 * the alert's reference.
 */
package com.ralberex.mobile.data.entity.notifications;

public class FitStatusLikeAlert extends FitStatusAlert {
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
