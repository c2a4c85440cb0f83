/*
 * Binds a layout whose root is itself the only view, a BBcomTextView, so rootView and rating refer
 * to the same object.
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

public final class RatingPickerItemBinding implements ViewBinding {
  @NonNull
  private final BBcomTextView rootView;

  @NonNull
  public final BBcomTextView rating;

  private RatingPickerItemBinding(@NonNull BBcomTextView rootView, @NonNull BBcomTextView rating) {
    this.rootView = rootView;
    this.rating = rating;
  }

  @Override
  @NonNull
  public BBcomTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RatingPickerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RatingPickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rating_picker_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * No id lookup happens; the root is cast directly. A root of any other class throws
   * ClassCastException, and a null root throws NullPointerException with the message rootView.
   */
  @NonNull
  public static RatingPickerItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields receive this one view, so changes made through rating also show through getRoot.
    BBcomTextView rating = (BBcomTextView) rootView;

    return new RatingPickerItemBinding((BBcomTextView) rootView, rating);
  }
}
