/*
 * Wraps the inflated settings main screen layout so callers get its root and its menu container as
 * typed fields instead of looking them up again. Both inflate overloads end in bind, and bind is
 * the only code that calls the private constructor, so every instance holds views that were found.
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

public final class FragmentSettingsMainScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout settingsMenuContainer;

  private FragmentSettingsMainScreenBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout settingsMenuContainer) {
    this.rootView = rootView;
    this.settingsMenuContainer = settingsMenuContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsMainScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsMainScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater give the root layout params
    // suited to parent without attaching it. When attachToParent is true, parent must be non-null
    // or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_settings_main_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsMainScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // findViewById also checks rootView itself, so a root carrying this id would satisfy the
      // lookup. Otherwise the container must be a descendant.
      LinearLayout settingsMenuContainer = rootView.findViewById(R.id.settings_menu_container);
      if (settingsMenuContainer == null) {
        id = R.id.settings_menu_container;
        break missingId;
      }
      // The cast runs only after the lookup succeeds. A root that is not a LinearLayout fails here
      // with a ClassCastException, not the missing-view message.
      return new FragmentSettingsMainScreenBinding((LinearLayout) rootView, settingsMenuContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
