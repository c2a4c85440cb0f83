/*
 * Wraps the blank layout, whose ConstraintLayout root is its only bound view. inflate builds that
 * view, and bind only checks and casts the root.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;

/**
 * View binding for com.ralberex.mobile.R.layout.blank.
 */
public final class BlankBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private BlankBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BlankBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BlankBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The parent only supplies layout params here. It is added to only when attachToParent is
        // true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.blank, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BlankBinding bind(@NonNull View rootView) {
        // With no child lookups, a null root is the only missing-view case, reported as a
        // NullPointerException with the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new BlankBinding((ConstraintLayout) rootView);
    }
}
