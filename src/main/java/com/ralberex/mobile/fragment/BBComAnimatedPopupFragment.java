/*
 * Supplies a pop-up fragment that slides in upward on entry and slides out downward on exit, by
 * inflating one of two animator resources in onCreateAnimator. Separate listener adapters can be
 * registered for the enter and exit animations, and each is attached only if it was set. A
 * PopupFragmentListener can also be stored for subclasses to notify through the protected field.
 */
package com.ralberex.mobile.fragment;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;

import com.ralberex.mobile.R;

public class BBComAnimatedPopupFragment extends BBcomContentFragment {
    private AnimatorListenerAdapter enterAnimListenerAdapter;
    private AnimatorListenerAdapter exitAnimListenerAdapter;
    protected PopupFragmentListener popupListener;

    public interface PopupFragmentListener {
        void finished(BBComAnimatedPopupFragment fragment);
    }

    public BBComAnimatedPopupFragment() {
    }

    /**
     * The transit and nextAnim arguments are ignored, so whatever animation the fragment
     * transaction requests is always replaced by these two resources.
     */
    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        Animator animator;
        if(enter) {
            animator = AnimatorInflater.loadAnimator(getActivity(), R.animator.slide_in_up);
            if(enterAnimListenerAdapter != null) {
                animator.addListener(enterAnimListenerAdapter);
            }
        } else {
            animator = AnimatorInflater.loadAnimator(getActivity(), R.animator.pop_slide_out_down);
            if(exitAnimListenerAdapter != null) {
                animator.addListener(exitAnimListenerAdapter);
            }
        }
        return animator;
    }

    /**
     * Set this before the transaction runs, because the adapter is read only when onCreateAnimator
     * builds the animator.
     */
    public void setEnterAnimListenerAdapter(AnimatorListenerAdapter animatorListener) {
        enterAnimListenerAdapter = animatorListener;
    }

    public void setExitAnimListenerAdapter(AnimatorListenerAdapter animatorListener) {
        exitAnimListenerAdapter = animatorListener;
    }

    public void setPopupListener(PopupFragmentListener mListener) {
        this.popupListener = mListener;
    }

}
