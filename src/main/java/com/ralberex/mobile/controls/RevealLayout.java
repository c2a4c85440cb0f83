/*
 * Runs a circular reveal-and-hide animation over its own area, and swaps two groups of tagged
 * descendant views as it does. After inflation, descendants are sorted by their String tag into
 * three groups: views shown before the reveal, views shown after it, and trigger views whose
 * clicks drive the cycle. A click or startNextAction moves mState from normal to revealing,
 * revealed, hiding and back to normal. The animator end callbacks complete each step, and a
 * RevealInteractions listener is told of each change. The circle's origin is the last touch-down
 * point or, when the flag is set, the centre of the first trigger view.
 */
package com.ralberex.mobile.controls;

import android.animation.Animator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import com.ralberex.mobile.R;
import com.ralberex.mobile.reporting.ReportingHelper;

import java.util.ArrayList;

/**
 * Custom layout to handle all kinds of cool
 * action listeners in one place.
 */
public class RevealLayout extends RelativeLayout implements View.OnClickListener {

    /**
     * These values are matched exactly against a child's String tag; a child with any other tag,
     * or a tag that is not a String, is left untouched.
     */
    static final String REVEAL_AFTER = "after";
    static final String REVEAL_BEFORE = "before";
    static final String REVEAL_TRIGGER = "trigger";

    /**
     * The state cycle runs from STATE_NORMAL to STATE_REVEALING in startReveal, then to
     * STATE_REVEALED when that animation ends. startHide moves it to STATE_HIDING, and the end of
     * the hide animation returns it to STATE_NORMAL; hide() jumps straight to STATE_NORMAL.
     */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_REVEALING = 1;
    public static final int STATE_REVEALED = 2;
    public static final int STATE_HIDING = 3;
    protected int mState = STATE_NORMAL;

    // When true, touch events do not move the reveal origin.
    boolean mIsRevealOriginOverridden = false;
    /**
     * When true, startReveal and startHide replace the origin with the centre of the first trigger
     * view, and the collapsed radius with that view's larger side.
     */
    boolean mIsRevealAtFirstTrigger = false;

    /**
     * The reveal origin, in this layout's pixel coordinates, truncated to int when the animator is
     * built. It is set by touch-down, by the trigger override or by the XML attributes, and stays
     * 0,0 otherwise.
     */
    float mRevealX = 0;
    float mRevealY = 0;

    /**
     * Filled by processRevealViews in depth-first order; the code here only ever appends to these
     * lists.
     */
    ArrayList<View> mRevealBefore = new ArrayList<>();
    ArrayList<View> mRevealAfter = new ArrayList<>();
    ArrayList<View> mRevealTrigger = new ArrayList<>();

    RevealInteractions mInteractionsCallback;

    /**
     * The layout size captured when a reveal starts; startHide reuses it for its starting radius,
     * so the hide spans the same circle the reveal ended on.
     */
    float mOriginalWidth = 0;
    float mOriginalHeight = 0;

    AttributeSet mAttrs;

    private void init() {
        processRevealViews();
    }

    protected void processRevealViews() {
        processRevealView(this);
    }

