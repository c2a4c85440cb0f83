/*
 * Inflates the share settings layout and exposes its save button, scroll view and settings
 * container as final fields. Inflation and binding follow one path: inflate builds the view tree,
 * then bind resolves each child by ID under the root and hands them to the private constructor. A
 * layout missing any of the three views fails in bind with a NullPointerException rather than
 * yielding a partly filled object.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomButton;

public final class FragmentFacebookShareSettingsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final BBcomButton saveButton;

    @NonNull
    public final ScrollView topLevelScrollView;

    @NonNull
    public final LinearLayout topLevelSettingsContainer;

    private FragmentFacebookShareSettingsBinding(@NonNull LinearLayout rootView,
            @NonNull BBcomButton saveButton, @NonNull ScrollView topLevelScrollView,
            @NonNull LinearLayout topLevelSettingsContainer) {
        this.rootView = rootView;
        this.saveButton = saveButton;
        this.topLevelScrollView = topLevelScrollView;
        this.topLevelSettingsContainer = topLevelSettingsContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFacebookShareSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // The one-argument form inflates without a parent, so the root gets no parent layout
        // params and is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFacebookShareSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_facebook_share_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFacebookShareSettingsBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup so that, on break, it still names the view that failed; if
        // save_button and top_level_scroll_view were both absent, the message would name
        // save_button, the first one checked.
        missingId: {
            id = R.id.save_button;
            BBcomButton saveButton = rootView.findViewById(id);
            if (saveButton == null) {
                break missingId;
            }

            id = R.id.top_level_scroll_view;
            ScrollView topLevelScrollView = rootView.findViewById(id);
            if (topLevelScrollView == null) {
                break missingId;
            }

            id = R.id.top_level_settings_container;
            LinearLayout topLevelSettingsContainer = rootView.findViewById(id);
            if (topLevelSettingsContainer == null) {
                break missingId;
            }

            // The cast assumes the layout root is a LinearLayout; any other root type throws
            // ClassCastException here.
            return new FragmentFacebookShareSettingsBinding((LinearLayout) rootView, saveButton,
                    topLevelScrollView, topLevelSettingsContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
