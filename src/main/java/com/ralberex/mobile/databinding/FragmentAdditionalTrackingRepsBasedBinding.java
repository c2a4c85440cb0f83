/*
 * Binds the views of the fragment_additional_tracking_reps_based layout to typed final fields, so
 * callers can reach them without their own findViewById calls. Callers get an instance in one of
 * two ways: through either inflate method, both of which end in bind, or by passing an
 * already-inflated root straight to bind. bind looks up each required id under the root in a fixed
 * order. It stops at the first id that is absent and turns it into a NullPointerException naming
 * that resource. On success it hands every view to the private constructor, which only stores
 * them. The root must be a ScrollView, and nothing is static, so instances share no state.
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
 * The class is final and has only a private constructor, so instances come only from bind, and
 * every public field is non-null once an instance exists.
 */
public final class FragmentAdditionalTrackingRepsBasedBinding implements ViewBinding {
  /**
   * Outer view of the layout, returned by getRoot. bind casts the view it receives to ScrollView
   * and stores it here, and also in additionalTrackingScroller.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Button found by id additinal_tracking_distance_units_button. Like every field here it is final
   * and set once, so pointing the binding at a different view means building a new binding.
   */
  @NonNull
  public final BBcomButton additinalTrackingDistanceUnitsButton;

  /**
   * Found by id addition_tracking_heart_rate_label, which is a different id from the one behind
   * additionalTrackingHeartRateLabel. Both views are held at once, so code touching heart-rate
   * text has to pick the intended field.
   */
  @NonNull
  public final BBcomTextView additionTrackingHeartRateLabel;

  /**
   * Typed as plain View, so bind accepts whatever class the layout uses for
   * additional_dets_header, and callers get only View methods unless they cast.
   */
  @NonNull
  public final View additionalDetsHeader;

  @NonNull
  public final BBcomTextView additionalDetsInfoText;

  @NonNull
  public final BBcomButton additionalDetsRecordButton;

  /**
   * First field of a repeated group. For calories, distance, heart rate, reps, setting, time and
   * weight, the binding holds an input, a label, a target label and a target value. These are
   * found by ids of the form additional_tracking_<quantity>_input, _label, _target_label and
   * _target_value.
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

  /**
   * A single BBcomTextView found by additional_tracking_exercise_name; it belongs to none of the
   * seven quantity groups.
   */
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
   * Not looked up by id. bind assigns it the root view itself, so this field and getRoot() return
   * the same ScrollView.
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

  /**
   * Weight is the only group with a separate unit label, while distance is the only group with a
   * units button.
   */
  @NonNull
  public final BBcomTextView additionalTrackingWeightUnitLabel;

  /**
   * Typed as plain View and found by id anchor, so any view class at that id satisfies bind.
   */
  @NonNull
  public final View anchor;

  @NonNull
  public final ImageView bottomShadow;

  @NonNull
  public final BBcomButton cancelButton;

  /**
   * If the view at main_container is not a RelativeLayout, the assignment in bind throws
   * ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public final RelativeLayout mainContainer;

  @NonNull
  public final BBcomTextView timeLabel;

  /**
   * Plain View found by time_picker_dialog_launcher. It is held separately from timeLabel, so each
   * must be handled on its own.
   */
  @NonNull
  public final View timePickerDialogLauncher;

  /**
   * topShadow is the last lookup in bind, so its absence is reported only when every earlier
   * lookup succeeded.
   */
  @NonNull
  public final ImageView topShadow;

  /**
   * Only stores the views and checks none of them for null. The non-null promise rests on bind,
   * which is the only caller in this class.
   */
  private FragmentAdditionalTrackingRepsBasedBinding(@NonNull ScrollView rootView,
      @NonNull BBcomButton additinalTrackingDistanceUnitsButton,
      @NonNull BBcomTextView additionTrackingHeartRateLabel, @NonNull View additionalDetsHeader,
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
      @NonNull RelativeLayout mainContainer, @NonNull BBcomTextView timeLabel,
      @NonNull View timePickerDialogLauncher, @NonNull ImageView topShadow) {
    // Each parameter goes to the field of the same name. A field added to the class needs a
    // parameter here, an assignment, a lookup in bind and an argument in bind's constructor call.
    this.rootView = rootView;
    this.additinalTrackingDistanceUnitsButton = additinalTrackingDistanceUnitsButton;
    this.additionTrackingHeartRateLabel = additionTrackingHeartRateLabel;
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
    // Receives the same object as rootView, so that one ScrollView is stored under two names.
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
    this.timeLabel = timeLabel;
    this.timePickerDialogLauncher = timePickerDialogLauncher;
    this.topShadow = topShadow;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Satisfies ViewBinding by returning the outer ScrollView found when bind ran. The same object
    // is returned on every call.
    return rootView;
  }

