package com.ralberex.mobile.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A relative layout that reports its height changes and the end of each layout pass to a
 * listener.
 */
public class ObservableRelativeLayout extends RelativeLayout {

    public interface RelativeLayoutListener {
        /**
         * Called when the layout's height changes, with the new height in pixels.
         */
        void onHeightChanged(int newHeight);

        /**
         * Called after every layout pass.
         */
        void onLayoutFinished();
    }

    private RelativeLayoutListener listener;

    public ObservableRelativeLayout(Context context) {
        super(context);
    }

    public ObservableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setListener(RelativeLayoutListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (listener != null && h != oldh) {
            listener.onHeightChanged(h);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (listener != null) {
            listener.onLayoutFinished();
        }
    }
}
