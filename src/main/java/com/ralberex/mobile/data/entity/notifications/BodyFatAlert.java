/*
 * Abstract Alert base that adds one AlertStats view with a plain getter and setter.
 */
package com.ralberex.mobile.data.entity.notifications;

public abstract class BodyFatAlert extends Alert {
    private AlertStats view;

    public AlertStats getView() {
        return view;
    }

    public void setView(AlertStats view) {
        this.view = view;
    }
}
