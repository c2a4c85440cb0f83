/*
 * Detects swipes exactly as its parent does, except that onDown returns true, so the down event is
 * reported as handled.
 */
package com.ralberex.mobile.controls;

import android.content.Context;
import android.view.MotionEvent;

public class BBcomSwipeGestureDetector extends BBcomSwipeGestureDetectorNoOnDown {

	public BBcomSwipeGestureDetector(SwipeDetectedListener swipeDetectedListener, Context context) {
		super(swipeDetectedListener, context);
	}
	
	@Override
    public boolean onDown(MotionEvent e) {
        return true;
    }
}
