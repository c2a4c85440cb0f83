/*
 * Alert that adds no fields; its reference is simply the inherited entity id.
 */
package com.ralberex.mobile.data.entity.notifications;

public class NothingExtraAlert extends Alert {
	public NothingExtraAlert() {
		super();
	}

    @Override
    public String getRef() {
        return this.getEntityId();
    }
}
