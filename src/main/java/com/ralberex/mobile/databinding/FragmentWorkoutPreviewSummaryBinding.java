/*
 * Binds the workout preview summary layout, with its header and name display, the count display, a
 * list, the add, reorder and done buttons, and a footer with its divider. bind finds each of the
 * nine children once and stores them with the RelativeLayout root in final fields. Both inflate
 * overloads end in bind. If any required id is missing, the first missing one in lookup order is
 * named in a thrown NullPointerException.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomTextView;

public final class FragmentWorkoutPreviewSummaryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button addExerciseButton;

  @NonNull
  public final Button doneButton;

  /**
   * Bound to the framework id android.R.id.list, not one of the app's own ids. The layout must use
   * that platform id for this field to resolve.
   */
  @NonNull
  public final ListView list;

  @NonNull
  public final Button reorderListButton;

  @NonNull
  public final BBcomTextView workoutPreviewCountDisplay;

  /**
   * Plain View type, so any widget with this id passes the lookup.
   */
  @NonNull
  public final View workoutPreviewFootDivider;

  @NonNull
  public final LinearLayout workoutPreviewFooter;

  @NonNull
  public final LinearLayout workoutPreviewHeader;

  @NonNull
  public final BBcomTextView workoutPreviewNameDisplay;

  /**
   * Private. bind calls it only after all nine lookups returned non-null.
   */
  private FragmentWorkoutPreviewSummaryBinding(@NonNull RelativeLayout rootView,
      @NonNull Button addExerciseButton, @NonNull Button doneButton, @NonNull ListView list,
      @NonNull Button reorderListButton, @NonNull BBcomTextView workoutPreviewCountDisplay,
      @NonNull View workoutPreviewFootDivider, @NonNull LinearLayout workoutPreviewFooter,
      @NonNull LinearLayout workoutPreviewHeader,
      @NonNull BBcomTextView workoutPreviewNameDisplay) {
    this.rootView = rootView;
    this.addExerciseButton = addExerciseButton;
    this.doneButton = doneButton;
    this.list = list;
    this.reorderListButton = reorderListButton;
    this.workoutPreviewCountDisplay = workoutPreviewCountDisplay;
    this.workoutPreviewFootDivider = workoutPreviewFootDivider;
    this.workoutPreviewFooter = workoutPreviewFooter;
    this.workoutPreviewHeader = workoutPreviewHeader;
    this.workoutPreviewNameDisplay = workoutPreviewNameDisplay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorkoutPreviewSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent-supplied layout params. The caller attaches the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkoutPreviewSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately by addView. That call needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_workout_preview_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkoutPreviewSummaryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // A failed lookup records its id and breaks to the throw below. For example, with both
    // done_button and workout_preview_header missing, done_button is checked second and header
    // eighth, so done_button is reported.
    missingId: {
      Button addExerciseButton = rootView.findViewById(R.id.add_exercise_button);
      if (addExerciseButton == null) {
        id = R.id.add_exercise_button;
        break missingId;
      }
      Button doneButton = rootView.findViewById(R.id.done_button);
      if (doneButton == null) {
        id = R.id.done_button;
        break missingId;
      }
      // The framework id is passed to getResourceName below, the same as the app ids.
      ListView list = rootView.findViewById(android.R.id.list);
      if (list == null) {
        id = android.R.id.list;
        break missingId;
      }
      Button reorderListButton = rootView.findViewById(R.id.reorder_list_button);
      if (reorderListButton == null) {
        id = R.id.reorder_list_button;
        break missingId;
      }
      // The generic result is cast at this assignment. A view with this id of another class throws
      // ClassCastException, not the missing-view exception.
      BBcomTextView workoutPreviewCountDisplay = rootView.findViewById(R.id.workout_preview_count_display);
      if (workoutPreviewCountDisplay == null) {
        id = R.id.workout_preview_count_display;
        break missingId;
      }
      View workoutPreviewFootDivider = rootView.findViewById(R.id.workout_preview_foot_divider);
      if (workoutPreviewFootDivider == null) {
        id = R.id.workout_preview_foot_divider;
        break missingId;
      }
      LinearLayout workoutPreviewFooter = rootView.findViewById(R.id.workout_preview_footer);
      if (workoutPreviewFooter == null) {
        id = R.id.workout_preview_footer;
        break missingId;
      }
      LinearLayout workoutPreviewHeader = rootView.findViewById(R.id.workout_preview_header);
      if (workoutPreviewHeader == null) {
        id = R.id.workout_preview_header;
        break missingId;
      }
      BBcomTextView workoutPreviewNameDisplay = rootView.findViewById(R.id.workout_preview_name_display);
      if (workoutPreviewNameDisplay == null) {
        id = R.id.workout_preview_name_display;
        break missingId;
      }
      // Reached only after every lookup succeeded. A root that is not a RelativeLayout fails this
      // cast.
      return new FragmentWorkoutPreviewSummaryBinding((RelativeLayout) rootView, addExerciseButton,
          doneButton, list, reorderListButton, workoutPreviewCountDisplay,
          workoutPreviewFootDivider, workoutPreviewFooter, workoutPreviewHeader,
          workoutPreviewNameDisplay);
    }
    // Turns the stored id into its resource name so the message names the view. Any missing views
    // after the first go unreported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
