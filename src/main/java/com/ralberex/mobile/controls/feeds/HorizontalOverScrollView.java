/*
 * Wraps the platform horizontal scroller so callers can observe its scrolling through two optional
 * callbacks. Each onScrollChanged call is forwarded unchanged to the ScrollChangeListener. Each
 * onOverScrolled call tells the OverScrollListener whether the view sits at the left edge. Both
 * listeners are plain fields that the setters can replace at any time, and a null listener is
 * skipped.
 */
package com.ralberex.mobile.controls.feeds;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class HorizontalOverScrollView extends HorizontalScrollView {

	private OverScrollListener overScrollListener;
	private ScrollChangeListener scrollChangeListener;
	/**
	 * Starts at 100 and each constructor scales it by the screen density cast to int, so a density
	 * of 2.0 gives 200 while 1.5 truncates to 1 and leaves 100.
	 */
	private int maxRightScroll = 100;
	
	public HorizontalOverScrollView(Context context)
    {
            super(context);
            this.maxRightScroll = maxRightScroll * (int) context.getResources().getDisplayMetrics().density;
    } 

    public HorizontalOverScrollView(Context context, AttributeSet attrs)
    {
            super(context, attrs);
            this.maxRightScroll = maxRightScroll * (int) context.getResources().getDisplayMetrics().density;
    } 

    public HorizontalOverScrollView(Context context, AttributeSet attrs, int defStyle)
    {
            super(context, attrs, defStyle);
            this.maxRightScroll = maxRightScroll * (int) context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
            super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);

            // Passes true only when scrollX is exactly 0, meaning the content is pinned at its
            // left edge; super runs first so the framework has applied the position before the
            // callback.
            if (overScrollListener != null) {
                    overScrollListener.onOverScrollLeft(scrollX == 0);
            }
    }
    
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);

            if (scrollChangeListener != null) {
            		scrollChangeListener.onScrollChanged(l, t, oldl, oldt);
            }
    }

    /**
     * Set the OverScrollListener of this view.
     * @param overScrollerListener - listener to manage over scroll action
     */
	public void setOverScrollerListener(OverScrollListener overScrollerListener) {
		this.overScrollListener = overScrollerListener;
	}

    /**
     * Set the ScrollChangeListener of this view.
     * @param scrollChangeListener
     */
	public void setScrollChangeListener(ScrollChangeListener scrollChangeListener) {
		this.scrollChangeListener = scrollChangeListener;
	}

	public interface OverScrollListener {
		public void onOverScrollLeft(boolean isTop);
    }
    
    public interface ScrollChangeListener {
		public void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
