package com.ralberex.mobile.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class BBcomNotificationBadge extends TextView {

	public BBcomNotificationBadge(Context context) {
		super(context);		
	}
	
    public BBcomNotificationBadge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BBcomNotificationBadge(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    /**
     * Sets the text to this new numeric value.
     * 
     * @param newVal Integer to show on badge
     */
	public void updateBadgeValue(int newVal) {
		// Shows the plain decimal value. Negative or large numbers are neither capped nor
		// formatted.
		String newVal_str = Integer.toString(newVal);
		this.setText(newVal_str);
	}
}
