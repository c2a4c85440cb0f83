/*
 * Turns horizontal flings into left or right swipe callbacks. Thresholds come from the
 * density-scaled ViewConfiguration values. onFling drops mostly vertical gestures, then picks a
 * direction from the sign of start x minus end x.
 */
package com.ralberex.mobile.controls;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class BBcomSwipeGestureDetectorNoOnDown extends GestureDetector.SimpleOnGestureListener {

	private final float MIN_DIFF_RATIO;
	private final int SWIPE_MIN_DISTANCE;
	private final int SWIPE_THRESHOLD_VELOCITY;
	private SwipeDetectedListener lstnr;
	
	public BBcomSwipeGestureDetectorNoOnDown(SwipeDetectedListener swipeDetectedListener, Context context) {
		this.lstnr = swipeDetectedListener;
		ViewConfiguration vc = ViewConfiguration.get(context);
		// reject swipes that are more vertical than horizontal
		MIN_DIFF_RATIO = 1;
		SWIPE_MIN_DISTANCE = vc.getScaledPagingTouchSlop();
		SWIPE_THRESHOLD_VELOCITY = vc.getScaledMinimumFlingVelocity();
	}   
	 
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

		// GestureDetector may pass a null start event, so such flings are ignored.
		if (e1 == null ||  e2 == null) {
			return false;
		}
		final float diffAbsX = Math.abs(e1.getX() - e2.getX());
		final float diffAbsY = Math.abs(e1.getY() - e2.getY());		

		// With a ratio of 1, equal horizontal and vertical travel still passes.
		if (Math.abs(diffAbsX ) < Math.abs(diffAbsY) * MIN_DIFF_RATIO) {
				return false;
		}
		
		// A positive value means the finger moved left; for example, start 300 and end 100 give
		// 200, which is a left swipe if it exceeds the paging slop. Only the speed's magnitude is
		// checked, never its sign.
		float diffX = e1.getX() - e2.getX();
		
		if (diffX > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
			lstnr.handleLeftSwipe();
			return true;
		} else if ((-diffX) > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
			lstnr.handleRightSwipe();
			return true;
		} 
		return false;
	}
	
	public interface SwipeDetectedListener {
		public void handleLeftSwipe();
		public void handleRightSwipe();
	}
}
