/*
 * Binds the workout history cell layout so callers can reach its views through fields instead of
 * repeated id lookups. Either inflate overload builds the tree from R.layout.workout_history_cell
 * and passes the root to bind. bind finds eighteen child views by id, stops at the first one
 * missing, and otherwise passes all of them to the private constructor. The binding keeps only
 * final references and no other state. bind needs a root that is a RelativeLayout and contains
 * every listed id.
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

public final class WorkoutHistoryCellBinding implements ViewBinding {
  /**
   * Holds the exact view given to bind, cast to RelativeLayout; unlike the public fields it is not
   * found by id.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout dateContainer;

  @NonNull
  public final ImageView dateImageView;

  @NonNull
  public final BBcomTextView dayValue;

  @NonNull
  public final View dividerBar;

  /**
   * Found by its own id rather than taken from rootView; findViewById also matches the view it is
   * called on, so if the layout gives the root this id, both fields refer to the same view.
   */
  @NonNull
  public final RelativeLayout historyCellRoot;

  @NonNull
  public final BBcomTextView incompleteLabel;

  @NonNull
  public final BBcomTextView monthValue;

  @NonNull
  public final ImageView musclesOverlay;

  @NonNull
  public final ImageView musclesWorkedImageView;

  @NonNull
  public final BBcomTextView musclesWorkedLabel;

  @NonNull
  public final BBcomTextView notSyncedLabel;

  @NonNull
  public final BBcomTextView selfRating;

  @NonNull
  public final BBcomTextView setSelfRating;

  @NonNull
  public final BBcomTextView setWeightLifted;

  @NonNull
  public final ImageView viewArrow;

  @NonNull
  public final BBcomTextView weightLifted;

  @NonNull
  public final BBcomTextView workoutLog;

  @NonNull
  public final BBcomTextView yearValue;

  private WorkoutHistoryCellBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout dateContainer, @NonNull ImageView dateImageView,
      @NonNull BBcomTextView dayValue, @NonNull View dividerBar,
      @NonNull RelativeLayout historyCellRoot, @NonNull BBcomTextView incompleteLabel,
      @NonNull BBcomTextView monthValue, @NonNull ImageView musclesOverlay,
      @NonNull ImageView musclesWorkedImageView, @NonNull BBcomTextView musclesWorkedLabel,
      @NonNull BBcomTextView notSyncedLabel, @NonNull BBcomTextView selfRating,
      @NonNull BBcomTextView setSelfRating, @NonNull BBcomTextView setWeightLifted,
      @NonNull ImageView viewArrow, @NonNull BBcomTextView weightLifted,
      @NonNull BBcomTextView workoutLog, @NonNull BBcomTextView yearValue) {
    this.rootView = rootView;
    this.dateContainer = dateContainer;
    this.dateImageView = dateImageView;
    this.dayValue = dayValue;
    this.dividerBar = dividerBar;
    this.historyCellRoot = historyCellRoot;
    this.incompleteLabel = incompleteLabel;
    this.monthValue = monthValue;
    this.musclesOverlay = musclesOverlay;
    this.musclesWorkedImageView = musclesWorkedImageView;
    this.musclesWorkedLabel = musclesWorkedLabel;
    this.notSyncedLabel = notSyncedLabel;
    this.selfRating = selfRating;
    this.setSelfRating = setSelfRating;
    this.setWeightLifted = setWeightLifted;
    this.viewArrow = viewArrow;
    this.weightLifted = weightLifted;
    this.workoutLog = workoutLog;
    this.yearValue = yearValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkoutHistoryCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater has no container to build layout parameters from, so the cell
    // root gets no parameters from its XML layout attributes until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkoutHistoryCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the cell root instead of the parent,
    // and bind searches the cell's own tree; attaching, when asked for, happens on the next lines.
    View root = inflater.inflate(R.layout.workout_history_cell, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails here with a NullPointerException, despite the
      // @Nullable on parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkoutHistoryCellBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Each step stores the id before searching, so at a break id still names the view that failed;
    // for example, if dateContainer is found and dateImageView is not, the break skips the
    // remaining lookups and the constructor, leaving id equal to R.id.dateImageView.
    missingId: {
      id = R.id.dateContainer;
      // findViewById is generic and casts to the variable's type, so a view that has the right id
      // but a different class throws ClassCastException at this assignment instead of reaching the
      // null check.
      RelativeLayout dateContainer = rootView.findViewById(id);
      if (dateContainer == null) {
        break missingId;
      }

      id = R.id.dateImageView;
      ImageView dateImageView = rootView.findViewById(id);
      if (dateImageView == null) {
        break missingId;
      }

      id = R.id.day_value;
      BBcomTextView dayValue = rootView.findViewById(id);
      if (dayValue == null) {
        break missingId;
      }

      id = R.id.divider_bar;
      View dividerBar = rootView.findViewById(id);
      if (dividerBar == null) {
        break missingId;
      }

      id = R.id.historyCellRoot;
      RelativeLayout historyCellRoot = rootView.findViewById(id);
      if (historyCellRoot == null) {
        break missingId;
      }

      id = R.id.incomplete_label;
      BBcomTextView incompleteLabel = rootView.findViewById(id);
      if (incompleteLabel == null) {
        break missingId;
      }

      id = R.id.month_value;
      BBcomTextView monthValue = rootView.findViewById(id);
      if (monthValue == null) {
        break missingId;
      }

      id = R.id.musclesOverlay;
      ImageView musclesOverlay = rootView.findViewById(id);
      if (musclesOverlay == null) {
        break missingId;
      }

      id = R.id.musclesWorkedImageView;
      ImageView musclesWorkedImageView = rootView.findViewById(id);
      if (musclesWorkedImageView == null) {
        break missingId;
      }

      id = R.id.musclesWorkedLabel;
      BBcomTextView musclesWorkedLabel = rootView.findViewById(id);
      if (musclesWorkedLabel == null) {
        break missingId;
      }

      id = R.id.not_synced_label;
      BBcomTextView notSyncedLabel = rootView.findViewById(id);
      if (notSyncedLabel == null) {
        break missingId;
      }

      id = R.id.selfRating;
      BBcomTextView selfRating = rootView.findViewById(id);
      if (selfRating == null) {
        break missingId;
      }

      id = R.id.setSelfRating;
      BBcomTextView setSelfRating = rootView.findViewById(id);
      if (setSelfRating == null) {
        break missingId;
      }

      id = R.id.setWeightLifted;
      BBcomTextView setWeightLifted = rootView.findViewById(id);
      if (setWeightLifted == null) {
        break missingId;
      }

      id = R.id.viewArrow;
      ImageView viewArrow = rootView.findViewById(id);
      if (viewArrow == null) {
        break missingId;
      }

      id = R.id.weightLifted;
      BBcomTextView weightLifted = rootView.findViewById(id);
      if (weightLifted == null) {
        break missingId;
      }

      id = R.id.workoutLog;
      BBcomTextView workoutLog = rootView.findViewById(id);
      if (workoutLog == null) {
        break missingId;
      }

      id = R.id.year_value;
      BBcomTextView yearValue = rootView.findViewById(id);
      if (yearValue == null) {
        break missingId;
      }

      // Runs only when all eighteen lookups succeed; a root that is not a RelativeLayout throws
      // ClassCastException here, after the searches.
      return new WorkoutHistoryCellBinding((RelativeLayout) rootView, dateContainer, dateImageView,
          dayValue, dividerBar, historyCellRoot, incompleteLabel, monthValue, musclesOverlay,
          musclesWorkedImageView, musclesWorkedLabel, notSyncedLabel, selfRating, setSelfRating,
          setWeightLifted, viewArrow, weightLifted, workoutLog, yearValue);
    }
    // getResourceName gives the id as package:type/entry, so a missing year_value yields a message
    // ending in id/year_value; the error is raised as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
