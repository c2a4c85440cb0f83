package com.ralberex.mobile.genericslideshow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A view pager that, when asked to, takes the height of its tallest page instead of filling its
 * parent. A plain ViewPager cannot wrap its content.
 */
public class WrapContentHeightViewPager extends ViewPager {

    private boolean wrapContentHeight = true;

    public WrapContentHeightViewPager(Context context) {
        super(context);
    }

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param wrapContentHeight true to measure to the tallest page, false to lay out as a plain
     *                          ViewPager
     */
    public void setWrapContentHeight(boolean wrapContentHeight) {
        this.wrapContentHeight = wrapContentHeight;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (wrapContentHeight && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
