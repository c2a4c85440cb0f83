/*
 * Holds typed references to the views of the workout_template_cell layout so a caller can fill one
 * cell without repeated lookups. A caller either uses inflate, which inflates the layout and hands
 * its root to bind, or calls bind directly on a view already inflated from that layout. bind looks
 * up eighteen required children by id in a fixed order and passes them all to the private
 * constructor. The first id that cannot be found stops the process with a NullPointerException
 * naming that id. The resulting object only stores the views, and getRoot returns the root layout.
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

public final class WorkoutTemplateCellBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, whose return type is narrowed to RelativeLayout
   * so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BBcomTextView createdBy;

  @NonNull
  public final BBcomTextView createdByName;

  @NonNull
  public final RelativeLayout creatorContainer;

  @NonNull
  public final ImageView creatorImageView;

  /**
   * Typed as plain View, so the lookup in bind accepts whatever view class the layout uses for
   * divider_bar.
   */
  @NonNull
  public final View dividerBar;

  @NonNull
  public final ImageView musclesOverlay;

  @NonNull
  public final ImageView musclesWorkedImageView;

  @NonNull
  public final BBcomTextView musclesWorkedLabel;

  @NonNull
  public final BBcomTextView setTotalCardio;

  @NonNull
  public final BBcomTextView setTotalExercises;

  @NonNull
  public final BBcomTextView setTotalSets;

  @NonNull
  public final BBcomTextView setTotalWorkoutTime;

  /**
   * Refers to the same object as rootView, because bind casts the root itself instead of searching
   * for a child.
   */
  @NonNull
  public final RelativeLayout templateCellRoot;

  @NonNull
  public final BBcomTextView totalCardio;

  @NonNull
  public final BBcomTextView totalExercises;

  @NonNull
  public final BBcomTextView totalSets;

  @NonNull
  public final BBcomTextView totalWorkoutTime;

  @NonNull
  public final ImageView viewArrow;

  @NonNull
  public final BBcomTextView workoutName;

  private WorkoutTemplateCellBinding(@NonNull RelativeLayout rootView,
      @NonNull BBcomTextView createdBy, @NonNull BBcomTextView createdByName,
      @NonNull RelativeLayout creatorContainer, @NonNull ImageView creatorImageView,
      @NonNull View dividerBar, @NonNull ImageView musclesOverlay,
      @NonNull ImageView musclesWorkedImageView, @NonNull BBcomTextView musclesWorkedLabel,
      @NonNull BBcomTextView setTotalCardio, @NonNull BBcomTextView setTotalExercises,
      @NonNull BBcomTextView setTotalSets, @NonNull BBcomTextView setTotalWorkoutTime,
      @NonNull RelativeLayout templateCellRoot, @NonNull BBcomTextView totalCardio,
      @NonNull BBcomTextView totalExercises, @NonNull BBcomTextView totalSets,
      @NonNull BBcomTextView totalWorkoutTime, @NonNull ImageView viewArrow,
      @NonNull BBcomTextView workoutName) {
    this.rootView = rootView;
    this.createdBy = createdBy;
    this.createdByName = createdByName;
    this.creatorContainer = creatorContainer;
    this.creatorImageView = creatorImageView;
    this.dividerBar = dividerBar;
    this.musclesOverlay = musclesOverlay;
    this.musclesWorkedImageView = musclesWorkedImageView;
    this.musclesWorkedLabel = musclesWorkedLabel;
    this.setTotalCardio = setTotalCardio;
    this.setTotalExercises = setTotalExercises;
    this.setTotalSets = setTotalSets;
    this.setTotalWorkoutTime = setTotalWorkoutTime;
    this.templateCellRoot = templateCellRoot;
    this.totalCardio = totalCardio;
    this.totalExercises = totalExercises;
    this.totalSets = totalSets;
    this.totalWorkoutTime = totalWorkoutTime;
    this.viewArrow = viewArrow;
    this.workoutName = workoutName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkoutTemplateCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's layout attributes from the XML have no container to be
    // resolved against, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkoutTemplateCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root itself, while a
    // non-null parent still lets the root's layout params be built for that container. Attaching
    // is done by hand below, so attachToParent set to true requires a non-null parent or addView
    // fails with a NullPointerException.
    View root = inflater.inflate(R.layout.workout_template_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static WorkoutTemplateCellBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block to the error path after it, where id
    // still holds the id that failed. Because lookups follow a fixed order, only the first missing
    // view is reported when several are absent; for example, createdBy is named before viewArrow.
    missingId: {
      id = R.id.createdBy;
      // findViewById searches the root and its descendants, and the result is assigned to the
      // declared type with no check in this method. A view with this id but another class throws a
      // ClassCastException here rather than the missing-view error.
      BBcomTextView createdBy = rootView.findViewById(R.id.createdBy);
      if (createdBy == null) {
        break missingId;
      }

      id = R.id.createdByName;
      BBcomTextView createdByName = rootView.findViewById(R.id.createdByName);
      if (createdByName == null) {
        break missingId;
      }

      id = R.id.creatorContainer;
      RelativeLayout creatorContainer = rootView.findViewById(R.id.creatorContainer);
      if (creatorContainer == null) {
        break missingId;
      }

      id = R.id.creatorImageView;
      ImageView creatorImageView = rootView.findViewById(R.id.creatorImageView);
      if (creatorImageView == null) {
        break missingId;
      }

      id = R.id.divider_bar;
      View dividerBar = rootView.findViewById(R.id.divider_bar);
      if (dividerBar == null) {
        break missingId;
      }

      id = R.id.musclesOverlay;
      ImageView musclesOverlay = rootView.findViewById(R.id.musclesOverlay);
      if (musclesOverlay == null) {
        break missingId;
      }

      id = R.id.musclesWorkedImageView;
      ImageView musclesWorkedImageView = rootView.findViewById(R.id.musclesWorkedImageView);
      if (musclesWorkedImageView == null) {
        break missingId;
      }

      id = R.id.musclesWorkedLabel;
      BBcomTextView musclesWorkedLabel = rootView.findViewById(R.id.musclesWorkedLabel);
      if (musclesWorkedLabel == null) {
        break missingId;
      }

      id = R.id.setTotalCardio;
      BBcomTextView setTotalCardio = rootView.findViewById(R.id.setTotalCardio);
      if (setTotalCardio == null) {
        break missingId;
      }

      id = R.id.setTotalExercises;
      BBcomTextView setTotalExercises = rootView.findViewById(R.id.setTotalExercises);
      if (setTotalExercises == null) {
        break missingId;
      }

      id = R.id.setTotalSets;
      BBcomTextView setTotalSets = rootView.findViewById(R.id.setTotalSets);
      if (setTotalSets == null) {
        break missingId;
      }

      id = R.id.setTotalWorkoutTime;
      BBcomTextView setTotalWorkoutTime = rootView.findViewById(R.id.setTotalWorkoutTime);
      if (setTotalWorkoutTime == null) {
        break missingId;
      }

      // No lookup and no id update happen here, since the root itself serves as templateCellRoot.
      // A root that is not a RelativeLayout throws a ClassCastException instead of the
      // missing-view error.
      RelativeLayout templateCellRoot = (RelativeLayout) rootView;

      id = R.id.totalCardio;
      BBcomTextView totalCardio = rootView.findViewById(R.id.totalCardio);
      if (totalCardio == null) {
        break missingId;
      }

      id = R.id.totalExercises;
      BBcomTextView totalExercises = rootView.findViewById(R.id.totalExercises);
      if (totalExercises == null) {
        break missingId;
      }

      id = R.id.totalSets;
      BBcomTextView totalSets = rootView.findViewById(R.id.totalSets);
      if (totalSets == null) {
        break missingId;
      }

      id = R.id.totalWorkoutTime;
      BBcomTextView totalWorkoutTime = rootView.findViewById(R.id.totalWorkoutTime);
      if (totalWorkoutTime == null) {
        break missingId;
      }

      id = R.id.viewArrow;
      ImageView viewArrow = rootView.findViewById(R.id.viewArrow);
      if (viewArrow == null) {
        break missingId;
      }

      id = R.id.workoutName;
      BBcomTextView workoutName = rootView.findViewById(R.id.workoutName);
      if (workoutName == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded. The root is cast again for rootView, so
      // two fields hold the same object.
      return new WorkoutTemplateCellBinding((RelativeLayout) rootView, createdBy, createdByName,
          creatorContainer, creatorImageView, dividerBar, musclesOverlay, musclesWorkedImageView,
          musclesWorkedLabel, setTotalCardio, setTotalExercises, setTotalSets, setTotalWorkoutTime,
          templateCellRoot, totalCardio, totalExercises, totalSets, totalWorkoutTime, viewArrow,
          workoutName);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view instead of printing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is returned on this path, so a caller gets either a binding with every field set or
    // this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
