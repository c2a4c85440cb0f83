package com.ralberex.overrides;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's pager for {@link PagerAdapter2}s: its page-change listener also gets the drag
 * direction, and it hands out the object of the page currently shown.
 */
public class ViewPager2 extends ViewPager {

    public interface OnPageChangeListener {
        /**
         * As {@link androidx.viewpager.widget.ViewPager.OnPageChangeListener#onPageScrolled}, plus
         * the direction of the drag (null when the scroll is not from a drag).
         */
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels, Direction direction);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private androidx.viewpager.widget.ViewPager.OnPageChangeListener registeredListener;

    public ViewPager2(Context context) {
        super(context);
    }

    public ViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces the listener set by an earlier call; null removes it.
     */
    public void setOnPageChangeListener(final OnPageChangeListener listener) {
        if (registeredListener != null) {
            removeOnPageChangeListener(registeredListener);
            registeredListener = null;
        }
        if (listener == null) {
            return;
        }
        registeredListener = new androidx.viewpager.widget.ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                listener.onPageScrolled(position, positionOffset, positionOffsetPixels, getDirection());
            }

            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.onPageScrollStateChanged(state);
            }
        };
        addOnPageChangeListener(registeredListener);
    }

    /**
     * @return the object the adapter made for the page shown, or null when there is none or the
     * adapter is not a {@link PagerAdapter2}
     */
    public Object getCurrentObject() {
        if (getAdapter() instanceof PagerAdapter2) {
            return ((PagerAdapter2) getAdapter()).getPrimaryItem();
        }
        return null;
    }
}
