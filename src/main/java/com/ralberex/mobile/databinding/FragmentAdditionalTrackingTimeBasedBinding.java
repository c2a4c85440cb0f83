/*
 * Binds a layout whose root is a ScrollView by looking up its child views once and keeping them in
 * public final fields, so callers can reach each view without calling findViewById again. Callers
 * get an instance either from inflate, which inflates the layout and then calls bind, or from bind
 * directly on a view tree that already exists. bind looks up every required id in a fixed order
 * inside a labeled block. Only if all of them are found does it call the private constructor, so
 * every field of a returned instance is non-null. The first id that is not found ends the lookup,
 * and the method throws a NullPointerException that names that id.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomButton;
import com.ralberex.mobile.controls.BBcomEditText;
import com.ralberex.mobile.controls.BBcomTextView;

/**
 * Each view field is set once in the constructor and never reassigned. Once bind returns, the
 * references stay fixed for the life of the instance, even if the view hierarchy is changed later.
 */
@SuppressWarnings("all")
public final class FragmentAdditionalTrackingTimeBasedBinding implements ViewBinding {
  /**
   * Holds the same ScrollView object as additionalTrackingScroller, because bind passes the root
   * view to the constructor twice. getRoot returns this field.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The field name keeps the same spelling as its id, additinal_tracking_distance_units_button.
   * Renaming the field alone would break every caller that reads it, so any rename has to change
   * the layout id and the callers together.
   */
  @NonNull
  public final BBcomButton additinalTrackingDistanceUnitsButton;

  /**
   * This field and additionTrackingRepsLabel use the id prefix addition_tracking. They are
   * separate views from additionalTrackingHeartRateLabel and additionalTrackingRepsLabel, which
   * are bound from different ids. Changing one label does not change its look-alike.
   */
  @NonNull
  public final BBcomTextView additionTrackingHeartRateLabel;

  @NonNull
  public final BBcomTextView additionTrackingRepsLabel;

  /**
   * Declared only as a plain View, so callers can use View methods on it without a cast. The same
   * holds for anchor and timePickerDialogLauncher.
   */
  @NonNull
  public final View additionalDetsHeader;

  @NonNull
  public final BBcomTextView additionalDetsInfoText;

  @NonNull
  public final BBcomButton additionalDetsRecordButton;

  /**
   * The calories, distance, heart rate, reps, setting, time and weight fields follow one pattern:
   * an editable input, a label, a target label and a target value text view. Weight also has a
   * unit label, and distance has the units button declared above.
   */
  @NonNull
  public final BBcomEditText additionalTrackingCaloriesInput;

  @NonNull
  public final BBcomTextView additionalTrackingCaloriesLabel;

  @NonNull
  public final BBcomTextView additionalTrackingCaloriesTargetLabel;

  @NonNull
  public final BBcomTextView additionalTrackingCaloriesTargetValue;

  @NonNull
  public final BBcomEditText additionalTrackingDistanceInput;

  @NonNull
  public final BBcomTextView additionalTrackingDistanceLabel;

  @NonNull
  public final BBcomTextView additionalTrackingDistanceTargetLabel;

  @NonNull
  public final BBcomTextView additionalTrackingDistanceTargetValue;

  @NonNull
  public final BBcomTextView additionalTrackingExerciseName;

  @NonNull
  public final BBcomEditText additionalTrackingHeartRateInput;

  @NonNull
  public final BBcomTextView additionalTrackingHeartRateLabel;

  @NonNull
  public final BBcomTextView additionalTrackingHeartRateTargetLabel;

  @NonNull
  public final BBcomTextView additionalTrackingHeartRateTargetValue;

  @NonNull
  public final BBcomEditText additionalTrackingRepsInput;

  @NonNull
  public final BBcomTextView additionalTrackingRepsLabel;

  @NonNull
  public final BBcomTextView additionalTrackingRepsTargetLabel;

  @NonNull
  public final BBcomTextView additionalTrackingRepsTargetValue;

  /**
   * Not found with findViewById. bind fills it by casting the root view itself, so it never gets a
   * separate null check and is always the same object as rootView.
   */
  @NonNull
  public final ScrollView additionalTrackingScroller;

  @NonNull
  public final BBcomEditText additionalTrackingSettingInput;

