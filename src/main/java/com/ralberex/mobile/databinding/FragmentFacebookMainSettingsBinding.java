/*
 * Inflates the main settings layout, or wraps one already inflated, and keeps typed references to
 * its divider, menu container and unlink button so callers avoid repeated lookups. Both inflate
 * overloads lead into bind, which looks the views up by ID in a fixed order and either builds an
 * instance or throws naming the first ID it could not find. The references never change after
 * construction, and getRoot returns the RelativeLayout they were found under.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;

public final class FragmentFacebookMainSettingsBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final View firstDivider;

    @NonNull
    public final LinearLayout settingsMenuContainer;

    @NonNull
    public final LinearLayout unlinkFbButton;

    /**
     * Private, so bind is the only way in, and every instance holds views that passed its null
     * checks.
     */
    private FragmentFacebookMainSettingsBinding(@NonNull RelativeLayout rootView,
            @NonNull View firstDivider, @NonNull LinearLayout settingsMenuContainer,
            @NonNull LinearLayout unlinkFbButton) {
        this.rootView = rootView;
        this.firstDivider = firstDivider;
        this.settingsMenuContainer = settingsMenuContainer;
        this.unlinkFbButton = unlinkFbButton;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFacebookMainSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFacebookMainSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false still lets a non-null parent supply layout params, and it
        // returns the layout's own root rather than the parent, which is what bind needs.
        View root = inflater.inflate(R.layout.fragment_facebook_main_settings, parent, false);
        // A true flag needs a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFacebookMainSettingsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.first_divider;
            View firstDivider = rootView.findViewById(id);
            if (firstDivider == null) {
                break missingId;
            }

            id = R.id.settings_menu_container;
            LinearLayout settingsMenuContainer = rootView.findViewById(id);
            if (settingsMenuContainer == null) {
                break missingId;
            }

            id = R.id.unlink_fb_button;
            LinearLayout unlinkFbButton = rootView.findViewById(id);
            if (unlinkFbButton == null) {
                break missingId;
            }

            return new FragmentFacebookMainSettingsBinding((RelativeLayout) rootView, firstDivider,
                    settingsMenuContainer, unlinkFbButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
