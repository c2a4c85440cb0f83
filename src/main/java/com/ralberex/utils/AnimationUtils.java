package com.ralberex.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Height animations that show or hide a view.
 */
public class AnimationUtils {

    private static final int DURATION_MS = 300;

    /**
     * Makes a gone view visible and grows it from 0 to the given height.
     */
    public static void expand(final View view, final int targetHeight) {
        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                view.getLayoutParams().height = interpolatedTime == 1
                        ? targetHeight
                        : (int) (targetHeight * interpolatedTime);
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(DURATION_MS);
        view.startAnimation(animation);
    }

    /**
     * Shrinks the view from its current height to 0, then sets it gone and gives back its height
     * setting, so a later expand starts from a clean state.
     */
    public static void collapse(final View view) {
        final int initialHeight = view.getMeasuredHeight();
        final int initialParamHeight = view.getLayoutParams().height;
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                    view.getLayoutParams().height = initialParamHeight;
                } else {
                    view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                }
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(DURATION_MS);
        view.startAnimation(animation);
    }
}
