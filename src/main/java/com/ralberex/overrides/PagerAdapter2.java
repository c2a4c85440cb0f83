package com.ralberex.overrides;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

/**
 * A pager adapter that remembers the object of its primary (shown) page, for
 * {@link ViewPager2#getCurrentObject()}.
 */
public abstract class PagerAdapter2 extends PagerAdapter {

    private Object primaryItem;

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        primaryItem = object;
    }

    /**
     * @return the object last made the primary page, or null before the pager set one
     */
    public Object getPrimaryItem() {
        return primaryItem;
    }
}
