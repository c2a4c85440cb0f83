package com.ralberex.mobile.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A scroll view that reports its scroll changes and the end of each layout pass to a listener.
 */
public class ObservableScrollView extends ScrollView {

    public interface ScrollViewListener {
        /**
         * Called on every scroll change with the new and the previous scroll position.
         */
        void onScrollChanged(int l, int newY, int oldl, int oldY);

        /**
         * Called after every layout pass.
         */
        void onLayoutFinished();
    }

    private ScrollViewListener listener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setListener(ScrollViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScrollChanged(l, t, oldl, oldt);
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
