/*
 * A RevealLayout subclass that inflates a menu of four action frames and an options icon, and
 * forwards taps on the frames to a ProgramWorkoutMenuActions listener. It registers itself as its
 * own RevealInteractions, so revealing and hiding rotate the options icon forward and back.
 * Callers choose which frames appear through the show methods. A tap on a frame first moves the
 * reveal state on through startNextAction, unless a reveal or hide animation is running, and then
 * notifies the listener if one is set. mState and the state constants come from RevealLayout.
 */
package com.ralberex.mobile.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.RevealLayout;
import com.ralberex.mobile.reporting.ReportingHelper;
import com.google.android.material.internal.ForegroundLinearLayout;

public class ProgramWorkoutMenu extends RevealLayout implements RevealLayout.RevealInteractions, View.OnClickListener {
    private Context mContext;
    /**
     * Options icon that is rotated when the menu reveals or hides.
     */
    private ImageView mOptions;
    private ForegroundLinearLayout mRemoveFrame;
    private ForegroundLinearLayout mMarcCompletedFrame;
    private ForegroundLinearLayout discardWorkoutFrame;
    private ForegroundLinearLayout skipWorkoutFrame;
    private boolean mAutoButtonsVisibility = true;
    private ProgramWorkoutMenuActions mListener;

    public ProgramWorkoutMenu(Context context) {
        super(context);
        init(context);
    }

    public ProgramWorkoutMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProgramWorkoutMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Shared by all three constructors. Inflating with attachToRoot set to true places the layout
     * inside this view, so the findViewById calls below find the frames.
     * setRevealInteractions(this) sends the reveal callbacks back to this class.
     */
    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.program_workout_menu, this, true);
        mOptions = findViewById(R.id.reveal_action);
        mRemoveFrame = findViewById(R.id.remove_frame);
        mMarcCompletedFrame = findViewById(R.id.mark_completed_frame);
        discardWorkoutFrame = findViewById(R.id.discard_workout_frame);
        skipWorkoutFrame = findViewById(R.id.skip_workout_frame);

        mRemoveFrame.setOnClickListener(this);
        mMarcCompletedFrame.setOnClickListener(this);
        discardWorkoutFrame.setOnClickListener(this);
        skipWorkoutFrame.setOnClickListener(this);

        setRevealInteractions(this);
    }

    @Override
    public void hide() {
            super.hide();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void setAutoButtonsVisibility(boolean value) {
        mAutoButtonsVisibility = value;
    }

    /**
     * A single flag drives all four frames: true shows every action and false hides every action.
     */
    public void showAllActions(boolean remove_workout) {
        showMarkCompleted(remove_workout);
        showRemove(remove_workout);
        showDiscardWorkout(remove_workout);
        showSkipWorkout(remove_workout);
    }

    /**
     * Toggles between VISIBLE and GONE; GONE also gives the frame's space back to the layout.
     */
    public void showMarkCompleted(boolean mark_complete) {
        if(mark_complete) {
            mMarcCompletedFrame.setVisibility(View.VISIBLE);
        } else {
            mMarcCompletedFrame.setVisibility(View.GONE);
        }
    }

    public void showRemove(boolean remove) {
        if(remove) {
            mRemoveFrame.setVisibility(View.VISIBLE);
        } else {
            mRemoveFrame.setVisibility(View.GONE);
        }
    }

    public void showDiscardWorkout(boolean remove_workout) {
        if(remove_workout) {
            discardWorkoutFrame.setVisibility(View.VISIBLE);
        } else {
            discardWorkoutFrame.setVisibility(View.GONE);
        }
    }

    public void showSkipWorkout(boolean remove_workout) {
        if(remove_workout) {
            skipWorkoutFrame.setVisibility(View.VISIBLE);
        } else {
            skipWorkoutFrame.setVisibility(View.GONE);
        }
    }

    /**
     * true plays the clockwise 135-degree rotation and false plays its reverse resource.
     */
    public void startRotateAnimation(boolean open) {
        if(open) {
            startRotateAnimation(R.anim.rotate_clockwise_135, true);
        } else {
            startRotateAnimation(R.anim.rotate_clockwise_135_reverse, false);
        }
    }

    /**
     * Loads the animation resource and starts it on mOptions. The direction and end pose come
     * entirely from the resource.
     */
    private void startRotateAnimation(int animationFileId, final boolean opening) {
        Animation rotate = AnimationUtils.loadAnimation(mContext, animationFileId);
        mOptions.startAnimation(rotate);
    }

    /**
     * Called by RevealLayout through the interactions registered in init.
     */
    @Override
    public void onRevealing() {
        startRotateAnimation(true);
    }

    @Override
    public void onHiding() {
        startRotateAnimation(false);
    }

    /**
     * The remaining callbacks need no work in this menu.
     */
    @Override
    public void onHidden() {

    }

    @Override
    public void onRevealed() {

    }

    @Override
    public void onTriggerViewClicked(View triggerView) {

    }

    /**
     * In each frame branch, the state step is skipped while mState is STATE_REVEALING or
     * STATE_HIDING, so a tap during an animation does not start another transition. The listener
     * is still notified in that case.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.discard_workout_frame:
                if (mState != STATE_REVEALING && mState != STATE_HIDING) {
                    startNextAction(view);
                }
                if (mListener != null) {
                    mListener.onDiscardWorkout();
                }
                break;
            case R.id.remove_frame:
                // This event is logged before the state check, so it is recorded even when the
                // animation is running or no listener is set.
                ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.QUICK_TRACK_REMOVE_PROGRAM_TAPPED);
                if (mState != STATE_REVEALING && mState != STATE_HIDING) {
                    startNextAction(view);
                }
                if (mListener != null) {
                    mListener.onQuitProgram();
                }
                break;
            case R.id.mark_completed_frame:
                // This event is logged even when the animation is running or no listener is set.
                ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.QUICK_TRACK_COMPLETE_WORKOUT_TAPPED);
                if (mState != STATE_REVEALING && mState != STATE_HIDING) {
                    startNextAction(view);
                }
                if (mListener != null) {
                    mListener.onMarkCompleted();
                }
                break;
            case R.id.skip_workout_frame:
                if (mState != STATE_REVEALING && mState != STATE_HIDING) {
                    startNextAction(view);
                }
                if (mListener != null) {
                    mListener.onSkipWorkout();
                }
                break;
            // Only moves the reveal state on; no listener method is tied to this id.
            case R.id.reveal_action:
                if (mState != STATE_REVEALING && mState != STATE_HIDING) {
                    startNextAction(view);
                }
                break;
        }
    }

    /**
     * Passing null clears the listener; after that, taps only change the reveal state.
     */
    public void setListener(ProgramWorkoutMenuActions listener) {
        mListener = listener;
    }

    /**
     * One callback for each of the four action frames.
     */
    public interface ProgramWorkoutMenuActions {
        public void onQuitProgram();
        public void onDiscardWorkout();
        public void onMarkCompleted();
        public void onSkipWorkout();
    }
}
