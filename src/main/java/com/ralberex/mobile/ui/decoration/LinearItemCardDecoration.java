/*
 * Gives each RecyclerView item card-style spacing: half the vertical gap above and below, and the
 * full horizontal gap on the left and right.
 */
package com.ralberex.mobile.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class LinearItemCardDecoration extends RecyclerView.ItemDecoration {

    private int mHorizontalSpacing;
    private int mVerticalSpacing;

    public LinearItemCardDecoration(int horizontalSpacing, int verticalSpacing) {
        this.mHorizontalSpacing = horizontalSpacing;
        this.mVerticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // A layout position of -1 means the view has no adapter position, and such a view gets no
        // offsets at all.
        boolean isAddView = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition() == -1;

        if(isAddView) {
            outRect.set(0, 0, 0, 0);
            return;
        }

        // We can supply forced insets for each item view here in the Rect
        outRect.top = mVerticalSpacing / 2;
        // With the matching half above, two neighbouring items together leave one full gap;
        // integer division drops the remainder, so a spacing of 15 puts 7 on each side and 14
        // between items.
        outRect.bottom = mVerticalSpacing / 2;
        outRect.right = mHorizontalSpacing;
        outRect.left = mHorizontalSpacing;

    }
}
