/*
 * Gives typed access to the switch and title views of the include_fb_settings_child_item layout.
 * inflate creates the layout and calls bind on its root. bind finds both children by id, returns
 * the binding, or throws naming the first one missing, checking setting_check before
 * settings_menu_title.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomTextView;

public final class IncludeFbSettingsChildItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Switch settingCheck;

  @NonNull
  public final BBcomTextView settingsMenuTitle;

  private IncludeFbSettingsChildItemBinding(@NonNull LinearLayout rootView,
      @NonNull Switch settingCheck, @NonNull BBcomTextView settingsMenuTitle) {
    this.rootView = rootView;
    this.settingCheck = settingCheck;
    this.settingsMenuTitle = settingsMenuTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeFbSettingsChildItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeFbSettingsChildItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not parent, reaches bind; attaching is done by
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.include_fb_settings_child_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeFbSettingsChildItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      // id is assigned first so that after a break it names this lookup.
      id = R.id.setting_check;
      Switch settingCheck = rootView.findViewById(id);
      if (settingCheck == null) {
        break missingId;
      }

      id = R.id.settings_menu_title;
      BBcomTextView settingsMenuTitle = rootView.findViewById(id);
      if (settingsMenuTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException once both children
      // are found.
      return new IncludeFbSettingsChildItemBinding((LinearLayout) rootView, settingCheck,
          settingsMenuTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
