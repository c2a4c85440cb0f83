/*
 * Binds time_range_picker: a LinearLayout root holding four NumberPicker views under the ids
 * hiHour, hiMin, lowHour and lowMin. inflate builds the tree and passes it to bind. bind looks the
 * ids up in that order and either builds the binding or throws naming the first id it did not
 * find. No range or value is set on the pickers here; they hold whatever the layout gave them.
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

public final class TimeRangePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The four picker fields are final references, fixed at bind time.
   */
  @NonNull
  public final NumberPicker hiHour;

  @NonNull
  public final NumberPicker hiMin;

  @NonNull
  public final NumberPicker lowHour;

  @NonNull
  public final NumberPicker lowMin;

  private TimeRangePickerBinding(@NonNull LinearLayout rootView, @NonNull NumberPicker hiHour,
      @NonNull NumberPicker hiMin, @NonNull NumberPicker lowHour, @NonNull NumberPicker lowMin) {
    this.rootView = rootView;
    this.hiHour = hiHour;
    this.hiMin = hiMin;
    this.lowHour = lowHour;
    this.lowMin = lowMin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimeRangePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimeRangePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params; the attach happens below only on request.
    View root = inflater.inflate(R.layout.time_range_picker, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimeRangePickerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // These ids are camel-case in the layout, unlike the snake_case ids of the other bindings,
      // so R.id.hiHour is the exact resource name.
      id = R.id.hiHour;
      NumberPicker hiHour = rootView.findViewById(id);
      if (hiHour == null) {
        break missingId;
      }

      id = R.id.hiMin;
      NumberPicker hiMin = rootView.findViewById(id);
      if (hiMin == null) {
        break missingId;
      }

      id = R.id.lowHour;
      NumberPicker lowHour = rootView.findViewById(id);
      if (lowHour == null) {
        break missingId;
      }

      id = R.id.lowMin;
      NumberPicker lowMin = rootView.findViewById(id);
      if (lowMin == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, after all four pickers were
      // found.
      return new TimeRangePickerBinding((LinearLayout) rootView, hiHour, hiMin, lowHour, lowMin);
    }
    // For example, with lowHour absent, id holds R.id.lowHour and the message names it, even if
    // lowMin is missing as well.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
