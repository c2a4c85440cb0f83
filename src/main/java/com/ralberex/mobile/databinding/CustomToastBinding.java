/*
 * Holds typed references into the custom toast layout: an icon, a text field, and the root
 * LinearLayout. inflate creates the tree and calls bind, which finds the two children and builds
 * the binding.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomTextView;

/**
 * A view binding for the custom_toast.xml layout.
 */
public final class CustomToastBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView image;

    /**
     * Holds the same object as rootView, because bind passes the root view for both. No
     * findViewById runs for it, so it can never be the missing view.
     */
    @NonNull
    public final LinearLayout toastLayoutRoot;

    @NonNull
    public final BBcomTextView toastText;

    private CustomToastBinding(@NonNull LinearLayout rootView, @NonNull ImageView image,
            @NonNull LinearLayout toastLayoutRoot, @NonNull BBcomTextView toastText) {
        this.rootView = rootView;
        this.image = image;
        this.toastLayoutRoot = toastLayoutRoot;
        this.toastText = toastText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomToastBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static CustomToastBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent, if given, only contributes layout parameters since attachToRoot is false. When
        // attachToParent is true, parent must be non-null for the addView call.
        View view = layoutInflater.inflate(R.layout.custom_toast, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static CustomToastBinding bind(@NonNull View rootView) {
        int id;
        // On break, id holds the id of the first missing child, which the exception reports. image
        // is checked before toastText.
        missingId: {
        id = R.id.image;
        ImageView image = rootView.findViewById(id);
        if (image == null) break missingId;
        id = R.id.toastText;
        BBcomTextView toastText = rootView.findViewById(id);
        if (toastText == null) break missingId;
        return new CustomToastBinding((LinearLayout) rootView, image, (LinearLayout) rootView,
                toastText);
    }
        throw new java.lang.NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
