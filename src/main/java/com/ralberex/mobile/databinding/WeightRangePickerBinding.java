/*
 * Holds typed references to the views of the weight_range_picker layout: two NumberPicker and
 * TextView pairs under a LinearLayout root. Callers either inflate the layout through one of the
 * inflate overloads or pass an already inflated tree to bind. Both paths end in bind, which looks
 * up all four child views and builds the immutable holder, or throws an exception naming the first
 * id it could not find.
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

public final class WeightRangePickerBinding implements ViewBinding {
  /**
   * This is the same object that was passed to bind, cast to LinearLayout, and getRoot returns it
   * unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NumberPicker highWeight;

  @NonNull
  public final TextView highWeightLabel;

  @NonNull
  public final NumberPicker lowWeight;

  @NonNull
  public final TextView lowWeightLabel;

  private WeightRangePickerBinding(@NonNull LinearLayout rootView, @NonNull NumberPicker highWeight,
      @NonNull TextView highWeightLabel, @NonNull NumberPicker lowWeight,
      @NonNull TextView lowWeightLabel) {
    this.rootView = rootView;
    this.highWeight = highWeight;
    this.highWeightLabel = highWeightLabel;
    this.lowWeight = lowWeight;
    this.lowWeightLabel = lowWeightLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeightRangePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeightRangePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root and not
    // parent. Parent is still passed so it can supply layout params, and attachment is done below
    // by addView.
    View root = inflater.inflate(R.layout.weight_range_picker, parent, false);
    if (attachToParent) {
      // With attachToParent true and parent null, this dereference throws NullPointerException, so
      // a parent is required whenever attachment is asked for.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeightRangePickerBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.high_weight;
      // findViewById searches rootView and its descendants, and its generic result is cast to
      // NumberPicker on assignment. A view of another type under this id throws ClassCastException
      // instead of reaching the missing-view path.
      NumberPicker highWeight = rootView.findViewById(id);
      if (highWeight == null) {
        break missingId;
      }

      id = R.id.high_weight_label;
      TextView highWeightLabel = rootView.findViewById(id);
      if (highWeightLabel == null) {
        break missingId;
      }

      id = R.id.low_weight;
      NumberPicker lowWeight = rootView.findViewById(id);
      if (lowWeight == null) {
        break missingId;
      }

      id = R.id.low_weight_label;
      TextView lowWeightLabel = rootView.findViewById(id);
      if (lowWeightLabel == null) {
        break missingId;
      }

      // This is reached only when all four lookups returned non-null. The cast requires the layout
      // root to be a LinearLayout, and any other type throws ClassCastException here.
      return new WeightRangePickerBinding((LinearLayout) rootView, highWeight, highWeightLabel,
          lowWeight, lowWeightLabel);
    }
    // id still holds the lookup that failed. For example, if low_weight is absent, the break at
    // the third check leaves id = R.id.low_weight and the message ends with its package:type/entry
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