  @NonNull
  public final BBcomTextView additionalTrackingSettingLabel;

  @NonNull
  public final BBcomTextView additionalTrackingSettingTargetLabel;

  @NonNull
  public final BBcomTextView additionalTrackingSettingTargetValue;

  @NonNull
  public final BBcomEditText additionalTrackingTimeInput;

  @NonNull
  public final BBcomTextView additionalTrackingTimeLabel;

  @NonNull
  public final BBcomTextView additionalTrackingTimeTargetLabel;

  @NonNull
  public final BBcomTextView additionalTrackingTimeTargetValue;

  @NonNull
  public final BBcomEditText additionalTrackingWeightInput;

  @NonNull
  public final BBcomTextView additionalTrackingWeightLabel;

  @NonNull
  public final BBcomTextView additionalTrackingWeightTargetLabel;

  @NonNull
  public final BBcomTextView additionalTrackingWeightTargetValue;

  @NonNull
  public final BBcomTextView additionalTrackingWeightUnitLabel;

  @NonNull
  public final View anchor;

  @NonNull
  public final ImageView bottomShadow;

  @NonNull
  public final BBcomButton cancelButton;

  @NonNull
  public final RelativeLayout mainContainer;

  @NonNull
  public final View timePickerDialogLauncher;

  @NonNull
  public final ImageView topShadow;

