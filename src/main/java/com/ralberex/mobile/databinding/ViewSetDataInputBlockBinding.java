/*
 * Binds the views of the view_set_data_input_block layout to typed public fields, so callers reach
 * the set-entry inputs, labels and buttons without repeated lookups. The inflate overloads create
 * the layout and hand its root to bind. bind resolves every required id in a fixed order and
 * either builds the binding or throws, naming the first id it could not find. Each field is final
 * and set once in the private constructor, so a binding always refers to a single inflated tree.
 * The root is exposed twice, through getRoot and through thisSetInputsInnerContainer.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomButton;
import com.ralberex.mobile.controls.BBcomEditText;
import com.ralberex.mobile.controls.BBcomTextView;
import com.ralberex.mobile.controls.ObservableRelativeLayout;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private,
 * so a constructed binding never holds a null view.
 */
public final class ViewSetDataInputBlockBinding implements ViewBinding {
  /**
   * Root of the inflated tree; getRoot returns it, and bind stores the same object in
   * thisSetInputsInnerContainer.
   */
  @NonNull
  private final ObservableRelativeLayout rootView;

  @NonNull
  public final BBcomTextView additionalTrackingBug;

  @NonNull
  public final RelativeLayout inputsGrowableContainer;

  /**
   * Declared as plain View, so bind accepts any view class found under this id.
   */
  @NonNull
  public final View repsFieldOptionalDialogLauncher;

  @NonNull
  public final View restPauseDialogLauncher;

  @NonNull
  public final LinearLayout thisSetButtonsContainer;

  @NonNull
  public final BBcomButton thisSetDoneButton;

  @NonNull
  public final BBcomTextView thisSetExerciseName;

  @NonNull
  public final BBcomTextView thisSetExtraNumOfLabel;

  /**
   * Always the same object as rootView: bind takes the root itself for this field instead of
   * looking it up by id.
   */
  @NonNull
  public final ObservableRelativeLayout thisSetInputsInnerContainer;

  @NonNull
  public final RelativeLayout thisSetInputsLayout;

  @NonNull
  public final BBcomTextView thisSetNumOfLabel;

  @NonNull
  public final BBcomButton thisSetRecordButton;

  @NonNull
  public final BBcomEditText thisSetRepsInput;

  @NonNull
  public final BBcomTextView thisSetRepsLabel;

  @NonNull
  public final BBcomTextView thisSetTargetReps;

  @NonNull
  public final BBcomButton thisSetTypeButton;

  @NonNull
  public final BBcomEditText thisSetWeightInput;

  @NonNull
  public final BBcomTextView thisSetWeightLabel;

  @NonNull
  public final BBcomTextView thisSetX;

  private ViewSetDataInputBlockBinding(@NonNull ObservableRelativeLayout rootView,
      @NonNull BBcomTextView additionalTrackingBug,
      @NonNull RelativeLayout inputsGrowableContainer,
      @NonNull View repsFieldOptionalDialogLauncher, @NonNull View restPauseDialogLauncher,
      @NonNull LinearLayout thisSetButtonsContainer, @NonNull BBcomButton thisSetDoneButton,
      @NonNull BBcomTextView thisSetExerciseName, @NonNull BBcomTextView thisSetExtraNumOfLabel,
      @NonNull ObservableRelativeLayout thisSetInputsInnerContainer,
      @NonNull RelativeLayout thisSetInputsLayout, @NonNull BBcomTextView thisSetNumOfLabel,
      @NonNull BBcomButton thisSetRecordButton, @NonNull BBcomEditText thisSetRepsInput,
      @NonNull BBcomTextView thisSetRepsLabel, @NonNull BBcomTextView thisSetTargetReps,
      @NonNull BBcomButton thisSetTypeButton, @NonNull BBcomEditText thisSetWeightInput,
      @NonNull BBcomTextView thisSetWeightLabel, @NonNull BBcomTextView thisSetX) {
    this.rootView = rootView;
    this.additionalTrackingBug = additionalTrackingBug;
    this.inputsGrowableContainer = inputsGrowableContainer;
    this.repsFieldOptionalDialogLauncher = repsFieldOptionalDialogLauncher;
    this.restPauseDialogLauncher = restPauseDialogLauncher;
    this.thisSetButtonsContainer = thisSetButtonsContainer;
    this.thisSetDoneButton = thisSetDoneButton;
    this.thisSetExerciseName = thisSetExerciseName;
    this.thisSetExtraNumOfLabel = thisSetExtraNumOfLabel;
    this.thisSetInputsInnerContainer = thisSetInputsInnerContainer;
    this.thisSetInputsLayout = thisSetInputsLayout;
    this.thisSetNumOfLabel = thisSetNumOfLabel;
    this.thisSetRecordButton = thisSetRecordButton;
    this.thisSetRepsInput = thisSetRepsInput;
    this.thisSetRepsLabel = thisSetRepsLabel;
    this.thisSetTargetReps = thisSetTargetReps;
    this.thisSetTypeButton = thisSetTypeButton;
    this.thisSetWeightInput = thisSetWeightInput;
    this.thisSetWeightLabel = thisSetWeightLabel;
    this.thisSetX = thisSetX;
  }

