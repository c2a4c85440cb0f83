/*
 * Exposes the number_range_picker layout's two NumberPicker widgets and two TextViews as typed
 * fields, created by inflate or bind through the same sequence of lookup and then construction.
 * The binding sets no picker range or values; it only holds the references.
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

public final class NumberRangePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NumberPicker highVal;

  @NonNull
  public final NumberPicker lowVal;

  /**
   * Found under the framework id android.R.id.text1 rather than an id of the app.
   */
  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  private NumberRangePickerBinding(@NonNull LinearLayout rootView, @NonNull NumberPicker highVal,
      @NonNull NumberPicker lowVal, @NonNull TextView text1, @NonNull TextView text2) {
    this.rootView = rootView;
    this.highVal = highVal;
    this.lowVal = lowVal;
    this.text1 = text1;
    this.text2 = text2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NumberRangePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NumberRangePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since the detached root is added to it
    // with addView.
    View root = inflater.inflate(R.layout.number_range_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NumberRangePickerBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block; its id is then reported.
    int id;
    missingId: {
      // highVal is looked up before lowVal, so when both are absent the message names highVal.
      id = R.id.highVal;
      NumberPicker highVal = rootView.findViewById(id);
      if (highVal == null) {
        break missingId;
      }

      id = R.id.lowVal;
      NumberPicker lowVal = rootView.findViewById(id);
      if (lowVal == null) {
        break missingId;
      }

      // This id belongs to the framework, so a missing view is reported under the android package,
      // as android:id/text1.
      id = android.R.id.text1;
      TextView text1 = rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      id = android.R.id.text2;
      TextView text2 = rootView.findViewById(id);
      if (text2 == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException even after
      // all four children were found.
      return new NumberRangePickerBinding((LinearLayout) rootView, highVal, lowVal, text1, text2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
