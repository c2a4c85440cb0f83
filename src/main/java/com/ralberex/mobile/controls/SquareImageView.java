/*
 * Makes an image view square by keeping the width that normal measuring gives it and using that
 * width as its height.
 */
package com.ralberex.mobile.controls;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view whose height always equals its measured width.
 */
public class SquareImageView extends AppCompatImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The normal measuring runs first so that the image's own width rules decide the side.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // Only the height is replaced: a measure of 320 by 180 becomes 320 by 320, whatever the
        // parent's height spec asked for.
        setMeasuredDimension(width, width);
    }
}
