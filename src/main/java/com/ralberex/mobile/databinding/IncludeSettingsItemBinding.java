/*
 * Binds a settings row layout whose LinearLayout root holds two BBcomTextView children, a subtitle
 * and a title. inflate creates the views, optionally adds them to a parent, and then defers to
 * bind. bind looks up the subtitle first and the title second. A binding is returned only when
 * both exist; otherwise the first absent ID is turned into its resource name and thrown as a
 * NullPointerException.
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

public final class IncludeSettingsItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BBcomTextView settingsMenuSubtitle;

  @NonNull
  public final BBcomTextView settingsMenuTitle;

  private IncludeSettingsItemBinding(@NonNull LinearLayout rootView,
      @NonNull BBcomTextView settingsMenuSubtitle, @NonNull BBcomTextView settingsMenuTitle) {
    this.rootView = rootView;
    this.settingsMenuSubtitle = settingsMenuSubtitle;
    this.settingsMenuTitle = settingsMenuTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeSettingsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeSettingsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that root is the inflated LinearLayout rather than the parent
    // that an attached inflate would return.
    View root = inflater.inflate(R.layout.include_settings_item, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeSettingsItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked before the title, so if both views are absent the subtitle ID is the one reported.
      id = R.id.settings_menu_subtitle;
      BBcomTextView settingsMenuSubtitle = (BBcomTextView) rootView.findViewById(id);
      if (settingsMenuSubtitle == null) {
        break missingId;
      }

      id = R.id.settings_menu_title;
      BBcomTextView settingsMenuTitle = (BBcomTextView) rootView.findViewById(id);
      if (settingsMenuTitle == null) {
        break missingId;
      }

      // Reached only when both lookups returned non-null views; the root must be a LinearLayout or
      // this cast throws ClassCastException.
      return new IncludeSettingsItemBinding((LinearLayout) rootView, settingsMenuSubtitle,
          settingsMenuTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
