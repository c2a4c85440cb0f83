/*
 * Binds seventeen child views of a workout popup cell to public final fields: mostly text labels,
 * plus images, a divider and an inner layout. The inflate overloads build the cell and defer to
 * bind. bind looks up each child by id in a fixed order, leaves at the first one that is absent,
 * and otherwise hands all of them to the private constructor. The fields are set once, so an
 * instance stays tied to the single view tree it was bound from.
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

public final class MultiWorkoutDayPopupCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BBcomTextView createdBy;

  /**
   * Typed as plain View, so any kind of view carrying this id satisfies the lookup.
   */
  @NonNull
  public final View dividerLine;

  @NonNull
  public final ImageView indicator1;

  /**
   * Found by id inside the root, so it is a separate child layout unless the root itself carries
   * this id, because findViewById also matches the view it is called on.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final ImageView musclesOverlay;

  @NonNull
  public final ImageView musclesWorkedImage;

  @NonNull
  public final BBcomTextView musclesWorkedLabel;

  @NonNull
  public final BBcomTextView setCreatedBy;

  @NonNull
  public final BBcomTextView setTotalCardio;

  @NonNull
  public final BBcomTextView setTotalExercises;

  @NonNull
  public final BBcomTextView setTotalSets;

  @NonNull
  public final BBcomTextView setTotalWorkoutTime;

  @NonNull
  public final BBcomTextView totalCardio;

  @NonNull
  public final BBcomTextView totalExercises;

  @NonNull
  public final BBcomTextView totalSets;

  @NonNull
  public final BBcomTextView totalWorkoutTime;

  @NonNull
  public final BBcomTextView workoutName;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private MultiWorkoutDayPopupCellBinding(@NonNull RelativeLayout rootView,
      @NonNull BBcomTextView createdBy, @NonNull View dividerLine, @NonNull ImageView indicator1,
      @NonNull RelativeLayout mainLayout, @NonNull ImageView musclesOverlay,
      @NonNull ImageView musclesWorkedImage, @NonNull BBcomTextView musclesWorkedLabel,
      @NonNull BBcomTextView setCreatedBy, @NonNull BBcomTextView setTotalCardio,
      @NonNull BBcomTextView setTotalExercises, @NonNull BBcomTextView setTotalSets,
      @NonNull BBcomTextView setTotalWorkoutTime, @NonNull BBcomTextView totalCardio,
      @NonNull BBcomTextView totalExercises, @NonNull BBcomTextView totalSets,
      @NonNull BBcomTextView totalWorkoutTime, @NonNull BBcomTextView workoutName) {
    this.rootView = rootView;
    this.createdBy = createdBy;
    this.dividerLine = dividerLine;
    this.indicator1 = indicator1;
    this.mainLayout = mainLayout;
    this.musclesOverlay = musclesOverlay;
    this.musclesWorkedImage = musclesWorkedImage;
    this.musclesWorkedLabel = musclesWorkedLabel;
    this.setCreatedBy = setCreatedBy;
    this.setTotalCardio = setTotalCardio;
    this.setTotalExercises = setTotalExercises;
    this.setTotalSets = setTotalSets;
    this.setTotalWorkoutTime = setTotalWorkoutTime;
    this.totalCardio = totalCardio;
    this.totalExercises = totalExercises;
    this.totalSets = totalSets;
    this.totalWorkoutTime = totalWorkoutTime;
    this.workoutName = workoutName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiWorkoutDayPopupCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultiWorkoutDayPopupCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the inflater create layout params that suit it.
    // The cell is added by hand only when attachToParent is true, which then requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.multi_workout_day_popup_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiWorkoutDayPopupCellBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so it can be reported by name.
    int id;
    missingId: {
      // Lookups run in declaration order, so when several views are absent only the first in this
      // sequence is reported.
      id = R.id.createdBy;
      // findViewById infers the requested type, so a view of another class under this id fails
      // with ClassCastException here instead of reaching the null check.
      BBcomTextView createdBy = rootView.findViewById(id);
      if (createdBy == null) {
        break missingId;
      }

      id = R.id.divider_line;
      View dividerLine = rootView.findViewById(id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.indicator1;
      ImageView indicator1 = rootView.findViewById(id);
      if (indicator1 == null) {
        break missingId;
      }

      id = R.id.main_layout;
      RelativeLayout mainLayout = rootView.findViewById(id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.musclesOverlay;
      ImageView musclesOverlay = rootView.findViewById(id);
      if (musclesOverlay == null) {
        break missingId;
      }

      id = R.id.musclesWorkedImage;
      ImageView musclesWorkedImage = rootView.findViewById(id);
      if (musclesWorkedImage == null) {
        break missingId;
      }

      id = R.id.musclesWorkedLabel;
      BBcomTextView musclesWorkedLabel = rootView.findViewById(id);
      if (musclesWorkedLabel == null) {
        break missingId;
      }

      id = R.id.setCreatedBy;
      BBcomTextView setCreatedBy = rootView.findViewById(id);
      if (setCreatedBy == null) {
        break missingId;
      }

      id = R.id.setTotalCardio;
      BBcomTextView setTotalCardio = rootView.findViewById(id);
      if (setTotalCardio == null) {
        break missingId;
      }

      id = R.id.setTotalExercises;
      BBcomTextView setTotalExercises = rootView.findViewById(id);
      if (setTotalExercises == null) {
        break missingId;
      }

      id = R.id.setTotalSets;
      BBcomTextView setTotalSets = rootView.findViewById(id);
      if (setTotalSets == null) {
        break missingId;
      }

      id = R.id.setTotalWorkoutTime;
      BBcomTextView setTotalWorkoutTime = rootView.findViewById(id);
      if (setTotalWorkoutTime == null) {
        break missingId;
      }

      id = R.id.totalCardio;
      BBcomTextView totalCardio = rootView.findViewById(id);
      if (totalCardio == null) {
        break missingId;
      }

      id = R.id.totalExercises;
      BBcomTextView totalExercises = rootView.findViewById(id);
      if (totalExercises == null) {
        break missingId;
      }

      id = R.id.totalSets;
      BBcomTextView totalSets = rootView.findViewById(id);
      if (totalSets == null) {
        break missingId;
      }

      id = R.id.totalWorkoutTime;
      BBcomTextView totalWorkoutTime = rootView.findViewById(id);
      if (totalWorkoutTime == null) {
        break missingId;
      }

      // Last of the seventeen lookups. If only workoutName is missing, the sixteen before it
      // succeed and id still holds R.id.workoutName when the block is left, so the error names
      // that view.
      id = R.id.workoutName;
      BBcomTextView workoutName = rootView.findViewById(id);
      if (workoutName == null) {
        break missingId;
      }

      // Every field is known to be non-null here; the root must also be a RelativeLayout, or the
      // cast throws.
      return new MultiWorkoutDayPopupCellBinding((RelativeLayout) rootView, createdBy, dividerLine,
          indicator1, mainLayout, musclesOverlay, musclesWorkedImage, musclesWorkedLabel,
          setCreatedBy, setTotalCardio, setTotalExercises, setTotalSets, setTotalWorkoutTime,
          totalCardio, totalExercises, totalSets, totalWorkoutTime, workoutName);
    }
    // Only reached through a break, with id set to the lookup that failed; getResourceName turns
    // it into the package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
