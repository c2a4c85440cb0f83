/*
 * Binds the fragment_rest_timer_settings layout, whose root is a LinearLayout, to seven typed
 * fields. Those fields are three SwitchCompat views, a RelativeLayout, two BBcomTextView fields
 * and an ImageView. Inflating hands the fresh root to bind. bind checks the views in field order
 * and either returns the binding or throws an exception naming the first missing ID.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomTextView;

public final class FragmentRestTimerSettingsBinding implements ViewBinding {
    /**
     * The root is a LinearLayout, so getRoot and the final cast in bind both use that type.
     */
    private final LinearLayout rootView;
    public final SwitchCompat applyToAllSwitch;
    public final SwitchCompat betweenExercisesSwitch;
    public final SwitchCompat betweenSetsSwitch;
    public final RelativeLayout editTimerButton;
    public final BBcomTextView restTime;
    /**
     * Declared as BBcomTextView, not a button type, and bind's cast enforces exactly that type for
     * save_button.
     */
    public final BBcomTextView saveButton;
    public final ImageView timerIcon;

    /**
     * Called only from bind, after all seven views were found.
     */
    private FragmentRestTimerSettingsBinding(LinearLayout rootView,
            SwitchCompat applyToAllSwitch, SwitchCompat betweenExercisesSwitch,
            SwitchCompat betweenSetsSwitch, RelativeLayout editTimerButton,
            BBcomTextView restTime, BBcomTextView saveButton,
            ImageView timerIcon) {
        this.rootView = rootView;
        this.applyToAllSwitch = applyToAllSwitch;
        this.betweenExercisesSwitch = betweenExercisesSwitch;
        this.betweenSetsSwitch = betweenSetsSwitch;
        this.editTimerButton = editTimerButton;
        this.restTime = restTime;
        this.saveButton = saveButton;
        this.timerIcon = timerIcon;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentRestTimerSettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true with a null parent throws, because parent.addView is called
     * unconditionally in that branch.
     */
    public static FragmentRestTimerSettingsBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Attach false makes the inflater return the layout's own root, which bind needs; the
        // parent, when present, only shapes that root's layout parameters.
        View root = inflater.inflate(R.layout.fragment_rest_timer_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Fails with NullPointerException when an ID is absent and with ClassCastException when the
     * root is not a LinearLayout or a child has an unexpected type.
     */
    public static FragmentRestTimerSettingsBinding bind(View rootView) {
        // Each lookup records its ID so a missing view can be named in the exception.
        int id;
        // A null lookup breaks here, past the return, with id left at the failing ID.
        missingId: {
            id = R.id.apply_to_all_switch;
            // SwitchCompat is the AndroidX class; a platform Switch under this ID would fail this
            // cast.
            SwitchCompat applyToAllSwitch = (SwitchCompat) rootView.findViewById(id);
            if (applyToAllSwitch == null) {
                break missingId;
            }

            id = R.id.between_exercises_switch;
            SwitchCompat betweenExercisesSwitch = (SwitchCompat) rootView.findViewById(id);
            if (betweenExercisesSwitch == null) {
                break missingId;
            }

            id = R.id.between_sets_switch;
            SwitchCompat betweenSetsSwitch = (SwitchCompat) rootView.findViewById(id);
            if (betweenSetsSwitch == null) {
                break missingId;
            }

            id = R.id.edit_timer_button;
            RelativeLayout editTimerButton = (RelativeLayout) rootView.findViewById(id);
            if (editTimerButton == null) {
                break missingId;
            }

            id = R.id.rest_time;
            BBcomTextView restTime = (BBcomTextView) rootView.findViewById(id);
            if (restTime == null) {
                break missingId;
            }

            id = R.id.save_button;
            BBcomTextView saveButton = (BBcomTextView) rootView.findViewById(id);
            if (saveButton == null) {
                break missingId;
            }

            id = R.id.timer_icon;
            ImageView timerIcon = (ImageView) rootView.findViewById(id);
            if (timerIcon == null) {
                break missingId;
            }

            // Reached only when every lookup above found its view.
            return new FragmentRestTimerSettingsBinding((LinearLayout) rootView, applyToAllSwitch,
                    betweenExercisesSwitch, betweenSetsSwitch, editTimerButton, restTime, saveButton,
                    timerIcon);
        }
        // For example, if apply_to_all_switch is missing, the first lookup breaks out with id
        // unchanged, and the message ends with a name of the form package:id/apply_to_all_switch.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