  /**
   * The constructor is private, so bind is the only way to create an instance, and bind reaches
   * this call only after every lookup returned non-null. The parameters are positional. Adding or
   * removing a view means changing the field list, this parameter list, the assignments and the
   * call in bind in the same order. A mismatch between two parameters of the same type would still
   * compile but would bind the wrong view.
   */
  private FragmentAdditionalTrackingTimeBasedBinding(@NonNull ScrollView rootView,
      @NonNull BBcomButton additinalTrackingDistanceUnitsButton,
      @NonNull BBcomTextView additionTrackingHeartRateLabel,
      @NonNull BBcomTextView additionTrackingRepsLabel, @NonNull View additionalDetsHeader,
      @NonNull BBcomTextView additionalDetsInfoText, @NonNull BBcomButton additionalDetsRecordButton,
      @NonNull BBcomEditText additionalTrackingCaloriesInput,
      @NonNull BBcomTextView additionalTrackingCaloriesLabel,
      @NonNull BBcomTextView additionalTrackingCaloriesTargetLabel,
      @NonNull BBcomTextView additionalTrackingCaloriesTargetValue,
      @NonNull BBcomEditText additionalTrackingDistanceInput,
      @NonNull BBcomTextView additionalTrackingDistanceLabel,
      @NonNull BBcomTextView additionalTrackingDistanceTargetLabel,
      @NonNull BBcomTextView additionalTrackingDistanceTargetValue,
      @NonNull BBcomTextView additionalTrackingExerciseName,
      @NonNull BBcomEditText additionalTrackingHeartRateInput,
      @NonNull BBcomTextView additionalTrackingHeartRateLabel,
      @NonNull BBcomTextView additionalTrackingHeartRateTargetLabel,
      @NonNull BBcomTextView additionalTrackingHeartRateTargetValue,
      @NonNull BBcomEditText additionalTrackingRepsInput,
      @NonNull BBcomTextView additionalTrackingRepsLabel,
      @NonNull BBcomTextView additionalTrackingRepsTargetLabel,
      @NonNull BBcomTextView additionalTrackingRepsTargetValue,
      @NonNull ScrollView additionalTrackingScroller,
      @NonNull BBcomEditText additionalTrackingSettingInput,
      @NonNull BBcomTextView additionalTrackingSettingLabel,
      @NonNull BBcomTextView additionalTrackingSettingTargetLabel,
      @NonNull BBcomTextView additionalTrackingSettingTargetValue,
      @NonNull BBcomEditText additionalTrackingTimeInput,
      @NonNull BBcomTextView additionalTrackingTimeLabel,
      @NonNull BBcomTextView additionalTrackingTimeTargetLabel,
      @NonNull BBcomTextView additionalTrackingTimeTargetValue,
      @NonNull BBcomEditText additionalTrackingWeightInput,
      @NonNull BBcomTextView additionalTrackingWeightLabel,
      @NonNull BBcomTextView additionalTrackingWeightTargetLabel,
      @NonNull BBcomTextView additionalTrackingWeightTargetValue,
      @NonNull BBcomTextView additionalTrackingWeightUnitLabel, @NonNull View anchor,
      @NonNull ImageView bottomShadow, @NonNull BBcomButton cancelButton,
      @NonNull RelativeLayout mainContainer, @NonNull View timePickerDialogLauncher,
      @NonNull ImageView topShadow) {
    // These assignments copy the lookup results into the final fields one to one, in parameter
    // order. Nothing is checked here, because bind has already rejected any null.
    this.rootView = rootView;
    this.additinalTrackingDistanceUnitsButton = additinalTrackingDistanceUnitsButton;
    this.additionTrackingHeartRateLabel = additionTrackingHeartRateLabel;
    this.additionTrackingRepsLabel = additionTrackingRepsLabel;
    this.additionalDetsHeader = additionalDetsHeader;
    this.additionalDetsInfoText = additionalDetsInfoText;
    this.additionalDetsRecordButton = additionalDetsRecordButton;
    this.additionalTrackingCaloriesInput = additionalTrackingCaloriesInput;
    this.additionalTrackingCaloriesLabel = additionalTrackingCaloriesLabel;
    this.additionalTrackingCaloriesTargetLabel = additionalTrackingCaloriesTargetLabel;
    this.additionalTrackingCaloriesTargetValue = additionalTrackingCaloriesTargetValue;
    this.additionalTrackingDistanceInput = additionalTrackingDistanceInput;
    this.additionalTrackingDistanceLabel = additionalTrackingDistanceLabel;
    this.additionalTrackingDistanceTargetLabel = additionalTrackingDistanceTargetLabel;
    this.additionalTrackingDistanceTargetValue = additionalTrackingDistanceTargetValue;
    this.additionalTrackingExerciseName = additionalTrackingExerciseName;
    this.additionalTrackingHeartRateInput = additionalTrackingHeartRateInput;
    this.additionalTrackingHeartRateLabel = additionalTrackingHeartRateLabel;
    this.additionalTrackingHeartRateTargetLabel = additionalTrackingHeartRateTargetLabel;
    this.additionalTrackingHeartRateTargetValue = additionalTrackingHeartRateTargetValue;
    this.additionalTrackingRepsInput = additionalTrackingRepsInput;
    this.additionalTrackingRepsLabel = additionalTrackingRepsLabel;
    this.additionalTrackingRepsTargetLabel = additionalTrackingRepsTargetLabel;
    this.additionalTrackingRepsTargetValue = additionalTrackingRepsTargetValue;
    this.additionalTrackingScroller = additionalTrackingScroller;
    this.additionalTrackingSettingInput = additionalTrackingSettingInput;
    this.additionalTrackingSettingLabel = additionalTrackingSettingLabel;
    this.additionalTrackingSettingTargetLabel = additionalTrackingSettingTargetLabel;
    this.additionalTrackingSettingTargetValue = additionalTrackingSettingTargetValue;
    this.additionalTrackingTimeInput = additionalTrackingTimeInput;
    this.additionalTrackingTimeLabel = additionalTrackingTimeLabel;
    this.additionalTrackingTimeTargetLabel = additionalTrackingTimeTargetLabel;
    this.additionalTrackingTimeTargetValue = additionalTrackingTimeTargetValue;
    this.additionalTrackingWeightInput = additionalTrackingWeightInput;
    this.additionalTrackingWeightLabel = additionalTrackingWeightLabel;
    this.additionalTrackingWeightTargetLabel = additionalTrackingWeightTargetLabel;
    this.additionalTrackingWeightTargetValue = additionalTrackingWeightTargetValue;
    this.additionalTrackingWeightUnitLabel = additionalTrackingWeightUnitLabel;
    this.anchor = anchor;
    this.bottomShadow = bottomShadow;
    this.cancelButton = cancelButton;
    this.mainContainer = mainContainer;
    this.timePickerDialogLauncher = timePickerDialogLauncher;
    this.topShadow = topShadow;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the ScrollView that bind received. It is the view a fragment or activity would hand
    // to the framework as its content.
    return rootView;
  }

