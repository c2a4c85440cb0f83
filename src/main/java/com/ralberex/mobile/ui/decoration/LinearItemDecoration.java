/*
 * Adds a top gap before each positioned RecyclerView item and no bottom gap, so items in a
 * vertical list are separated by the single value given.
 */
package com.ralberex.mobile.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class LinearItemDecoration extends RecyclerView.ItemDecoration {

    private int mHorizontalSpacing;

    public LinearItemDecoration(int horizontalSpacing) {
        this.mHorizontalSpacing = horizontalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Views with layout position -1 have no adapter position and get zero offsets.
        boolean isAddView = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition() == -1;
        if(isAddView) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        // The horizontal spacing value is used as the top offset here; left and right are not set
        // by this method.
        outRect.top = mHorizontalSpacing;
        outRect.bottom = 0;
    }
}
