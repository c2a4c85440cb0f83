package com.ralberex.mobile.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for a grid: each cell gets half the spacing on every side, so neighbouring cells are a
 * full spacing apart.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private int mHorizontalSpacing;
    private int mVerticalSpacing;

    public GridItemDecoration(int horizontalSpacing, int verticalSpacing) {
        this.mHorizontalSpacing = horizontalSpacing;
        this.mVerticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        boolean isAddView = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition() == RecyclerView.NO_POSITION;

        if(isAddView) {
            outRect.set(0, 0, 0, 0);
            return;
        }

        outRect.top = mVerticalSpacing / 2;
        outRect.bottom = mVerticalSpacing / 2;
        outRect.left = mHorizontalSpacing / 2;
        outRect.right = mHorizontalSpacing / 2;
    }
}
