/*
 * Binds the bbcom_time_picker_dialog_layout, a LinearLayout root holding three WheelViews and two
 * BBcomButtons. inflate builds the tree, and bind finds the five children by id, checks each one,
 * and only then creates the binding, so callers can use every field without null checks. At the
 * first missing child, bind throws a NullPointerException that names that child's resource id.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomButton;

import kankan.wheel.widget.WheelView;

/**
 * View binding for com.ralberex.mobile.R.layout.bbcom_time_picker_dialog_layout.
 */
public final class BbcomTimePickerDialogLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final WheelView hoursValueWheel;

    @NonNull
    public final WheelView minutesValueWheel;

    @NonNull
    public final WheelView secondsValueWheel;

    @NonNull
    public final BBcomButton timePickerSetTimeButton;

    @NonNull
    public final BBcomButton timerPickerCancelButton;

    private BbcomTimePickerDialogLayoutBinding(
            @NonNull LinearLayout rootView,
            @NonNull WheelView hoursValueWheel,
            @NonNull WheelView minutesValueWheel,
            @NonNull WheelView secondsValueWheel,
            @NonNull BBcomButton timePickerSetTimeButton,
            @NonNull BBcomButton timerPickerCancelButton
    ) {
        this.rootView = rootView;
        this.hoursValueWheel = hoursValueWheel;
        this.minutesValueWheel = minutesValueWheel;
        this.secondsValueWheel = secondsValueWheel;
        this.timePickerSetTimeButton = timePickerSetTimeButton;
        this.timerPickerCancelButton = timerPickerCancelButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BbcomTimePickerDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BbcomTimePickerDialogLayoutBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The parent only supplies layout params to the inflater. It is modified only when
        // attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.bbcom_time_picker_dialog_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BbcomTimePickerDialogLayoutBinding bind(@NonNull View rootView) {
        // Tracks the lookup in progress. The labeled block below is left by break as soon as a
        // lookup returns null, and the throw after the block reads this id.
        int id;
        missingId: {
            // Lookups run hours, minutes, seconds, set-time button, then cancel button. For
            // example, if only minutes_value_wheel is absent, the hours lookup succeeds, the
            // minutes lookup breaks out, and the message names minutes_value_wheel without trying
            // the rest.
            id = R.id.hours_value_wheel;
            WheelView hoursValueWheel = (WheelView) rootView.findViewById(id);
            if (hoursValueWheel == null) {
                break missingId;
            }

            id = R.id.minutes_value_wheel;
            WheelView minutesValueWheel = (WheelView) rootView.findViewById(id);
            if (minutesValueWheel == null) {
                break missingId;
            }

            id = R.id.seconds_value_wheel;
            WheelView secondsValueWheel = (WheelView) rootView.findViewById(id);
            if (secondsValueWheel == null) {
                break missingId;
            }

            id = R.id.time_picker_set_time_button;
            BBcomButton timePickerSetTimeButton = (BBcomButton) rootView.findViewById(id);
            if (timePickerSetTimeButton == null) {
                break missingId;
            }

            id = R.id.timer_picker_cancel_button;
            BBcomButton timerPickerCancelButton = (BBcomButton) rootView.findViewById(id);
            if (timerPickerCancelButton == null) {
                break missingId;
            }

            // The root cast requires a LinearLayout. A different root type throws a
            // ClassCastException, but only after all five lookups have succeeded.
            return new BbcomTimePickerDialogLayoutBinding((LinearLayout) rootView, hoursValueWheel,
                    minutesValueWheel, secondsValueWheel, timePickerSetTimeButton,
                    timerPickerCancelButton);
        }
        // Reached only through a break. getResourceName converts the failed numeric id into its
        // resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