  /**
   * Returns ObservableRelativeLayout, a narrower type than the View that ViewBinding declares, so
   * callers need no cast to use the root as that layout.
   */
  @Override
  @NonNull
  public ObservableRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams generated from a parent and stays
   * detached until the caller adds it somewhere.
   */
  @NonNull
  public static ViewSetDataInputBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * LayoutParams for the root are generated from parent, but attaching is done separately by
   * addView, so bind still receives the layout root; parent must be non-null whenever
   * attachToParent is true.
   */
  @NonNull
  public static ViewSetDataInputBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout root; with true it would return parent, and
    // bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.view_set_data_input_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup first stores its resource id in id; on the first null it leaves the labeled block,
   * so id names the failed view. Example: if this_set_done_button is absent, the first five
   * lookups succeed, id is left at R.id.this_set_done_button, and the exception names that
   * resource.
   */
  @NonNull
  public static ViewSetDataInputBlockBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block is the only way to reach the throw below; a full pass always
    // returns from inside it.
    missingId: {
      id = R.id.additional_tracking_bug;
      BBcomTextView additionalTrackingBug = rootView.findViewById(id);
      if (additionalTrackingBug == null) {
        break missingId;
      }

      id = R.id.inputs_growable_container;
      RelativeLayout inputsGrowableContainer = rootView.findViewById(id);
      if (inputsGrowableContainer == null) {
        break missingId;
      }

      id = R.id.reps_field_optional_dialog_launcher;
      View repsFieldOptionalDialogLauncher = rootView.findViewById(id);
      if (repsFieldOptionalDialogLauncher == null) {
        break missingId;
      }

      id = R.id.rest_pause_dialog_launcher;
      View restPauseDialogLauncher = rootView.findViewById(id);
      if (restPauseDialogLauncher == null) {
        break missingId;
      }

      id = R.id.this_set_buttons_container;
      LinearLayout thisSetButtonsContainer = rootView.findViewById(id);
      if (thisSetButtonsContainer == null) {
        break missingId;
      }

      id = R.id.this_set_done_button;
      BBcomButton thisSetDoneButton = rootView.findViewById(id);
      if (thisSetDoneButton == null) {
        break missingId;
      }

      id = R.id.this_set_exercise_name;
      BBcomTextView thisSetExerciseName = rootView.findViewById(id);
      if (thisSetExerciseName == null) {
        break missingId;
      }

      id = R.id.this_set_extra_num_of_label;
      BBcomTextView thisSetExtraNumOfLabel = rootView.findViewById(id);
      if (thisSetExtraNumOfLabel == null) {
        break missingId;
      }

      // Not looked up, so id is not updated here; a root of the wrong type fails with
      // ClassCastException, not with the missing-id exception.
      ObservableRelativeLayout thisSetInputsInnerContainer = (ObservableRelativeLayout) rootView;

      id = R.id.this_set_inputs_layout;
      RelativeLayout thisSetInputsLayout = rootView.findViewById(id);
      if (thisSetInputsLayout == null) {
        break missingId;
      }

      id = R.id.this_set_num_of_label;
      BBcomTextView thisSetNumOfLabel = rootView.findViewById(id);
      if (thisSetNumOfLabel == null) {
        break missingId;
      }

      id = R.id.this_set_record_button;
      BBcomButton thisSetRecordButton = rootView.findViewById(id);
      if (thisSetRecordButton == null) {
        break missingId;
      }

      id = R.id.this_set_reps_input;
      BBcomEditText thisSetRepsInput = rootView.findViewById(id);
      if (thisSetRepsInput == null) {
        break missingId;
      }

      id = R.id.this_set_reps_label;
      BBcomTextView thisSetRepsLabel = rootView.findViewById(id);
      if (thisSetRepsLabel == null) {
        break missingId;
      }

      id = R.id.this_set_target_reps;
      BBcomTextView thisSetTargetReps = rootView.findViewById(id);
      if (thisSetTargetReps == null) {
        break missingId;
      }

      id = R.id.this_set_type_button;
      BBcomButton thisSetTypeButton = rootView.findViewById(id);
      if (thisSetTypeButton == null) {
        break missingId;
      }

      id = R.id.this_set_weight_input;
      BBcomEditText thisSetWeightInput = rootView.findViewById(id);
      if (thisSetWeightInput == null) {
        break missingId;
      }

      id = R.id.this_set_weight_label;
      BBcomTextView thisSetWeightLabel = rootView.findViewById(id);
      if (thisSetWeightLabel == null) {
        break missingId;
      }

      id = R.id.this_set_x;
      BBcomTextView thisSetX = rootView.findViewById(id);
      if (thisSetX == null) {
        break missingId;
      }

      // This cast repeats the one made for thisSetInputsInnerContainer, so both fields reference
      // one object.
      return new ViewSetDataInputBlockBinding((ObservableRelativeLayout) rootView,
          additionalTrackingBug, inputsGrowableContainer, repsFieldOptionalDialogLauncher,
          restPauseDialogLauncher, thisSetButtonsContainer, thisSetDoneButton, thisSetExerciseName,
          thisSetExtraNumOfLabel, thisSetInputsInnerContainer, thisSetInputsLayout,
          thisSetNumOfLabel, thisSetRecordButton, thisSetRepsInput, thisSetRepsLabel,
          thisSetTargetReps, thisSetTypeButton, thisSetWeightInput, thisSetWeightLabel, thisSetX);
    }
    // getResourceName gives the package:type/entry form of the id, so the message shows a readable
    // name instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
