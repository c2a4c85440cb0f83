/*
 * Wraps the inflated notification-settings row so callers get typed references to its checkbox
 * group and its label instead of looking them up by id each time. Either inflate overload creates
 * the view tree and hands it to bind, which resolves both children once and stores them in final
 * fields. bind can also be called directly on a view tree inflated elsewhere.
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
import com.ralberex.mobile.controls.BBcomTextView;
import com.ralberex.mobile.controls.NotificationSettingsCheckBoxesView;

/**
 * A view binding for the control_notifications_settings_row.xml layout.
 */
public final class ControlNotificationsSettingsRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final NotificationSettingsCheckBoxesView checkBoxes;

    @NonNull
    public final BBcomTextView label;

    private ControlNotificationsSettingsRowBinding(@NonNull LinearLayout rootView,
            @NonNull NotificationSettingsCheckBoxesView checkBoxes, @NonNull BBcomTextView label) {
        this.rootView = rootView;
        this.checkBoxes = checkBoxes;
        this.label = label;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ControlNotificationsSettingsRowBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ControlNotificationsSettingsRowBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing attachToRoot false means parent only supplies layout parameters and the returned
        // view is the row root. Attaching is done explicitly below, so parent must be non-null
        // whenever attachToParent is true.
        View view = layoutInflater.inflate(R.layout.control_notifications_settings_row, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ControlNotificationsSettingsRowBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup so that, on break, it names the first missing view. With
        // check_boxes found but label absent, the exception cites the label resource name.
        missingId: {
        id = R.id.check_boxes;
        NotificationSettingsCheckBoxesView checkBoxes = rootView.findViewById(id);
        if (checkBoxes == null) break missingId;
        id = R.id.label;
        BBcomTextView label = rootView.findViewById(id);
        if (label == null) break missingId;
        return new ControlNotificationsSettingsRowBinding((LinearLayout) rootView, checkBoxes, label);
    }
        throw new java.lang.NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