    /**
     * Walks the whole subtree depth-first, so a child ViewGroup's descendants are classified
     * before the group itself. Before views are made visible and after views invisible, which sets
     * up the normal state. Each trigger view gets this layout as its click listener, replacing any
     * listener it had.
     */
    private void processRevealView(ViewGroup container) {
        int childCount = container.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = container.getChildAt(i);
            if (childView instanceof ViewGroup) {
                // Recursive call to look inside inner view too.
                ViewGroup parentContainer = (ViewGroup) childView;
                processRevealView(parentContainer);
            }
            Object tag = childView.getTag();
            if (tag != null && tag instanceof String) {
                String tagValue = (String) tag;
                if (tagValue.equals(REVEAL_BEFORE)) {
                    mRevealBefore.add(childView);
                    childView.setVisibility(View.VISIBLE);
                } else if (tagValue.equals(REVEAL_AFTER)) {
                    mRevealAfter.add(childView);
                    childView.setVisibility(View.INVISIBLE);
                } else if (tagValue.equals(REVEAL_TRIGGER)) {
                    mRevealTrigger.add(childView);
                    childView.setOnClickListener(this);
                }
            }
        }
    }

    /**
     * Reads the reveal-at-first-trigger flag and the origin from XML by matching the TypedArray
     * indices 0, 1 and 2 directly. The two-argument constructor repeats the same parsing, and
     * attributes that are not set keep the field defaults of false and 0.
     */
    public RevealLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mAttrs = attrs;
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(
                    mAttrs, R.styleable.RevealLayout);
            int indexCount = typedArray.getIndexCount();
            for (int i = 0; i < indexCount; ++i) {
                int attr = typedArray.getIndex(i);
                // Attribute indices: reveal at first trigger, origin x, origin y
                switch (attr) {
                    case 0:
                        mIsRevealAtFirstTrigger = typedArray.getBoolean(attr, false);
                        break;
                    case 1:
                        mRevealX = typedArray.getFloat(attr, 0.1F);
                        break;
                    case 2:
                        mRevealY = typedArray.getFloat(attr, 0.1F);
                        break;
                }
            }
            typedArray.recycle();
        }
    }

    public RevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAttrs = attrs;
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(
                    mAttrs, R.styleable.RevealLayout);
            int indexCount = typedArray.getIndexCount();
            for (int i = 0; i < indexCount; ++i) {
                int attr = typedArray.getIndex(i);
                // Attribute indices: reveal at first trigger, origin x, origin y
                switch (attr) {
                    case 0:
                        mIsRevealAtFirstTrigger = typedArray.getBoolean(attr, false);
                        break;
                    case 1:
                        mRevealX = typedArray.getFloat(attr, 0.1F);
                        break;
                    case 2:
                        mRevealY = typedArray.getFloat(attr, 0.1F);
                        break;
                }
            }
            typedArray.recycle();
        }
    }

    /**
     * No attributes are read here, so the origin stays at 0,0 until a touch or the trigger
     * override sets it.
     */
    public RevealLayout(Context context) {
        super(context);
    }

    /**
     * The tag scan runs here because children declared in XML are attached only once inflation
     * finishes.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    /**
     * The larger side of the given view becomes the circle's collapsed radius; for example, a 48
     * by 64 view gives 64.
     */
    public void startNextAction(View startView) {
        int size = Math.max(startView.getHeight(), startView.getWidth());
        startNextAction(size);
    }

    public void startNextAction() {
        startNextAction(0);
    }

    /**
     * Advances the cycle one step: from STATE_NORMAL it logs the menu-open event and reveals, and
     * from STATE_REVEALED it hides. While an animation is running it does nothing. size is the
     * radius at the collapsed end of the circle.
     */
    public void startNextAction(int size) {
        if (mState == STATE_NORMAL) {
            ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.ACTION_MENU_OPEN);
            startReveal(size);
        } else if (mState == STATE_REVEALED) {
            startHide(size);
        }
    }

    public void startHide() {
        startHide(0);
    }

    public void startHide(int size) {
        // Only a fully revealed layout can start hiding; calls in any other state return at once.
        if (mState != STATE_REVEALED) return;
        mState = STATE_HIDING;
        if (mInteractionsCallback != null) {
            mInteractionsCallback.onHiding();
        }
        // Override reveal origin, if starting from trigger.
        if (mIsRevealAtFirstTrigger && mRevealTrigger.size() > 0) {
            View triggerView = mRevealTrigger.get(0);
            View parentView = (View)triggerView.getParent();
            int cX = triggerView.getLeft();
            int cY = triggerView.getTop();
            // Adds each ancestor's offset until it reaches this layout, which converts the
            // trigger's position into this layout's coordinates. For example, a trigger 40 wide at
            // left 10, inside a container at left 100, gives mRevealX = 10 + 100 + 20 = 130.
            while (parentView != null && parentView != this) {
                cX += parentView.getLeft();
                cY += parentView.getTop();
                parentView = (View)parentView.getParent();
            }
            mRevealX = cX + (triggerView.getWidth() / 2.0F);
            mRevealY = cY + (triggerView.getHeight() / 2.0F);
            // The collapsed radius becomes the trigger's larger side, so the circle shrinks onto
            // the trigger itself.
            size = Math.max(triggerView.getWidth(), triggerView.getHeight());
        }

        // shrink the revealed area back down.
        int outPoint = (int) (Math.max(mOriginalWidth, mOriginalHeight));
        try {
            // Shrinks from the larger side recorded at reveal time down to size; for example, a
            // 300 by 500 layout animates from radius 500 to 48 over 200 ms.
            Animator animator = ViewAnimationUtils.createCircularReveal(this, (int) mRevealX,
                    (int) mRevealY, outPoint, size);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.setDuration(200);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mState = STATE_NORMAL;
                    if (mInteractionsCallback != null) {
                        mInteractionsCallback.onHidden();
                    }

                    // Before views come back and after views disappear only once the shrink
                    // finishes, so the revealed content stays visible inside the collapsing
                    // circle.
                    for (View view : mRevealBefore) {
                        view.setVisibility(View.VISIBLE);
                    }

                    for (View view : mRevealAfter) {
                        view.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            animator.start();
        } catch (IllegalStateException ex) {
            // An IllegalStateException from building or starting the animator is printed and
            // otherwise ignored, leaving mState as it was set above.
            ex.printStackTrace();
        }
    }

    /**
     * Reveals only from STATE_NORMAL. size is the starting radius; startNextAction() passes 0, so
     * the circle grows from a single point.
     */
    public void startReveal(int size) {
        if (mState != STATE_NORMAL) return;

        // Override reveal origin, if starting from trigger.
        if (mIsRevealAtFirstTrigger && mRevealTrigger.size() > 0) {
            View triggerView = mRevealTrigger.get(0);
            View parentView = (View)triggerView.getParent();
            int cX = triggerView.getLeft();
            int cY = triggerView.getTop();
            while (parentView != null && parentView != this) {
                cX += parentView.getLeft();
                cY += parentView.getTop();
                parentView = (View)parentView.getParent();
            }
            mRevealX = cX + (triggerView.getWidth() / 2.0F);
            mRevealY = cY + (triggerView.getHeight() / 2.0F);
            size = Math.max(triggerView.getWidth(), triggerView.getHeight());
        }
        // Recorded before animating so that startHide can later start from the same full radius.
        mOriginalWidth = getWidth();
        mOriginalHeight = getHeight();

        // Mark the new state
        mState = STATE_REVEALING;
        if (mInteractionsCallback != null) {
            mInteractionsCallback.onRevealing();
        }

        // reveal the views after the active view.
        int inPoint = (int) (Math.max(mOriginalWidth, mOriginalHeight));
        // Grows from size to the larger side of this layout, for example from radius 0 to 500 for
        // a 300 by 500 layout. The radius is measured from the origin, so with the origin at 0,0
        // the far corner, about 583 away, stays outside the circle.
        Animator animator = ViewAnimationUtils.createCircularReveal(this,
                (int) mRevealX, (int) mRevealY, size, inPoint);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(200);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The state changes only when the animation ends, so onClick ignores trigger
                // clicks for the whole 200 ms.
                mState = STATE_REVEALED;
                if (mInteractionsCallback != null) {
                    mInteractionsCallback.onRevealed();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        animator.start();
        // Unlike hiding, the visibilities swap right after start, so the after views are drawn
        // inside the growing circle from the first frame.
        for (View view : mRevealBefore) {
            view.setVisibility(View.INVISIBLE);
        }
        for (View view : mRevealAfter) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Records each touch-down point, in this layout's coordinates, as the next origin. This
        // happens before the child's click fires, so a trigger click reveals from where the finger
        // landed. The superclass result is returned, so this override itself takes no touches from
        // the children.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (!mIsRevealOriginOverridden) {
                mRevealX = ev.getX();
                mRevealY = ev.getY();
                Log.d(getClass().getSimpleName(), "revealX = " + mRevealX + "   " + "y = " + mRevealY);
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    public int getState() {
        return mState;
    }

    public void setRevealInteractions(RevealInteractions listener) {
        this.mInteractionsCallback = listener;
    }

    @Override
    public void onClick(View view) {
        // Clicks are dropped while an animation runs. Otherwise the listener is told first, then
        // the cycle advances, using the clicked view's larger side as the radius.
        if (mState != STATE_REVEALING && mState != STATE_HIDING) {
            if (mInteractionsCallback != null) {
                mInteractionsCallback.onTriggerViewClicked(view);
            }
            startNextAction(view);
        }
    }

    /**
     * Returns to STATE_NORMAL at once with no animation, from any other state including
     * mid-animation. An animator that is still running will later set its own end state in its
     * callback.
     */
    public void hide() {
        if (mState == STATE_NORMAL) return;
        mState = STATE_NORMAL;
        if (mInteractionsCallback != null) {
            mInteractionsCallback.onHidden();
        }

        for (View view : mRevealBefore) {
            view.setVisibility(View.VISIBLE);
        }

        for (View view : mRevealAfter) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * onRevealing and onHiding fire when an animation starts, and onRevealed and onHidden when it
     * ends; hide() also calls onHidden. onTriggerViewClicked fires before a click advances the
     * state.
     */
    public interface RevealInteractions {
        void onRevealing();

        void onRevealed();

        void onHiding();

        void onHidden();

        void onTriggerViewClicked(View view);
    }
}
