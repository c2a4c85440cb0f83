/*
 * Wraps picker_weight_bodyfat, a LinearLayout with two NumberPickers, a dot TextView and a units
 * TextView, and gives callers typed references to them. Inflating ends in bind: the view is
 * inflated without attaching, optionally added to the parent, and then bind looks up the four
 * children in order. The first lookup that returns null stops the search and is reported by
 * resource name, so later views are never looked up.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;

public final class PickerWeightBodyfatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NumberPicker bfDecimalValue;

  @NonNull
  public final NumberPicker bfMainValue;

  @NonNull
  public final TextView dot;

  @NonNull
  public final TextView units;

  private PickerWeightBodyfatBinding(@NonNull LinearLayout rootView,
      @NonNull NumberPicker bfDecimalValue, @NonNull NumberPicker bfMainValue, @NonNull TextView dot,
      @NonNull TextView units) {
    this.rootView = rootView;
    this.bfDecimalValue = bfDecimalValue;
    this.bfMainValue = bfMainValue;
    this.dot = dot;
    this.units = units;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerWeightBodyfatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerWeightBodyfatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater build the root's layout params for that
    // parent; addView below does the attaching.
    View root = inflater.inflate(R.layout.picker_weight_bodyfat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerWeightBodyfatBinding bind(@NonNull View rootView) {
    // The last looked-up ID is kept so a missing view can be named in the exception.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path after it, skipping
    // the constructor.
    missingId: {
      id = R.id.bf_decimal_value;
      NumberPicker bfDecimalValue = rootView.findViewById(id);
      if (bfDecimalValue == null) {
        break missingId;
      }

      id = R.id.bf_main_value;
      NumberPicker bfMainValue = rootView.findViewById(id);
      if (bfMainValue == null) {
        break missingId;
      }

      id = R.id.dot;
      TextView dot = rootView.findViewById(id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.units;
      TextView units = rootView.findViewById(id);
      if (units == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a root that is not a LinearLayout.
      return new PickerWeightBodyfatBinding((LinearLayout) rootView, bfDecimalValue, bfMainValue,
          dot, units);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
