package com.ralberex.mobile.controls;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * Lays children side by side and snaps the scroll to whole pages. A page is this view's width, or
 * the first child's width plus both side margins when childrenSetOwnSize is set.
 */
public final class BBcomHorizontalPager extends LinearLayout {

    private static final int INVALID_SCREEN = -1;
    /**
     * In dip per second. init scales it by display density, so density 2.0 gives a 1200 px/s fling
     * threshold.
     */
    private static final int SNAP_VELOCITY_DIP_PER_SECOND = 600;
    /**
     * Units for computeCurrentVelocity: 1000 makes getXVelocity return pixels per second.
     */
    private static final int VELOCITY_UNIT_PIXELS_PER_SECOND = 1000;

    private static final int ANIMATION_SCREEN_SET_DURATION_MILLIS = 500;
    private static final int TOUCH_STATE_REST = 0;
    private static final int TOUCH_STATE_HORIZONTAL_SCROLLING = 1;
    /**
     * Once a gesture is marked vertical, onInterceptTouchEvent keeps passing events to children
     * until up or cancel.
     */
    private static final int TOUCH_STATE_VERTICAL_SCROLLING = -1;

    private int mCurrentScreen;
    private int mNextScreen = INVALID_SCREEN;
    private OnScreenSwitchListener mOnScreenSwitchListener;
    private Scroller mScroller;
    private VelocityTracker mVelocityTracker;

    private int mTouchState = TOUCH_STATE_REST;
    private float mLastMotionX;
    private float mLastMotionY;
    private int mTouchSlop;
    private int mMaximumVelocity;
    private int mDensityAdjustedSnapVelocity;
    private int mLastSeenLayoutWidth = -1;
    private int childMargin;
    private int endPadding;
    private boolean advanceOnTap = false;
    /**
     * Divides every drag delta, so it must not be zero: integer division by zero throws
     * ArithmeticException.
     */
    private int throttleScrollingBy = 1;
    /**
     * The default -1 lets any child count scroll, since getChildCount() is never below 0.
     */
    private int preventScrollViewLimit = -1;

    private int childWidth; // measured width of the first child (if childrenSetOwnSize)
    private boolean childrenSetOwnSize = false;
    private boolean mFirstLayout = true;
    private Point screenSize;


    public BBcomHorizontalPager(final Context context) {
        super(context);
        init(context);
    }

    public BBcomHorizontalPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mScroller = new Scroller(context);

        final DisplayMetrics metrics = new DisplayMetrics();
        WindowManager mWinMgr = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        mWinMgr.getDefaultDisplay().getMetrics(metrics);
        mDensityAdjustedSnapVelocity = (int) (metrics.density * SNAP_VELOCITY_DIP_PER_SECOND);

