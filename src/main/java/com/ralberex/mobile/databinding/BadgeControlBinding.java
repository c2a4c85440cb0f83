/*
 * Binds the badge_control layout. inflate creates the LinearLayout root, and bind finds its
 * badge_value TextView and returns a binding that exposes it together with the root. If
 * badge_value is missing, bind throws a NullPointerException naming the id instead of returning a
 * partial binding.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;

/**
 * View binding for com.ralberex.mobile.R.layout.badge_control.
 */
public final class BadgeControlBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView badgeValue;

    private BadgeControlBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView badgeValue
    ) {
        this.rootView = rootView;
        this.badgeValue = badgeValue;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BadgeControlBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because the view is added to it after
     * inflation. When it is false, parent only supplies layout params.
     */
    @NonNull
    public static BadgeControlBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(R.layout.badge_control, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BadgeControlBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so the throw after it can still read the id that
        // failed.
        int id;
        missingId: {
            id = R.id.badge_value;
            TextView badgeValue = (TextView) rootView.findViewById(id);
            if (badgeValue == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout; any other type throws a
            // ClassCastException.
            return new BadgeControlBinding((LinearLayout) rootView, badgeValue);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
