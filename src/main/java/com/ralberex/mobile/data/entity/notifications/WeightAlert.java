/*
 * Abstract Alert base that adds one AlertStats view property, shared by subclasses such as
 * WeightLikeAlert.
 */
package com.ralberex.mobile.data.entity.notifications;

public abstract class WeightAlert extends Alert {
    private AlertStats view;

    public AlertStats getView() {
        return view;
    }

    public void setView(AlertStats view) {
        this.view = view;
    }
}
