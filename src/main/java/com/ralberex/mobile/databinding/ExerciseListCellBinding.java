/*
 * Binds the views of the exercise_list_cell layout, a RelativeLayout root with thirteen required
 * children, to typed final fields. inflate builds the tree and passes its root to bind. bind looks
 * up each child in a fixed order, throws naming the first missing id, and otherwise hands all of
 * them to the private constructor; getRoot then returns that same root. Every lookup uses an app
 * id, so error messages carry the app package.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomTextView;

/**
 * An instance exists only for a tree where all thirteen lookups succeeded, so each field is
 * non-null and fixed for the binding's life.
 */
public final class ExerciseListCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so any view class under divider_bar is accepted without a cast failure.
   */
  @NonNull
  public final View dividerBar;

  @NonNull
  public final BBcomTextView equipment;

  @NonNull
  public final BBcomTextView exerciseType;

  @NonNull
  public final RelativeLayout mainBlock;

  @NonNull
  public final BBcomTextView muscle;

  @NonNull
  public final BBcomTextView ratingView;

  @NonNull
  public final BBcomTextView setEquipment;

  @NonNull
  public final BBcomTextView setExerciseType;

  @NonNull
  public final BBcomTextView setMuscle;

  @NonNull
  public final ImageView viewExerciseDetailsButton;

  @NonNull
  public final ImageView workoutImage1;

  @NonNull
  public final ImageView workoutImage2;

  @NonNull
  public final BBcomTextView workoutName;

  /**
   * Called only from bind. Several adjacent parameters share the BBcomTextView type, so the
   * argument order in bind must match this list, because a swap would still compile.
   */
  private ExerciseListCellBinding(@NonNull RelativeLayout rootView, @NonNull View dividerBar,
      @NonNull BBcomTextView equipment, @NonNull BBcomTextView exerciseType,
      @NonNull RelativeLayout mainBlock, @NonNull BBcomTextView muscle,
      @NonNull BBcomTextView ratingView, @NonNull BBcomTextView setEquipment,
      @NonNull BBcomTextView setExerciseType, @NonNull BBcomTextView setMuscle,
      @NonNull ImageView viewExerciseDetailsButton, @NonNull ImageView workoutImage1,
      @NonNull ImageView workoutImage2, @NonNull BBcomTextView workoutName) {
    this.rootView = rootView;
    this.dividerBar = dividerBar;
    this.equipment = equipment;
    this.exerciseType = exerciseType;
    this.mainBlock = mainBlock;
    this.muscle = muscle;
    this.ratingView = ratingView;
    this.setEquipment = setEquipment;
    this.setExerciseType = setExerciseType;
    this.setMuscle = setMuscle;
    this.viewExerciseDetailsButton = viewExerciseDetailsButton;
    this.workoutImage1 = workoutImage1;
    this.workoutImage2 = workoutImage2;
    this.workoutName = workoutName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates unattached with no parent, leaving the caller to add getRoot to a container.
   */
  @NonNull
  public static ExerciseListCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExerciseListCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the cell's own root for bind, and a non-null
    // parent only supplies layout params. addView below needs parent to be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.exercise_list_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any inflated tree whose top view is a RelativeLayout. The ids are checked in the order
   * below, so divider_bar is reported before any later missing view, and each call builds a new
   * binding.
   */
  @NonNull
  public static ExerciseListCellBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.divider_bar;
      View dividerBar = rootView.findViewById(R.id.divider_bar);
      if (dividerBar == null) {
        break missingId;
      }

      id = R.id.equipment;
      BBcomTextView equipment = rootView.findViewById(R.id.equipment);
      if (equipment == null) {
        break missingId;
      }

      id = R.id.exerciseType;
      BBcomTextView exerciseType = rootView.findViewById(R.id.exerciseType);
      if (exerciseType == null) {
        break missingId;
      }

      id = R.id.main_block;
      RelativeLayout mainBlock = rootView.findViewById(R.id.main_block);
      if (mainBlock == null) {
        break missingId;
      }

      id = R.id.muscle;
      BBcomTextView muscle = rootView.findViewById(R.id.muscle);
      if (muscle == null) {
        break missingId;
      }

      id = R.id.ratingView;
      BBcomTextView ratingView = rootView.findViewById(R.id.ratingView);
      if (ratingView == null) {
        break missingId;
      }

      id = R.id.setEquipment;
      BBcomTextView setEquipment = rootView.findViewById(R.id.setEquipment);
      if (setEquipment == null) {
        break missingId;
      }

      id = R.id.setExerciseType;
      BBcomTextView setExerciseType = rootView.findViewById(R.id.setExerciseType);
      if (setExerciseType == null) {
        break missingId;
      }

      id = R.id.setMuscle;
      BBcomTextView setMuscle = rootView.findViewById(R.id.setMuscle);
      if (setMuscle == null) {
        break missingId;
      }

      id = R.id.viewExerciseDetailsButton;
      ImageView viewExerciseDetailsButton = rootView.findViewById(R.id.viewExerciseDetailsButton);
      if (viewExerciseDetailsButton == null) {
        break missingId;
      }

      id = R.id.workoutImage1;
      ImageView workoutImage1 = rootView.findViewById(R.id.workoutImage1);
      if (workoutImage1 == null) {
        break missingId;
      }

      id = R.id.workoutImage2;
      ImageView workoutImage2 = rootView.findViewById(R.id.workoutImage2);
      if (workoutImage2 == null) {
        break missingId;
      }

      id = R.id.workoutName;
      BBcomTextView workoutName = rootView.findViewById(R.id.workoutName);
      if (workoutName == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all lookups pass, so a wrong root type throws
      // ClassCastException instead of the missing-view error.
      return new ExerciseListCellBinding((RelativeLayout) rootView, dividerBar, equipment,
          exerciseType, mainBlock, muscle, ratingView, setEquipment, setExerciseType, setMuscle,
          viewExerciseDetailsButton, workoutImage1, workoutImage2, workoutName);
    }
    // For a missing divider the message ends with "com.ralberex.mobile:id/divider_bar".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps the NonNull return true on every path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
