/*
 * Holds the two NumberPicker views of the age_range_picker layout, whose root is a LinearLayout.
 * inflate builds the tree, and bind finds highYear and lowYear by id and constructs the binding,
 * throwing if either is absent.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;

public final class AgeRangePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind sets no range or value on either picker; that is left to the layout and to callers.
   */
  @NonNull
  public final NumberPicker highYear;

  @NonNull
  public final NumberPicker lowYear;

  private AgeRangePickerBinding(@NonNull LinearLayout rootView, @NonNull NumberPicker highYear,
      @NonNull NumberPicker lowYear) {
    this.rootView = rootView;
    this.highYear = highYear;
    this.lowYear = lowYear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AgeRangePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AgeRangePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.age_range_picker, parent, false);
    if (attachToParent) {
      // parent must be non-null here, since it is passed to addView whenever attachToParent is
      // true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AgeRangePickerBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one leaves the block and its id is reported.
    int id;
    missingId: {
      // highYear is checked first, so if both pickers are missing the message names only highYear.
      id = R.id.highYear;
      NumberPicker highYear = rootView.findViewById(id);
      if (highYear == null) {
        break missingId;
      }

      id = R.id.lowYear;
      NumberPicker lowYear = rootView.findViewById(id);
      if (lowYear == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after both lookups
      // succeed.
      return new AgeRangePickerBinding((LinearLayout) rootView, highYear, lowYear);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
