package com.ralberex.overrides;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The app's view pager: the AndroidX pager that also tells which way the user's finger is moving,
 * so a pull past the first or last page can be told apart.
 */
public class ViewPager extends androidx.viewpager.widget.ViewPager {

    /**
     * The way the finger moves: LEFT drags toward the next page, RIGHT toward the previous one.
     */
    public enum Direction {
        LEFT,
        RIGHT
    }

    private float lastTouchX;
    private Direction direction;

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @return the direction of the current or last drag, or null before any horizontal move
     */
    public Direction getDirection() {
        return direction;
    }

    private void trackDirection(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                direction = null;
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                if (x < lastTouchX) {
                    direction = Direction.LEFT;
                } else if (x > lastTouchX) {
                    direction = Direction.RIGHT;
                }
                lastTouchX = x;
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        trackDirection(event);
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        trackDirection(event);
        return super.onTouchEvent(event);
    }
}
