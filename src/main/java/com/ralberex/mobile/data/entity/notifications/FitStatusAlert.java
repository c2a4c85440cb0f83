/*
 * Abstract Alert base adding a single fitStatusText string with a plain getter and setter.
 */
package com.ralberex.mobile.data.entity.notifications;

public abstract class FitStatusAlert extends Alert {
    private String fitStatusText;

    public String getFitStatusText() {
        return fitStatusText;
    }

    public void setFitStatusText(String fitStatusText) {
        this.fitStatusText = fitStatusText;
    }
}
