/*
 * Binds the time-based additional tracking detail layout. It matches the reps-based binding except
 * that it has a reps value field where that one has a time value. inflate builds the LinearLayout
 * tree from include_additional_tracking_detail_time_based and passes it to bind, which finds eight
 * text views by ID in a fixed order. The first ID not found stops the lookups and raises a
 * NullPointerException naming it, so a built instance has no null fields.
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

public final class IncludeAdditionalTrackingDetailTimeBasedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BBcomTextView additionalCaloriesValue;

  @NonNull
  public final BBcomTextView additionalDistanceLabel;

  @NonNull
  public final BBcomTextView additionalDistanceValue;

  @NonNull
  public final BBcomTextView additionalHeartRateValue;

  /**
   * This field has no match in the reps-based binding; it takes the place of additionalTimeValue
   * there.
   */
  @NonNull
  public final BBcomTextView additionalRepsValue;

  @NonNull
  public final BBcomTextView additionalSettingValue;

  @NonNull
  public final BBcomTextView additionalWeightLabel;

  @NonNull
  public final BBcomTextView additionalWeightValue;

  /**
   * Private; bind is the only caller and passes the views in the order the fields are declared.
   */
  private IncludeAdditionalTrackingDetailTimeBasedBinding(@NonNull LinearLayout rootView,
      @NonNull BBcomTextView additionalCaloriesValue,
      @NonNull BBcomTextView additionalDistanceLabel,
      @NonNull BBcomTextView additionalDistanceValue,
      @NonNull BBcomTextView additionalHeartRateValue, @NonNull BBcomTextView additionalRepsValue,
      @NonNull BBcomTextView additionalSettingValue, @NonNull BBcomTextView additionalWeightLabel,
      @NonNull BBcomTextView additionalWeightValue) {
    this.rootView = rootView;
    this.additionalCaloriesValue = additionalCaloriesValue;
    this.additionalDistanceLabel = additionalDistanceLabel;
    this.additionalDistanceValue = additionalDistanceValue;
    this.additionalHeartRateValue = additionalHeartRateValue;
    this.additionalRepsValue = additionalRepsValue;
    this.additionalSettingValue = additionalSettingValue;
    this.additionalWeightLabel = additionalWeightLabel;
    this.additionalWeightValue = additionalWeightValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeAdditionalTrackingDetailTimeBasedBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, leaving the root detached for the
    // caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeAdditionalTrackingDetailTimeBasedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the result is this layout's root rather than parent. parent is
    // used only for layout params, and attaching is handled below.
    View root = inflater.inflate(R.layout.include_additional_tracking_detail_time_based, parent, false);
    if (attachToParent) {
      // Needs a non-null parent, because this branch calls addView on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeAdditionalTrackingDetailTimeBasedBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the ID of the first missing view.
    int id;
    missingId: {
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

      // Checked after heart rate and before setting; if several views are missing, only the first
      // in this order is reported.
      id = R.id.additional_reps_value;
      BBcomTextView additionalRepsValue = rootView.findViewById(id);
      if (additionalRepsValue == null) {
        break missingId;
      }

      id = R.id.additional_setting_value;
      BBcomTextView additionalSettingValue = rootView.findViewById(id);
      if (additionalSettingValue == null) {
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

      // The root itself must be a LinearLayout; otherwise this cast throws ClassCastException
      // after all the lookups have succeeded.
      return new IncludeAdditionalTrackingDetailTimeBasedBinding((LinearLayout) rootView,
          additionalCaloriesValue, additionalDistanceLabel, additionalDistanceValue,
          additionalHeartRateValue, additionalRepsValue, additionalSettingValue,
          additionalWeightLabel, additionalWeightValue);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows a
    // readable name. For example, it shows additional_reps_value when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
