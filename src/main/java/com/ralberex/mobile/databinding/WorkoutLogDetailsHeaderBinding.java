/*
 * Binds the workout log details header: inflate builds R.layout.workout_log_details_header, and
 * bind looks up twenty-eight views by id, then hands them with the cast root to the private
 * constructor. The fields cover the date block, muscle images and labels, rating, totals text
 * views, weight lifted, workout name and the track-workout button with its container. If any
 * lookup returns null, bind skips the constructor and throws a NullPointerException naming that
 * id, so a returned binding has every field set. The binding keeps only final view references and
 * no other state.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomButton;
import com.ralberex.mobile.controls.BBcomTextView;

public final class WorkoutLogDetailsHeaderBinding implements ViewBinding {
  /**
   * Set from the view passed to bind and returned unchanged by getRoot; it is never looked up by
   * id.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout creatorInfo;

  @NonNull
  public final RelativeLayout dateContainer;

  @NonNull
  public final ImageView dateImageView;

  @NonNull
  public final BBcomTextView dayValue;

  @NonNull
  public final View headerBottomBar;

  @NonNull
  public final BBcomTextView monthValue;

  @NonNull
  public final ImageView musclesOverlay;

  @NonNull
  public final ImageView musclesWorkedImage;

  @NonNull
  public final BBcomTextView musclesWorkedLabel;

  @NonNull
  public final BBcomTextView rating;

  /**
   * Typed as LinearLayout, so the element carrying this id must be a LinearLayout or a subclass,
   * or the lookup in bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout relativeLayout1;

  @NonNull
  public final BBcomTextView setRating;

  @NonNull
  public final BBcomTextView setTotalCardio;

  @NonNull
  public final BBcomTextView setTotalExercises;

  @NonNull
  public final BBcomTextView setTotalSets;

  @NonNull
  public final BBcomTextView setTotalWorkoutTime;

  @NonNull
  public final BBcomTextView setWeightLifted;

  @NonNull
  public final BBcomTextView totalCardio;

  @NonNull
  public final BBcomTextView totalCardioTimeLabel;

  @NonNull
  public final BBcomTextView totalExercises;

  @NonNull
  public final BBcomTextView totalSets;

  @NonNull
  public final BBcomTextView totalWorkoutTime;

  @NonNull
  public final BBcomTextView totalWorkoutTimeLabel;

  /**
   * The only button in this binding; its type is BBcomButton, so the lookup in bind needs that
   * class or a subclass at this id.
   */
  @NonNull
  public final BBcomButton trackThisWorkoutButton;

  @NonNull
  public final RelativeLayout trackWorkoutButtonContainer;

  @NonNull
  public final BBcomTextView weightLifted;

  @NonNull
  public final BBcomTextView workoutName;

  @NonNull
  public final BBcomTextView yearValue;

  /**
   * Private so that instances come only from bind, which calls this only after all twenty-eight
   * lookups have returned non-null views.
   */
  private WorkoutLogDetailsHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout creatorInfo, @NonNull RelativeLayout dateContainer,
      @NonNull ImageView dateImageView, @NonNull BBcomTextView dayValue,
      @NonNull View headerBottomBar, @NonNull BBcomTextView monthValue,
      @NonNull ImageView musclesOverlay, @NonNull ImageView musclesWorkedImage,
      @NonNull BBcomTextView musclesWorkedLabel, @NonNull BBcomTextView rating,
      @NonNull LinearLayout relativeLayout1, @NonNull BBcomTextView setRating,
      @NonNull BBcomTextView setTotalCardio, @NonNull BBcomTextView setTotalExercises,
      @NonNull BBcomTextView setTotalSets, @NonNull BBcomTextView setTotalWorkoutTime,
      @NonNull BBcomTextView setWeightLifted, @NonNull BBcomTextView totalCardio,
      @NonNull BBcomTextView totalCardioTimeLabel, @NonNull BBcomTextView totalExercises,
      @NonNull BBcomTextView totalSets, @NonNull BBcomTextView totalWorkoutTime,
      @NonNull BBcomTextView totalWorkoutTimeLabel, @NonNull BBcomButton trackThisWorkoutButton,
      @NonNull RelativeLayout trackWorkoutButtonContainer, @NonNull BBcomTextView weightLifted,
      @NonNull BBcomTextView workoutName, @NonNull BBcomTextView yearValue) {
    this.rootView = rootView;
    this.creatorInfo = creatorInfo;
    this.dateContainer = dateContainer;
    this.dateImageView = dateImageView;
    this.dayValue = dayValue;
    this.headerBottomBar = headerBottomBar;
    this.monthValue = monthValue;
    this.musclesOverlay = musclesOverlay;
    this.musclesWorkedImage = musclesWorkedImage;
    this.musclesWorkedLabel = musclesWorkedLabel;
    this.rating = rating;
    this.relativeLayout1 = relativeLayout1;
    this.setRating = setRating;
    this.setTotalCardio = setTotalCardio;
    this.setTotalExercises = setTotalExercises;
    this.setTotalSets = setTotalSets;
    this.setTotalWorkoutTime = setTotalWorkoutTime;
    this.setWeightLifted = setWeightLifted;
    this.totalCardio = totalCardio;
    this.totalCardioTimeLabel = totalCardioTimeLabel;
    this.totalExercises = totalExercises;
    this.totalSets = totalSets;
    this.totalWorkoutTime = totalWorkoutTime;
    this.totalWorkoutTimeLabel = totalWorkoutTimeLabel;
    this.trackThisWorkoutButton = trackThisWorkoutButton;
    this.trackWorkoutButtonContainer = trackWorkoutButtonContainer;
    this.weightLifted = weightLifted;
    this.workoutName = workoutName;
    this.yearValue = yearValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Each call returns the same stored root, the view that was inflated or passed to bind.
    return rootView;
  }

  @NonNull
  public static WorkoutLogDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the header is neither given parent layout parameters nor
    // attached; the caller places it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkoutLogDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as the header root, which bind
    // needs; with true the inflater would return parent and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.workout_log_details_header, parent, false);
    if (attachToParent) {
      // Runs only on request; a true flag with a null parent throws here before bind is reached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkoutLogDetailsHeaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in a fixed order and stop at the first null; the label's break lands on the
    // error code after the block, where id still holds the failing lookup's id, for example
    // R.id.rating if everything through musclesWorkedLabel was found.
    missingId: {
      id = R.id.creatorInfo;
      // findViewById searches the root and all its descendants, so these views can sit at any
      // depth under the header root.
      RelativeLayout creatorInfo = rootView.findViewById(id);
      if (creatorInfo == null) {
        break missingId;
      }

      id = R.id.dateContainer;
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

      id = R.id.header_bottom_bar;
      View headerBottomBar = rootView.findViewById(id);
      if (headerBottomBar == null) {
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

      id = R.id.rating;
      BBcomTextView rating = rootView.findViewById(id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.relativeLayout1;
      LinearLayout relativeLayout1 = rootView.findViewById(id);
      if (relativeLayout1 == null) {
        break missingId;
      }

      id = R.id.setRating;
      BBcomTextView setRating = rootView.findViewById(id);
      if (setRating == null) {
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

      id = R.id.setWeightLifted;
      BBcomTextView setWeightLifted = rootView.findViewById(id);
      if (setWeightLifted == null) {
        break missingId;
      }

      id = R.id.totalCardio;
      BBcomTextView totalCardio = rootView.findViewById(id);
      if (totalCardio == null) {
        break missingId;
      }

      id = R.id.totalCardioTimeLabel;
      BBcomTextView totalCardioTimeLabel = rootView.findViewById(id);
      if (totalCardioTimeLabel == null) {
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

      id = R.id.totalWorkoutTimeLabel;
      BBcomTextView totalWorkoutTimeLabel = rootView.findViewById(id);
      if (totalWorkoutTimeLabel == null) {
        break missingId;
      }

      id = R.id.trackThisWorkoutButton;
      // A view with this id that is not a BBcomButton fails the assignment's cast with
      // ClassCastException, not with the missing-view error below.
      BBcomButton trackThisWorkoutButton = rootView.findViewById(id);
      if (trackThisWorkoutButton == null) {
        break missingId;
      }

      id = R.id.trackWorkoutButtonContainer;
      RelativeLayout trackWorkoutButtonContainer = rootView.findViewById(id);
      if (trackWorkoutButtonContainer == null) {
        break missingId;
      }

      id = R.id.weightLifted;
      BBcomTextView weightLifted = rootView.findViewById(id);
      if (weightLifted == null) {
        break missingId;
      }

      id = R.id.workoutName;
      BBcomTextView workoutName = rootView.findViewById(id);
      if (workoutName == null) {
        break missingId;
      }

      id = R.id.year_value;
      BBcomTextView yearValue = rootView.findViewById(id);
      if (yearValue == null) {
        break missingId;
      }

      // Reached only after every lookup has passed; the cast throws ClassCastException if the root
      // given to bind is not a RelativeLayout.
      return new WorkoutLogDetailsHeaderBinding((RelativeLayout) rootView, creatorInfo,
          dateContainer, dateImageView, dayValue, headerBottomBar, monthValue, musclesOverlay,
          musclesWorkedImage, musclesWorkedLabel, rating, relativeLayout1, setRating,
          setTotalCardio, setTotalExercises, setTotalSets, setTotalWorkoutTime, setWeightLifted,
          totalCardio, totalCardioTimeLabel, totalExercises, totalSets, totalWorkoutTime,
          totalWorkoutTimeLabel, trackThisWorkoutButton, trackWorkoutButtonContainer, weightLifted,
          workoutName, yearValue);
    }
    // The name has the form package:type/entry; for example, if workoutName is absent the message
    // ends in id/workoutName. Only the first missing id is reported, because the block stops at
    // the first break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
