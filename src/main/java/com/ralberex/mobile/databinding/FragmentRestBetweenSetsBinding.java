/*
 * Binds the fragment_rest_between_sets layout, exposing its twelve required child views as public
 * final fields beside a private root. One of these views is an AnimatedFlipClock. Inflation with
 * or without a parent ends in bind. bind checks each ID in turn against the root's hierarchy and
 * either builds the binding or throws a NullPointerException naming the first ID it could not
 * find. Every reference is fixed at construction, so a binding stays tied to the one hierarchy it
 * was built from.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.AnimatedFlipClock;
import com.ralberex.mobile.controls.BBcomTextView;

public final class FragmentRestBetweenSetsBinding implements ViewBinding {
    /**
     * Private root, returned by getRoot; it is the view passed to bind, cast to RelativeLayout.
     */
    private final RelativeLayout rootView;
    public final View dropShadow;
    public final AnimatedFlipClock flipClockContainer;
    public final RelativeLayout headerBar;
    public final ImageView headerCloseIcon;
    public final BBcomTextView headerLabel;
    public final RelativeLayout restFragmentRoot;
    public final RelativeLayout restTimerInfoTextLayout;
    public final RelativeLayout restTimerMainLayout;
    public final View restTimerVerticalRule;
    public final BBcomTextView targetRestTapToStop;
    public final BBcomTextView targetRestTimeHeader;
    public final BBcomTextView targetRestTimeValue;

    /**
     * Arguments arrive only from bind after its null checks, so the constructor copies them
     * without further validation.
     */
    private FragmentRestBetweenSetsBinding(RelativeLayout rootView,
            View dropShadow, AnimatedFlipClock flipClockContainer,
            RelativeLayout headerBar, ImageView headerCloseIcon,
            BBcomTextView headerLabel, RelativeLayout restFragmentRoot,
            RelativeLayout restTimerInfoTextLayout,
            RelativeLayout restTimerMainLayout, View restTimerVerticalRule,
            BBcomTextView targetRestTapToStop, BBcomTextView targetRestTimeHeader,
            BBcomTextView targetRestTimeValue) {
        this.rootView = rootView;
        this.dropShadow = dropShadow;
        this.flipClockContainer = flipClockContainer;
        this.headerBar = headerBar;
        this.headerCloseIcon = headerCloseIcon;
        this.headerLabel = headerLabel;
        this.restFragmentRoot = restFragmentRoot;
        this.restTimerInfoTextLayout = restTimerInfoTextLayout;
        this.restTimerMainLayout = restTimerMainLayout;
        this.restTimerVerticalRule = restTimerVerticalRule;
        this.targetRestTapToStop = targetRestTapToStop;
        this.targetRestTimeHeader = targetRestTimeHeader;
        this.targetRestTimeValue = targetRestTimeValue;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * No parent means no container layout parameters for the root and nothing is attached.
     */
    public static FragmentRestBetweenSetsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentRestBetweenSetsBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Attach is always false, so the inflater returns the new root; a non-null parent is used
        // only to build that root's layout parameters.
        View root = inflater.inflate(R.layout.fragment_rest_between_sets, parent, false);
        // Adding by hand keeps the same root object for bind in both branches. A true flag with a
        // null parent ends in a NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException for a missing view. Throws ClassCastException when the root is
     * not a RelativeLayout or when a found view has a type other than its field's.
     */
    public static FragmentRestBetweenSetsBinding bind(View rootView) {
        // Each lookup records its ID so a missing view can be named in the exception.
        int id;
        // Breaking out of this block skips the only return, leaving id at the ID that failed.
        missingId: {
            id = R.id.drop_shadow;
            View dropShadow = rootView.findViewById(id);
            if (dropShadow == null) {
                break missingId;
            }

            id = R.id.flip_clock_container;
            // The cast requires the view under flip_clock_container to be an AnimatedFlipClock or
            // a subclass of it.
            AnimatedFlipClock flipClockContainer = (AnimatedFlipClock) rootView.findViewById(id);
            if (flipClockContainer == null) {
                break missingId;
            }

            id = R.id.header_bar;
            RelativeLayout headerBar = (RelativeLayout) rootView.findViewById(id);
            if (headerBar == null) {
                break missingId;
            }

            id = R.id.header_close_icon;
            ImageView headerCloseIcon = (ImageView) rootView.findViewById(id);
            if (headerCloseIcon == null) {
                break missingId;
            }

            id = R.id.header_label;
            BBcomTextView headerLabel = (BBcomTextView) rootView.findViewById(id);
            if (headerLabel == null) {
                break missingId;
            }

            id = R.id.rest_fragment_root;
            // findViewById also matches the view it is called on, so if the root carries this ID,
            // restFragmentRoot is the same object as rootView.
            RelativeLayout restFragmentRoot = (RelativeLayout) rootView.findViewById(id);
            if (restFragmentRoot == null) {
                break missingId;
            }

            id = R.id.rest_timer_info_text_layout;
            RelativeLayout restTimerInfoTextLayout = (RelativeLayout) rootView.findViewById(id);
            if (restTimerInfoTextLayout == null) {
                break missingId;
            }

            id = R.id.rest_timer_main_layout;
            RelativeLayout restTimerMainLayout = (RelativeLayout) rootView.findViewById(id);
            if (restTimerMainLayout == null) {
                break missingId;
            }

            id = R.id.rest_timer_vertical_rule;
            // Typed only as View, so this lookup fails only when the ID is absent, never on type.
            View restTimerVerticalRule = rootView.findViewById(id);
            if (restTimerVerticalRule == null) {
                break missingId;
            }

            id = R.id.target_rest_tap_to_stop;
            BBcomTextView targetRestTapToStop = (BBcomTextView) rootView.findViewById(id);
            if (targetRestTapToStop == null) {
                break missingId;
            }

            id = R.id.target_rest_time_header;
            BBcomTextView targetRestTimeHeader = (BBcomTextView) rootView.findViewById(id);
            if (targetRestTimeHeader == null) {
                break missingId;
            }

            id = R.id.target_rest_time_value;
            BBcomTextView targetRestTimeValue = (BBcomTextView) rootView.findViewById(id);
            if (targetRestTimeValue == null) {
                break missingId;
            }

            // The only return, reached once all twelve lookups have found non-null views.
            return new FragmentRestBetweenSetsBinding((RelativeLayout) rootView, dropShadow,
                    flipClockContainer, headerBar, headerCloseIcon, headerLabel, restFragmentRoot,
                    restTimerInfoTextLayout, restTimerMainLayout, restTimerVerticalRule,
                    targetRestTapToStop, targetRestTimeHeader, targetRestTimeValue);
        }
        // id is the last ID assigned before the break, which is the first one missing in lookup
        // order. For example, if only target_rest_time_value is absent, all earlier lookups pass,
        // and getResourceName yields a name ending in id/target_rest_time_value.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