  @NonNull
  public static FragmentAdditionalTrackingRepsBasedBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached anywhere and the caller must add it to
    // a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdditionalTrackingRepsBasedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than
    // parent. A non-null parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.fragment_additional_tracking_reps_based, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly. The view is added before bind runs, so if bind throws, the inflated view stays in
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so bind's checks and exceptions apply equally to views inflated
    // by this class.
    return bind(root);
  }

  /**
   * Works on any root whose subtree holds the required ids, whether the root was inflated here or
   * elsewhere. findViewById checks the root and all its descendants, so a required view may sit at
   * any depth.
   */
  @NonNull
  public static FragmentAdditionalTrackingRepsBasedBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be named in the exception.
    int id;
    // A break from any null check below jumps past the return to the code after this block. The
    // label and the later String variable share the name missingId, which Java allows because
    // labels and variables live in separate namespaces.
    missingId: {
      // findViewById is generic, so the assignment casts to the declared type. A view of another
      // class at this id throws ClassCastException here rather than counting as missing.
      id = R.id.additinal_tracking_distance_units_button;
      BBcomButton additinalTrackingDistanceUnitsButton = rootView.findViewById(id);
      if (additinalTrackingDistanceUnitsButton == null) {
        break missingId;
      }

      id = R.id.addition_tracking_heart_rate_label;
      BBcomTextView additionTrackingHeartRateLabel = rootView.findViewById(id);
      if (additionTrackingHeartRateLabel == null) {
        break missingId;
      }

      // Declared as View, so a null check is the only thing that can fail for this id.
      id = R.id.additional_dets_header;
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

      // Lookup order matches the field order, not the screen layout. If both the exercise name and
      // the calories label were absent, the calories label's id would be reported, because it is
      // checked earlier.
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

      // The scroller has no lookup and no null check, because it is the root. If the root is not a
      // ScrollView, this cast throws ClassCastException before any later lookup runs, and the
      // missing-view message is never built.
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

      // For example, if only the anchor view is absent, every lookup before it succeeds and id is
      // left holding R.id.anchor when the break runs.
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

      // A RelativeLayout found at main_container is handed over as-is; bind neither checks nor
      // alters its children.
      id = R.id.main_container;
      RelativeLayout mainContainer = rootView.findViewById(id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.time_label;
      BBcomTextView timeLabel = rootView.findViewById(id);
      if (timeLabel == null) {
        break missingId;
      }

      id = R.id.time_picker_dialog_launcher;
      View timePickerDialogLauncher = rootView.findViewById(id);
      if (timePickerDialogLauncher == null) {
        break missingId;
      }

      // Once this check passes, every required view has been found, and control reaches the
      // constructor call below.
      id = R.id.top_shadow;
      ImageView topShadow = rootView.findViewById(id);
      if (topShadow == null) {
        break missingId;
      }

      // Arguments are positional and many share the BBcomTextView type. Swapping two neighbours
      // would still compile but would bind the wrong views to the fields, so keep this order
      // aligned with the constructor's parameter list.
      return new FragmentAdditionalTrackingRepsBasedBinding((ScrollView) rootView,
          additinalTrackingDistanceUnitsButton, additionTrackingHeartRateLabel,
          additionalDetsHeader, additionalDetsInfoText, additionalDetsRecordButton,
          additionalTrackingCaloriesInput, additionalTrackingCaloriesLabel,
          additionalTrackingCaloriesTargetLabel, additionalTrackingCaloriesTargetValue,
          additionalTrackingDistanceInput, additionalTrackingDistanceLabel,
          additionalTrackingDistanceTargetLabel, additionalTrackingDistanceTargetValue,
          additionalTrackingExerciseName, additionalTrackingHeartRateInput,
          additionalTrackingHeartRateLabel, additionalTrackingHeartRateTargetLabel,
          additionalTrackingHeartRateTargetValue, additionalTrackingRepsInput,
          additionalTrackingRepsLabel, additionalTrackingRepsTargetLabel,
          additionalTrackingRepsTargetValue, additionalTrackingScroller,
          additionalTrackingSettingInput, additionalTrackingSettingLabel,
          additionalTrackingSettingTargetLabel, additionalTrackingSettingTargetValue,
          additionalTrackingTimeInput, additionalTrackingTimeLabel,
          additionalTrackingTimeTargetLabel, additionalTrackingTimeTargetValue,
          additionalTrackingWeightInput, additionalTrackingWeightLabel,
          additionalTrackingWeightTargetLabel, additionalTrackingWeightTargetValue,
          additionalTrackingWeightUnitLabel, anchor, bottomShadow, cancelButton, mainContainer,
          timeLabel, timePickerDialogLauncher, topShadow);
    }
    // At this point id holds the id of the first lookup that returned null. Lookups run in this
    // fixed order, so only the first missing view is reported, even when several are absent. For
    // the anchor view the name has the form "com.ralberex.mobile:id/anchor".
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a missing additional_dets_header gives the message "Missing required view with
    // ID: com.ralberex.mobile:id/additional_dets_header". This exception means the layout and this
    // class disagree, not that a caller passed null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