        final ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
        screenSize = new Point();
        ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(screenSize);
    }

    /* 
     * @see android.view.View#measure(int, int)
     */
    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        // The first-layout scroll uses the display width, not this view's width, unless children
        // set their own size.
        int scrollWidth = screenSize.x;

        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // Page offsets are derived from an exact width, so wrap_content or unspecified widths are
        // rejected.
        if (widthMode != MeasureSpec.EXACTLY) {
            throw new IllegalStateException("ViewSwitcher can only be used in EXACTLY mode.");
        }

        // The children are given the same width and height as the workspace
        if (!childrenSetOwnSize) {
            final int count = getChildCount();
            for (int i = 0; i < count; i++) {
                getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
            }
        }
        else {
            // Children are not re-measured here. Page width comes from the first child only.
            if (getChildCount() > 0) {
                childWidth = getChildAt(0).getMeasuredWidth();
                scrollWidth = childWidth + (2 * childMargin);
            }
        }

        // The initial jump to mCurrentScreen is posted with a delay so it runs after layout. For
        // example, screen 2 with a 300 px page scrolls to 600 after 500 ms.
        if (mFirstLayout) {
            if (getChildCount() > preventScrollViewLimit) {
                // Only scroll if there was more than preventScrollViewLimit views
                final int scrollPos = scrollWidth;
                this.postDelayed(new Runnable() {
                    public void run() {
                        scrollTo(mCurrentScreen * scrollPos, 0);
                    }
                }, ANIMATION_SCREEN_SET_DURATION_MILLIS);
            }
            mFirstLayout = false;
        } else if (width != mLastSeenLayoutWidth) { // Width has changed
            /*
             * Recalculate the width and scroll to the right position to be sure we're in the right
             * place in the event that we had a rotation that didn't result in an activity restart.
             * Without this you can end up between two pages after a rotation.
             */
        	
            mNextScreen = Math.max(0, Math.min(getCurrentScreen(), getChildCount() - 1));
            // A zero-duration scroll realigns the current page after a width change. computeScroll
            // then commits mNextScreen and notifies the listener.
            final int newX = mNextScreen * (childrenSetOwnSize ? scrollWidth : width);
            final int delta = newX - getScrollX();
            mScroller.startScroll(getScrollX(), 0, delta, 0, 0);
        }

        // Recorded on every pass so that only a real width change triggers realignment.
        mLastSeenLayoutWidth = width;
    }

    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        // Lefts step by child width plus two margins, matching the page width. For example,
        // padding 10, margin 5 and width 300 give lefts 15, 325 and 635. GONE children take no
        // slot.
        int childLeft = endPadding + childMargin;
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                final int childWidth = child.getMeasuredWidth();
                child.layout(childLeft, 0, childLeft+childWidth, child.getMeasuredHeight());
                childLeft += childWidth + (2 * childMargin);
            }
        }
    }

    /* 
     * @see android.view.ViewGroup#onInterceptTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        final int action = ev.getAction();
        boolean intercept = false;

        switch (action) {
        case MotionEvent.ACTION_MOVE:
            if (mTouchState == TOUCH_STATE_HORIZONTAL_SCROLLING) {
                // We've already started a horizontal scroll; set intercept to true so we can
                // take the remainder of all touch events in onTouchEvent.
                intercept = true;
            } else if (mTouchState == TOUCH_STATE_VERTICAL_SCROLLING) {
                // Let children handle the events for the duration of the scroll event.
                intercept = false;
            } else { // We haven't picked up any scroll yet, so lets eavesdrop on and see what
                // direction the user is scrolling. We want to intercept motion events for our
                // horizontal scrolling.
                final float x = ev.getX();
                // Both axes are tested in turn. If both pass the slop in one event, vertical wins
                // because it is set last.
                final int xDiff = (int) Math.abs(x - mLastMotionX);
                final boolean xMoved = xDiff > mTouchSlop;
                if (xMoved) {
                    mTouchState = TOUCH_STATE_HORIZONTAL_SCROLLING;
                    mLastMotionX = x;
                }

                final float y = ev.getY();
                final int yDiff = (int) Math.abs(y - mLastMotionY);
                final boolean yMoved = yDiff > mTouchSlop;
                if (yMoved) {
                    mTouchState = TOUCH_STATE_VERTICAL_SCROLLING;
                }
            }

            break;

        case MotionEvent.ACTION_DOWN:
            // The down is not intercepted, so children still receive it. Only the origin for the
            // slop tests is kept.
            mLastMotionY = ev.getY();
            // Remember location of down touch
            mLastMotionX = ev.getX();
            break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            // Release the drag.
            mTouchState = TOUCH_STATE_REST;
            break;
        }

        // True only once horizontal movement has passed the slop. The rest of the gesture then
        // goes to onTouchEvent.
        return intercept;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
    	
        // Obtained lazily and recycled only after a horizontal release.
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);

        final int action = ev.getAction();
        final float x = ev.getX();
        
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            /*
             * If being flinged and user touches, stop the fling. isFinished will be false if being
             * flinged.
             */
            if (!mScroller.isFinished()) {
                mScroller.abortAnimation();
            }
            // Remember where the motion event started
            mLastMotionX = x;
            if (mScroller.isFinished()) {
                mTouchState = TOUCH_STATE_REST;
            } else {
                mTouchState = TOUCH_STATE_HORIZONTAL_SCROLLING;
            }
            
            break;
            
        case MotionEvent.ACTION_MOVE:
            boolean xMoved = (int) Math.abs(x - mLastMotionX) > mTouchSlop;
            if (xMoved) {
                // Scroll if the user moved far enough along the X axis
                mTouchState = TOUCH_STATE_HORIZONTAL_SCROLLING;            
                // take charge over drag events
                this.getParent().requestDisallowInterceptTouchEvent(true);
            } 
            if (mTouchState == TOUCH_STATE_HORIZONTAL_SCROLLING) {
                // Scroll to follow the motion event
                int deltaX = (int) (mLastMotionX - x);
                // Integer division: a ratio of 2 turns a 7 px move into 3 px. The remainder is
                // dropped because mLastMotionX still advances to x.
                deltaX = deltaX / throttleScrollingBy;
                mLastMotionX = x;

                final int currentX = getScrollX();
                // Negative delta scrolls toward the start, clamped so scrollX never goes below 0.
                if (deltaX < 0) {
                    if (currentX > 0) {
                        scrollBy(Math.max(-currentX, deltaX), 0);
                    }
                } else if (deltaX > 0) {
                    // The right limit is the last child's right edge minus the visible width.
                    final int availableToScroll =
                            getChildAt(getChildCount() - 1).getRight() - currentX
                                    - getWidth();

                    if (availableToScroll > 0) {
                        scrollBy(Math.min(availableToScroll, deltaX), 0);
                    }
                }
            }
            
            break;
            
        case MotionEvent.ACTION_CANCEL:
            mTouchState = TOUCH_STATE_REST;
            break;

        case MotionEvent.ACTION_UP:
        	if (mTouchState == TOUCH_STATE_HORIZONTAL_SCROLLING) {
                final VelocityTracker velocityTracker = mVelocityTracker;
                velocityTracker.computeCurrentVelocity(VELOCITY_UNIT_PIXELS_PER_SECOND, mMaximumVelocity);
                int velocityX = (int) velocityTracker.getXVelocity(); // pixels/sec

                // Positive velocity means the finger moved right, so the previous page. Slower
                // releases are decided by position in snapToDestination.
                if (velocityX > mDensityAdjustedSnapVelocity && mCurrentScreen > 0) {
                    // Fling hard enough to move left
                    snapToScreen(mCurrentScreen - 1);
                } else if (velocityX < -mDensityAdjustedSnapVelocity && mCurrentScreen < getChildCount() - 1) {
                    // Fling hard enough to move right
                    snapToScreen(mCurrentScreen + 1);
                } else {
                    snapToDestination();
                }
                
                if (mVelocityTracker != null) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
                
            }else if(this.advanceOnTap){
            	if(mCurrentScreen < (getChildCount() -1)){
            		setCurrentScreen(getCurrentScreen() + 1, true);
            	}
            }
        	
        	mTouchState = TOUCH_STATE_REST;
            break;
        }

        return true;
    }

    /* 
     * @see android.view.View#computeScroll()
     */
    @Override
    public void computeScroll() {
        // Each frame applies the Scroller position and requests another frame until the animation
        // finishes.
        if (mScroller.computeScrollOffset()) {
            // The scroll animation is still running
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        } else if (mNextScreen != INVALID_SCREEN) {
            // This will happen when a new screen has successfully been
            // scrolled to
        	int oldScreen = mCurrentScreen;
            // Clamped to the child range. The listener fires even on a snap back, where old equals
            // new.
            mCurrentScreen = Math.max(0, Math.min(mNextScreen, getChildCount() - 1));
            if (mOnScreenSwitchListener != null){
            	
            	mOnScreenSwitchListener.onScreenSwitched(oldScreen, mCurrentScreen);
            }
            mNextScreen = INVALID_SCREEN;
        }
    }

    /**
     * Returns the index of the currently displayed screen.
     * 
     * @return The index of the currently displayed screen.
     */
    public int getCurrentScreen() {
        return mCurrentScreen;
    }

    /**
     * Sets the current screen.
     * 
     * @param currentScreen The new screen.
     * @param animate True to smoothly scroll to the screen, false to snap instantly
     */
    public void setCurrentScreen(final int currentScreen, final boolean animate) {
        // Clamped. For example, 7 with 5 children becomes 4, and any negative becomes 0.
        mCurrentScreen = Math.max(0, Math.min(currentScreen, getChildCount() - 1));
        if (animate) {
        	snapToScreen(mCurrentScreen, ANIMATION_SCREEN_SET_DURATION_MILLIS);
        } else {
            // getWidth() is 0 before the first layout. In that case the delayed scroll posted by
            // onMeasure sets the real position.
            final int width = childrenSetOwnSize ? childWidth + (2*childMargin): getWidth();
            scrollTo(mCurrentScreen * width, 0);
        }
        invalidate();
    }

    /**
     * Registers the listener to be notified on screen switch events.
     * 
     * @param onScreenSwitchListener The listener.
     */
    public void setOnScreenSwitchListener(final OnScreenSwitchListener onScreenSwitchListener) {
        mOnScreenSwitchListener = onScreenSwitchListener;
    }

    /**
     * Snaps to the screen we think the user wants (the current screen for very small movements; the
     * next/previous screen for bigger movements).
     */
    private void snapToDestination() {
        // Despite its name, whichScreen is a pixel offset from the current page's start. The page
        // changes only past a quarter page: with a 400 px page, more than 100 px.
        final int screenWidth = childrenSetOwnSize ? childWidth + (2*childMargin) : getWidth();
        final int whichScreen = (getScrollX()  - (screenWidth * mCurrentScreen));

        if (whichScreen < 0 && mCurrentScreen != 0 && (screenWidth/4) < (whichScreen * -1)) {
        	// dragging left past item there by needing to snap left
            snapToScreen(mCurrentScreen - 1);
        } else if (whichScreen > 0 && (mCurrentScreen+1) != getChildCount() && (screenWidth/4) < whichScreen) {
        	// dragging right past an item and needing to snap to the right
            snapToScreen(mCurrentScreen + 1);
        } else {
        	// leave where you are, snap back into place: this doesn't disturb any selected items
            snapToScreen(mCurrentScreen);
        }
    }

    /**
     * Snap to a specific screen, animating motion so that the screen spins to the next/prev card.
     * Care is taken to maintain a constant velocity regardless of distance to travel.
     * 
     * @param whichScreen The screen to snap to.
     */
    private void snapToScreen(final int whichScreen) {
        // A negative duration selects a duration proportional to distance.
        snapToScreen(whichScreen, INVALID_SCREEN);
    }

    private void snapToScreen(final int whichScreen, final int animationDuration) {
       
    	// Fires before the child-limit check, so listeners hear of the switch even when scrolling
    	// is prevented.
    	if(mOnScreenSwitchListener != null){
    		mOnScreenSwitchListener.onScreenSwitchStarted(whichScreen);
    	}
    	// At or below the limit nothing scrolls. The index switches immediately, but only when a
    	// listener is registered.
    	if(getChildCount() > preventScrollViewLimit){
	        mNextScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
	        final int screenWidth = childrenSetOwnSize ? childWidth + (2 * childMargin): getWidth();   
	        final int newX = (mNextScreen * screenWidth);
	        final int delta = newX - getScrollX();
	        
	        if (animationDuration < 0) {
	            // Here we attempt to maintain a constant velocity regardless of how far
	            // the user has to spin the reel.
	            final int duration = (int) ((float) Math.abs(delta) / screenWidth * ANIMATION_SCREEN_SET_DURATION_MILLIS);
	            mScroller.startScroll(getScrollX(), 0, delta, 0, duration);
	        } else {
	            mScroller.startScroll(getScrollX(), 0, delta, 0, animationDuration);
	        }
	        // Triggers the computeScroll frames that run the animation.
	        invalidate();
    	}else if(mOnScreenSwitchListener != null){
    		int oldScreen = mCurrentScreen;
    		mNextScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
    		mCurrentScreen = Math.max(0, Math.min(mNextScreen, getChildCount() - 1));
    		mOnScreenSwitchListener.onScreenSwitched(oldScreen, mCurrentScreen);    		
    	}
    }

    /**
     * The advance on tap feature lets users tap the BBcomHorizontalPager to advance to the next
     * item in a similar fashion as tapping to advance in a slide presentation; by default this
     * feature is turned off and must be set after instantiation.
     */
    public void setAdvanceOnTap() {
    	this.advanceOnTap = true;
    }
    
    public void setChildrenSetOwnSize(boolean childrenSetOwnSize) {
		this.childrenSetOwnSize = childrenSetOwnSize;
	}
    
    public void setPagerEndPadding(int endPadding) {
    	this.endPadding = endPadding;
	}
    
    public void setChildSideMargin(int childMargin){
    	this.childMargin = childMargin;
    }
    
    /**
     * @param ratio Throttle scrolling by a ratio; i.e. with a ratio of two scrolling will only
     * occur at half speed.
     */
    public void setThrottleScrollingBy(int ratio) {
    	this.throttleScrollingBy = ratio;
    }
    
    /**
     * Pager will not allow scrolling until the number of children exceeds this limit.
     * 
     * @param preventScrollViewLimit Prevents scrolling when there are this many views or less
     */
    public void setPreventScrollForXViewsOrLess(int preventScrollViewLimit) {
    	this.preventScrollViewLimit = preventScrollViewLimit; 
    }
       
    public void oneRight(){
    	// Guards against snapping past the last page.
    	if (mCurrentScreen != getChildCount() - 1){
    		snapToScreen(mCurrentScreen +1);
    	}
    }
    
    public void oneLeft(){
    	// Guards against snapping before the first page.
    	if (mCurrentScreen != 0) {
    		snapToScreen(mCurrentScreen -1);
    	}
    }
    
    /**
     * Listener for the event that the HorizontalPager switches screens.
     */
    public interface OnScreenSwitchListener {
        /**
         * Notifies listeners about the new screen. Runs after the animation completed.
         * 
         * @param oldScreen The old screen.
         * @param newScreen The new screen.
         */
        void onScreenSwitched(int oldScreen, int newScreen);
        
        /**
         * Notifies listeners that a switch to the given screen is starting; listeners will
         * receive onScreenSwitched once the switch has completed.
         * 
         * @param whichScreen The new screen.
         */
        void onScreenSwitchStarted(int whichScreen);
    }
}