  @NonNull
  public static FragmentAdditionalTrackingTimeBasedBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false. The layout is inflated without a parent to attach to, and
    // the result is not added anywhere. The caller is responsible for placing getRoot in a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdditionalTrackingTimeBasedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with attachToRoot set to false, even when the caller asked for
    // attachment. That way root is the layout's own ScrollView rather than the parent, which is
    // what bind needs. Any attaching is done separately on the next lines. When parent is
    // non-null, it still supplies the layout parameters used to inflate the root.
    View root = inflater.inflate(R.layout.fragment_additional_tracking_time_based, parent, false);
    // When attachToParent is true, the caller must supply a non-null parent. With a null parent,
    // the addView call below throws a NullPointerException.
    if (attachToParent) {
      // Adds the new root as the last child of parent. This happens before bind runs, so the view
      // is already attached even if bind later throws because an id is missing.
      parent.addView(root);
    }
    // The newly inflated tree is searched by the same bind method that outside callers use, so
    // both paths apply the same required-id checks.
    return bind(root);
  }

  @NonNull
  public static FragmentAdditionalTrackingTimeBasedBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup. After any break it still names the view that was not
    // found, and that id is what the error message after the block reports.
    int id;
    // Every null check breaks out of this labeled block. A break skips the return at the end of
    // the block and goes straight to the code that builds and throws the exception. The lookups
    // run in alphabetical order of their id names, and only the first missing id is reported. For
    // example, if both bottom_shadow and top_shadow were absent, id would equal R.id.bottom_shadow
    // at the break, and the message would name only that one.
    missingId: {
      id = R.id.additinal_tracking_distance_units_button;
      // findViewById searches rootView and all of its descendants. The result is cast to the
      // declared local type through its generic return type. If the id exists on a view of an
      // incompatible class, the cast throws a ClassCastException here, not the missing-view
      // exception.
      BBcomButton additinalTrackingDistanceUnitsButton = rootView.findViewById(id);
      if (additinalTrackingDistanceUnitsButton == null) {
        break missingId;
      }

      id = R.id.addition_tracking_heart_rate_label;
      BBcomTextView additionTrackingHeartRateLabel = rootView.findViewById(id);
      if (additionTrackingHeartRateLabel == null) {
        break missingId;
      }

      id = R.id.addition_tracking_reps_label;
      BBcomTextView additionTrackingRepsLabel = rootView.findViewById(id);
      if (additionTrackingRepsLabel == null) {
        break missingId;
      }

      id = R.id.additional_dets_header;
      // Typed as plain View, so any widget class carrying this id passes the lookup. The same
      // applies to the anchor and timePickerDialogLauncher lookups.
      View additionalDetsHeader = rootView.findViewById(id);
      if (additionalDetsHeader == null) {
        break missingId;
      }

      id = R.id.additional_dets_info_text;
      BBcomTextView additionalDetsInfoText = rootView.findViewById(id);
      if (additionalDetsInfoText == null) {
        break missingId;
      }

      id = R.id.additional_dets_record_button;
      BBcomButton additionalDetsRecordButton = rootView.findViewById(id);
      if (additionalDetsRecordButton == null) {
        break missingId;
      }

      id = R.id.additional_tracking_calories_input;
      BBcomEditText additionalTrackingCaloriesInput = rootView.findViewById(id);
      if (additionalTrackingCaloriesInput == null) {
        break missingId;
      }

      id = R.id.additional_tracking_calories_label;
      BBcomTextView additionalTrackingCaloriesLabel = rootView.findViewById(id);
      if (additionalTrackingCaloriesLabel == null) {
        break missingId;
      }

      id = R.id.additional_tracking_calories_target_label;
      BBcomTextView additionalTrackingCaloriesTargetLabel = rootView.findViewById(id);
      if (additionalTrackingCaloriesTargetLabel == null) {
        break missingId;
      }

      id = R.id.additional_tracking_calories_target_value;
      BBcomTextView additionalTrackingCaloriesTargetValue = rootView.findViewById(id);
      if (additionalTrackingCaloriesTargetValue == null) {
        break missingId;
      }

      id = R.id.additional_tracking_distance_input;
      BBcomEditText additionalTrackingDistanceInput = rootView.findViewById(id);
      if (additionalTrackingDistanceInput == null) {
        break missingId;
      }

      id = R.id.additional_tracking_distance_label;
      BBcomTextView additionalTrackingDistanceLabel = rootView.findViewById(id);
      if (additionalTrackingDistanceLabel == null) {
        break missingId;
      }

      id = R.id.additional_tracking_distance_target_label;
      BBcomTextView additionalTrackingDistanceTargetLabel = rootView.findViewById(id);
      if (additionalTrackingDistanceTargetLabel == null) {
        break missingId;
      }

      id = R.id.additional_tracking_distance_target_value;
      BBcomTextView additionalTrackingDistanceTargetValue = rootView.findViewById(id);
      if (additionalTrackingDistanceTargetValue == null) {
        break missingId;
      }

      id = R.id.additional_tracking_exercise_name;
      BBcomTextView additionalTrackingExerciseName = rootView.findViewById(id);
      if (additionalTrackingExerciseName == null) {
        break missingId;
      }

      id = R.id.additional_tracking_heart_rate_input;
      BBcomEditText additionalTrackingHeartRateInput = rootView.findViewById(id);
      if (additionalTrackingHeartRateInput == null) {
        break missingId;
      }

      id = R.id.additional_tracking_heart_rate_label;
      BBcomTextView additionalTrackingHeartRateLabel = rootView.findViewById(id);
      if (additionalTrackingHeartRateLabel == null) {
        break missingId;
      }

      id = R.id.additional_tracking_heart_rate_target_label;
      BBcomTextView additionalTrackingHeartRateTargetLabel = rootView.findViewById(id);
      if (additionalTrackingHeartRateTargetLabel == null) {
        break missingId;
      }

      id = R.id.additional_tracking_heart_rate_target_value;
      BBcomTextView additionalTrackingHeartRateTargetValue = rootView.findViewById(id);
      if (additionalTrackingHeartRateTargetValue == null) {
        break missingId;
      }

      id = R.id.additional_tracking_reps_input;
      BBcomEditText additionalTrackingRepsInput = rootView.findViewById(id);
      if (additionalTrackingRepsInput == null) {
        break missingId;
      }

      id = R.id.additional_tracking_reps_label;
      BBcomTextView additionalTrackingRepsLabel = rootView.findViewById(id);
      if (additionalTrackingRepsLabel == null) {
        break missingId;
      }

      id = R.id.additional_tracking_reps_target_label;
      BBcomTextView additionalTrackingRepsTargetLabel = rootView.findViewById(id);
      if (additionalTrackingRepsTargetLabel == null) {
        break missingId;
      }

      id = R.id.additional_tracking_reps_target_value;
      BBcomTextView additionalTrackingRepsTargetValue = rootView.findViewById(id);
      if (additionalTrackingRepsTargetValue == null) {
        break missingId;
      }

      // Casting the root replaces the lookup for this field, and it does not update id. If the
      // layout root is not a ScrollView, this line throws a ClassCastException after the earlier
      // lookups have succeeded, instead of a missing-view error.
      ScrollView additionalTrackingScroller = (ScrollView) rootView;

      id = R.id.additional_tracking_setting_input;
      BBcomEditText additionalTrackingSettingInput = rootView.findViewById(id);
      if (additionalTrackingSettingInput == null) {
        break missingId;
      }

      id = R.id.additional_tracking_setting_label;
      BBcomTextView additionalTrackingSettingLabel = rootView.findViewById(id);
      if (additionalTrackingSettingLabel == null) {
        break missingId;
      }

      id = R.id.additional_tracking_setting_target_label;
      BBcomTextView additionalTrackingSettingTargetLabel = rootView.findViewById(id);
      if (additionalTrackingSettingTargetLabel == null) {
        break missingId;
      }

      id = R.id.additional_tracking_setting_target_value;
      BBcomTextView additionalTrackingSettingTargetValue = rootView.findViewById(id);
      if (additionalTrackingSettingTargetValue == null) {
        break missingId;
      }

      id = R.id.additional_tracking_time_input;
      BBcomEditText additionalTrackingTimeInput = rootView.findViewById(id);
      if (additionalTrackingTimeInput == null) {
        break missingId;
      }

      id = R.id.additional_tracking_time_label;
      BBcomTextView additionalTrackingTimeLabel = rootView.findViewById(id);
      if (additionalTrackingTimeLabel == null) {
        break missingId;
      }

      id = R.id.additional_tracking_time_target_label;
      BBcomTextView additionalTrackingTimeTargetLabel = rootView.findViewById(id);
      if (additionalTrackingTimeTargetLabel == null) {
        break missingId;
      }

      id = R.id.additional_tracking_time_target_value;
      BBcomTextView additionalTrackingTimeTargetValue = rootView.findViewById(id);
      if (additionalTrackingTimeTargetValue == null) {
        break missingId;
      }

      id = R.id.additional_tracking_weight_input;
      BBcomEditText additionalTrackingWeightInput = rootView.findViewById(id);
      if (additionalTrackingWeightInput == null) {
        break missingId;
      }

      id = R.id.additional_tracking_weight_label;
      BBcomTextView additionalTrackingWeightLabel = rootView.findViewById(id);
      if (additionalTrackingWeightLabel == null) {
        break missingId;
      }

      id = R.id.additional_tracking_weight_target_label;
      BBcomTextView additionalTrackingWeightTargetLabel = rootView.findViewById(id);
      if (additionalTrackingWeightTargetLabel == null) {
        break missingId;
      }

      id = R.id.additional_tracking_weight_target_value;
      BBcomTextView additionalTrackingWeightTargetValue = rootView.findViewById(id);
      if (additionalTrackingWeightTargetValue == null) {
        break missingId;
      }

      id = R.id.additional_tracking_weight_unit_label;
      BBcomTextView additionalTrackingWeightUnitLabel = rootView.findViewById(id);
      if (additionalTrackingWeightUnitLabel == null) {
        break missingId;
      }

      id = R.id.anchor;
      View anchor = rootView.findViewById(id);
      if (anchor == null) {
        break missingId;
      }

      id = R.id.bottom_shadow;
      ImageView bottomShadow = rootView.findViewById(id);
      if (bottomShadow == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      BBcomButton cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.main_container;
      RelativeLayout mainContainer = rootView.findViewById(id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.time_picker_dialog_launcher;
      View timePickerDialogLauncher = rootView.findViewById(id);
      if (timePickerDialogLauncher == null) {
        break missingId;
      }

      id = R.id.top_shadow;
      ImageView topShadow = rootView.findViewById(id);
      if (topShadow == null) {
        break missingId;
      }

      // This point is reached only when no break fired, so every argument is non-null. rootView is
      // cast again for the first parameter. That value and additionalTrackingScroller end up as
      // the same object.
      return new FragmentAdditionalTrackingTimeBasedBinding((ScrollView) rootView,
          additinalTrackingDistanceUnitsButton, additionTrackingHeartRateLabel,
          additionTrackingRepsLabel, additionalDetsHeader, additionalDetsInfoText,
          additionalDetsRecordButton, additionalTrackingCaloriesInput,
          additionalTrackingCaloriesLabel, additionalTrackingCaloriesTargetLabel,
          additionalTrackingCaloriesTargetValue, additionalTrackingDistanceInput,
          additionalTrackingDistanceLabel, additionalTrackingDistanceTargetLabel,
          additionalTrackingDistanceTargetValue, additionalTrackingExerciseName,
          additionalTrackingHeartRateInput, additionalTrackingHeartRateLabel,
          additionalTrackingHeartRateTargetLabel, additionalTrackingHeartRateTargetValue,
          additionalTrackingRepsInput, additionalTrackingRepsLabel,
          additionalTrackingRepsTargetLabel, additionalTrackingRepsTargetValue,
          additionalTrackingScroller, additionalTrackingSettingInput,
          additionalTrackingSettingLabel, additionalTrackingSettingTargetLabel,
          additionalTrackingSettingTargetValue, additionalTrackingTimeInput,
          additionalTrackingTimeLabel, additionalTrackingTimeTargetLabel,
          additionalTrackingTimeTargetValue, additionalTrackingWeightInput,
          additionalTrackingWeightLabel, additionalTrackingWeightTargetLabel,
          additionalTrackingWeightTargetValue, additionalTrackingWeightUnitLabel, anchor,
          bottomShadow, cancelButton, mainContainer, timePickerDialogLauncher, topShadow);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, which includes the package, the type and the entry name. That makes the message
    // readable instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The error is a NullPointerException whose message starts with the fixed prefix and ends with
    // the resource name. Callers that catch it get no partially built binding, because the
    // constructor was never called.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
