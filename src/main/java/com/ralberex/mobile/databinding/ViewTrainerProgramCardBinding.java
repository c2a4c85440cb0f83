/*
 * Binds the views of the view_trainer_program_card layout to typed fields, but its only inflate
 * call adds the layout's contents straight into a caller-supplied parent and then binds against
 * that parent. Because of this, the binding's root is the parent container itself, and every
 * lookup in bind searches the whole subtree of the parent. bind checks twelve ids in a fixed order
 * and throws on the first missing one, so a constructed binding never holds a null view.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomTextView;

import java.util.Objects;

public final class ViewTrainerProgramCardBinding implements ViewBinding {
  /**
   * Holds whatever view bind was given; after inflate this is the parent passed in, not a view
   * from the layout, which fits its plain View type.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final BBcomTextView days;

  /**
   * A plain TextView, unlike the BBcomTextView fields around it; bind looks it up with that type.
   */
  @NonNull
  public final TextView details;

  @NonNull
  public final BBcomTextView goal;

  @NonNull
  public final BBcomTextView joinProgram;

  @NonNull
  public final BBcomTextView labelDayAverage;

  @NonNull
  public final BBcomTextView labelGoal;

  @NonNull
  public final BBcomTextView labelLevel;

  @NonNull
  public final BBcomTextView labelTime;

  @NonNull
  public final BBcomTextView level;

  @NonNull
  public final LinearLayout programDetails;

  @NonNull
  public final ImageView programImage;

  @NonNull
  public final BBcomTextView time;

  private ViewTrainerProgramCardBinding(@NonNull View rootView, @NonNull BBcomTextView days,
      @NonNull TextView details, @NonNull BBcomTextView goal, @NonNull BBcomTextView joinProgram,
      @NonNull BBcomTextView labelDayAverage, @NonNull BBcomTextView labelGoal,
      @NonNull BBcomTextView labelLevel, @NonNull BBcomTextView labelTime,
      @NonNull BBcomTextView level, @NonNull LinearLayout programDetails,
      @NonNull ImageView programImage, @NonNull BBcomTextView time) {
    this.rootView = rootView;
    this.days = days;
    this.details = details;
    this.goal = goal;
    this.joinProgram = joinProgram;
    this.labelDayAverage = labelDayAverage;
    this.labelGoal = labelGoal;
    this.labelLevel = labelLevel;
    this.labelTime = labelTime;
    this.level = level;
    this.programDetails = programDetails;
    this.programImage = programImage;
    this.time = time;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no overload without a parent: the layout is always attached when inflated, so parent
   * is required and checked before anything else.
   */
  @NonNull
  public static ViewTrainerProgramCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Throws with the message "parent" before the inflater is touched, so a null parent never
    // reaches inflate.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches to parent; its return value is ignored because bind is
    // called on parent directly.
    inflater.inflate(R.layout.view_trainer_program_card, parent);
    // Lookups run over the parent's full subtree, so each id is resolved against everything
    // already in the parent as well as the card that was just added.
    return bind(parent);
  }

  /**
   * Uses the same ordered lookup as the other bindings: id holds the current resource id, and the
   * first null lookup breaks out to the throw. Example: a layout lacking label_goal passes the
   * first five checks and reports label_goal.
   */
  @NonNull
  public static ViewTrainerProgramCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.days;
      BBcomTextView days = rootView.findViewById(id);
      if (days == null) {
        break missingId;
      }

      id = R.id.details;
      TextView details = rootView.findViewById(id);
      if (details == null) {
        break missingId;
      }

      id = R.id.goal;
      BBcomTextView goal = rootView.findViewById(id);
      if (goal == null) {
        break missingId;
      }

      id = R.id.join_program;
      BBcomTextView joinProgram = rootView.findViewById(id);
      if (joinProgram == null) {
        break missingId;
      }

      id = R.id.label_day_average;
      BBcomTextView labelDayAverage = rootView.findViewById(id);
      if (labelDayAverage == null) {
        break missingId;
      }

      id = R.id.label_goal;
      BBcomTextView labelGoal = rootView.findViewById(id);
      if (labelGoal == null) {
        break missingId;
      }

      id = R.id.label_level;
      BBcomTextView labelLevel = rootView.findViewById(id);
      if (labelLevel == null) {
        break missingId;
      }

      id = R.id.label_time;
      BBcomTextView labelTime = rootView.findViewById(id);
      if (labelTime == null) {
        break missingId;
      }

      id = R.id.level;
      BBcomTextView level = rootView.findViewById(id);
      if (level == null) {
        break missingId;
      }

      id = R.id.program_details;
      LinearLayout programDetails = rootView.findViewById(id);
      if (programDetails == null) {
        break missingId;
      }

      id = R.id.program_image;
      ImageView programImage = rootView.findViewById(id);
      if (programImage == null) {
        break missingId;
      }

      id = R.id.time;
      BBcomTextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      return new ViewTrainerProgramCardBinding(rootView, days, details, goal, joinProgram,
          labelDayAverage, labelGoal, labelLevel, labelTime, level, programDetails, programImage,
          time);
    }
    // Turns the failing integer id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
