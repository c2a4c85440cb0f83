/*
 * A HorizontalScrollView that reports two events: when a smooth scroll reaches a requested
 * position, and when each layout pass finishes. smoothScrollToWithListener stores the listener and
 * target, then starts the scroll. onScrollChanged compares each new offset with that target and
 * calls the listener on an exact match. onLayout calls the layout listener after every layout
 * pass.
 */
package com.ralberex.mobile.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class BBcomHorizontalScrollView extends HorizontalScrollView {

	SmoothScrollListener smoothScrollListener;
	LayoutCompleteListener layoutListener;
	int targetX = -1; //one way to ensure that you aren't unnecessarily listening to scroll changes 
	int targetY = -1;
	
	public BBcomHorizontalScrollView(Context context) {
		super(context);
		
	}
	
	public BBcomHorizontalScrollView(Context context, AttributeSet attrs) {
	    super(context, attrs);
	}
	
	public BBcomHorizontalScrollView(Context context, AttributeSet attrs,
	        int defStyle) {
	    super(context, attrs, defStyle);
	}
	 
	/**
	 * Calling again replaces any pending listener and target. A negative x or y fails the target
	 * check in onScrollChanged, so that listener is never called.
	 */
	public void smoothScrollToWithListener(int x, int y, SmoothScrollListener listener) {
		smoothScrollListener = listener;
		targetX = x;
		targetY = y;
		smoothScrollTo(x, y);
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// A -1 target means nothing is pending. Everything is cleared before notifying, so the
		// listener fires once.
		if (targetX >= 0 && targetY >= 0) {
			// Only an exact match of both offsets counts; passing positions along the way are
			// ignored.
			if (l == targetX && t == targetY) {
				if (smoothScrollListener != null) {
					SmoothScrollListener listener = smoothScrollListener;
					smoothScrollListener = null;
					targetX = -1;
					targetY = -1;
					listener.onSmoothScrollComplete();
				}
			}
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Runs after super has placed the children, and again on every later layout pass.
		if (layoutListener != null) {
			layoutListener.onLayoutComplete();
		}
	}
	
	public void setLayoutCompleteListener(LayoutCompleteListener layoutCompleteListener) {
		this.layoutListener = layoutCompleteListener;
	}
	
	public interface SmoothScrollListener {
		public void onSmoothScrollComplete();
	}
	
	public interface LayoutCompleteListener {
		public void onLayoutComplete();
	}
}
