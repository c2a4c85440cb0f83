/*
 * Binds the fragment_additional_settings layout: a FrameLayout root with two BBcomTextView labels,
 * a BBcomButton for saving and a platform Switch. inflate creates the tree and hands it to bind,
 * which resolves the four children by id in order and throws with the resource name of the first
 * one it cannot find. Callers then read and wire the views through the public final fields.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomButton;
import com.ralberex.mobile.controls.BBcomTextView;

public final class FragmentAdditionalSettingsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BBcomTextView cookieSettings;

  @NonNull
  public final BBcomTextView performanceInformationLabel;

  @NonNull
  public final BBcomButton saveButton;

  /**
   * A platform android.widget.Switch. The element under sharingSwitch must be that class or a
   * subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final Switch sharingSwitch;

  private FragmentAdditionalSettingsBinding(@NonNull FrameLayout rootView,
      @NonNull BBcomTextView cookieSettings, @NonNull BBcomTextView performanceInformationLabel,
      @NonNull BBcomButton saveButton, @NonNull Switch sharingSwitch) {
    this.rootView = rootView;
    this.cookieSettings = cookieSettings;
    this.performanceInformationLabel = performanceInformationLabel;
    this.saveButton = saveButton;
    this.sharingSwitch = sharingSwitch;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdditionalSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdditionalSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_additional_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdditionalSettingsBinding bind(@NonNull View rootView) {
    // Tracks the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cookie_settings;
      BBcomTextView cookieSettings = rootView.findViewById(id);
      if (cookieSettings == null) {
        break missingId;
      }

      id = R.id.performance_information_label;
      BBcomTextView performanceInformationLabel = rootView.findViewById(id);
      if (performanceInformationLabel == null) {
        break missingId;
      }

      id = R.id.save_button;
      BBcomButton saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      // This id is camelCase while the others use underscores. The lookup uses the id exactly as
      // declared in R, so renaming it in the layout needs a matching change here.
      id = R.id.sharingSwitch;
      Switch sharingSwitch = rootView.findViewById(id);
      if (sharingSwitch == null) {
        break missingId;
      }

      return new FragmentAdditionalSettingsBinding((FrameLayout) rootView, cookieSettings,
          performanceInformationLabel, saveButton, sharingSwitch);
    }
    // Only reached via break, so id names the failed lookup. For example, it names save_button if
    // cookie_settings and performance_information_label were found but the button was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
