package com.ralberex.mobile.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A view pager whose swiping can be turned off, so that only code moves between pages.
 * Paging is on by default.
 */
public class SwipeToggleableViewPager extends ViewPager {

    private boolean pagingEnabled = true;

    public SwipeToggleableViewPager(Context context) {
        super(context);
    }

    public SwipeToggleableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return pagingEnabled && super.onTouchEvent(event);
    }
}
