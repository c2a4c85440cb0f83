/*
 * Binds the weight_picker_item layout, whose root is a single BBcomTextView exposed both by
 * getRoot and as text1. bind does no id lookup at all; it only checks for null and casts the root.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomTextView;

public final class WeightPickerItemBinding implements ViewBinding {
  @NonNull
  private final BBcomTextView rootView;

  /**
   * Same object as rootView, because bind assigns both from the one cast.
   */
  @NonNull
  public final BBcomTextView text1;

  private WeightPickerItemBinding(@NonNull BBcomTextView rootView, @NonNull BBcomTextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public BBcomTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static WeightPickerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeightPickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.weight_picker_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeightPickerItemBinding bind(@NonNull View rootView) {
    // This explicit check throws NullPointerException with the message "rootView" before either
    // cast runs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a BBcomTextView throws ClassCastException here; this layout has no
    // missing-id exception.
    BBcomTextView text1 = (BBcomTextView) rootView;

    return new WeightPickerItemBinding((BBcomTextView) rootView, text1);
  }
}
