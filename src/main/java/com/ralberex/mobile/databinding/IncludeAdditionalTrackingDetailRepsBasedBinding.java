/*
 * Binds the reps-based additional tracking detail layout. inflate builds the LinearLayout tree
 * from include_additional_tracking_detail_reps_based, and bind finds eight text views by ID. These
 * cover the calories, distance, heart rate, setting, time and weight values, plus the distance and
 * weight labels. Callers write into these public fields directly. bind checks the IDs one at a
 * time in a fixed order and stops at the first one it cannot find, so either every field is set or
 * a NullPointerException naming that ID is thrown.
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

public final class IncludeAdditionalTrackingDetailRepsBasedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BBcomTextView additionalCaloriesValue;

  /**
   * Distance and weight each have both a label field and a value field; the other measures expose
   * only a value.
   */
  @NonNull
  public final BBcomTextView additionalDistanceLabel;

  @NonNull
  public final BBcomTextView additionalDistanceValue;

  @NonNull
  public final BBcomTextView additionalHeartRateValue;

  @NonNull
  public final BBcomTextView additionalSettingValue;

  @NonNull
  public final BBcomTextView additionalTimeValue;

  @NonNull
  public final BBcomTextView additionalWeightLabel;

  @NonNull
  public final BBcomTextView additionalWeightValue;

  /**
   * Private; only bind calls it, after it has confirmed that each of the eight views exists.
   */
  private IncludeAdditionalTrackingDetailRepsBasedBinding(@NonNull LinearLayout rootView,
      @NonNull BBcomTextView additionalCaloriesValue,
      @NonNull BBcomTextView additionalDistanceLabel,
      @NonNull BBcomTextView additionalDistanceValue,
      @NonNull BBcomTextView additionalHeartRateValue,
      @NonNull BBcomTextView additionalSettingValue, @NonNull BBcomTextView additionalTimeValue,
      @NonNull BBcomTextView additionalWeightLabel, @NonNull BBcomTextView additionalWeightValue) {
    this.rootView = rootView;
    this.additionalCaloriesValue = additionalCaloriesValue;
    this.additionalDistanceLabel = additionalDistanceLabel;
    this.additionalDistanceValue = additionalDistanceValue;
    this.additionalHeartRateValue = additionalHeartRateValue;
    this.additionalSettingValue = additionalSettingValue;
    this.additionalTimeValue = additionalTimeValue;
    this.additionalWeightLabel = additionalWeightLabel;
    this.additionalWeightValue = additionalWeightValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeAdditionalTrackingDetailRepsBasedBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root has no container layout params until
    // the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeAdditionalTrackingDetailRepsBasedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, root stays this layout's own LinearLayout; passing parent still
    // lets the inflater derive layout params from it.
    View root = inflater.inflate(R.layout.include_additional_tracking_detail_reps_based, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and then parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeAdditionalTrackingDetailRepsBasedBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the ID of the first missing view.
    int id;
    missingId: {
      // findViewById searches rootView and its descendants, so a view with this ID anywhere in the
      // tree satisfies the check.
      id = R.id.additional_calories_value;
      BBcomTextView additionalCaloriesValue = rootView.findViewById(id);
      if (additionalCaloriesValue == null) {
        break missingId;
      }

      id = R.id.additional_distance_label;
      BBcomTextView additionalDistanceLabel = rootView.findViewById(id);
      if (additionalDistanceLabel == null) {
        break missingId;
      }

      id = R.id.additional_distance_value;
      BBcomTextView additionalDistanceValue = rootView.findViewById(id);
      if (additionalDistanceValue == null) {
        break missingId;
      }

      id = R.id.additional_heart_rate_value;
      BBcomTextView additionalHeartRateValue = rootView.findViewById(id);
      if (additionalHeartRateValue == null) {
        break missingId;
      }

      id = R.id.additional_setting_value;
      BBcomTextView additionalSettingValue = rootView.findViewById(id);
      if (additionalSettingValue == null) {
        break missingId;
      }

      id = R.id.additional_time_value;
      BBcomTextView additionalTimeValue = rootView.findViewById(id);
      if (additionalTimeValue == null) {
        break missingId;
      }

      id = R.id.additional_weight_label;
      BBcomTextView additionalWeightLabel = rootView.findViewById(id);
      if (additionalWeightLabel == null) {
        break missingId;
      }

      id = R.id.additional_weight_value;
      BBcomTextView additionalWeightValue = rootView.findViewById(id);
      if (additionalWeightValue == null) {
        break missingId;
      }

      // The cast needs the bound root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new IncludeAdditionalTrackingDetailRepsBasedBinding((LinearLayout) rootView,
          additionalCaloriesValue, additionalDistanceLabel, additionalDistanceValue,
          additionalHeartRateValue, additionalSettingValue, additionalTimeValue,
          additionalWeightLabel, additionalWeightValue);
    }
    // id still holds the ID whose lookup returned null. For instance, if the calories view is
    // found but additional_distance_label is not, getResourceName gives that label's full resource
    // name for the message, and the checks after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
