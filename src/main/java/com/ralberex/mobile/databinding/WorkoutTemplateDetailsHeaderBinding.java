/*
 * Holds typed references to every view of the workout template details header layout, so callers
 * can read and update them without repeated lookups. The inflate overloads build the view tree
 * from the layout resource and hand its root to bind. bind finds each required view by id in a
 * fixed order, then builds the holder through the private constructor. If any id is not found,
 * bind stops at the first miss and throws with that resource name, so a partly filled binding is
 * never returned. getRoot exposes the outer RelativeLayout for the caller to place on screen.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomTextView;

public final class WorkoutTemplateDetailsHeaderBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to RelativeLayout; kept private so getRoot is the only way to
   * reach it.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public view field is final and set once in the constructor; bind has already checked
   * that none is null, so callers need no null checks.
   */
  @NonNull
  public final BBcomTextView createdBy;

  @NonNull
  public final RelativeLayout creatorContainer;

  @NonNull
  public final ImageView creatorImageView;

  @NonNull
  public final RelativeLayout creatorInfo;

  /**
   * Kept as a plain View because bind does no cast for this lookup; it is found under the id
   * header_bottom_bar.
   */
  @NonNull
  public final View headerBottomBar;

  @NonNull
  public final BBcomTextView level;

  @NonNull
  public final BBcomTextView mainGoal;

  @NonNull
  public final ImageView musclesOverlay;

  @NonNull
  public final ImageView musclesWorkedImage;

  @NonNull
  public final BBcomTextView musclesWorkedLabel;

  @NonNull
  public final Button readNowButton;

  /**
   * Typed as LinearLayout, and bind casts the found view to this type, so changing the element
   * type in the layout without changing this field makes bind throw ClassCastException.
   */
  @NonNull
  public final LinearLayout relativeLayout1;

  @NonNull
  public final BBcomTextView setCreatedBy;

  @NonNull
  public final BBcomTextView setLevel;

  @NonNull
  public final BBcomTextView setMainGoal;

  @NonNull
  public final BBcomTextView setTotalCardio;

  @NonNull
  public final BBcomTextView setTotalExercises;

  @NonNull
  public final BBcomTextView setTotalSets;

  @NonNull
  public final BBcomTextView setTotalWorkoutTime;

  @NonNull
  public final BBcomTextView setWorkoutFor;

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

  @NonNull
  public final Button trackWorkoutButton;

  @NonNull
  public final LinearLayout trackWorkoutButtonContainer;

  @NonNull
  public final BBcomTextView workoutFor;

  @NonNull
  public final BBcomTextView workoutName;

  /**
   * Private, so bind is the only way to build an instance; bind passes the arguments positionally,
   * so reordering parameters here requires the same reordering at the call in bind.
   */
  private WorkoutTemplateDetailsHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull BBcomTextView createdBy, @NonNull RelativeLayout creatorContainer,
      @NonNull ImageView creatorImageView, @NonNull RelativeLayout creatorInfo,
      @NonNull View headerBottomBar, @NonNull BBcomTextView level, @NonNull BBcomTextView mainGoal,
      @NonNull ImageView musclesOverlay, @NonNull ImageView musclesWorkedImage,
      @NonNull BBcomTextView musclesWorkedLabel, @NonNull Button readNowButton,
      @NonNull LinearLayout relativeLayout1, @NonNull BBcomTextView setCreatedBy,
      @NonNull BBcomTextView setLevel, @NonNull BBcomTextView setMainGoal,
      @NonNull BBcomTextView setTotalCardio, @NonNull BBcomTextView setTotalExercises,
      @NonNull BBcomTextView setTotalSets, @NonNull BBcomTextView setTotalWorkoutTime,
      @NonNull BBcomTextView setWorkoutFor, @NonNull BBcomTextView totalCardio,
      @NonNull BBcomTextView totalCardioTimeLabel, @NonNull BBcomTextView totalExercises,
      @NonNull BBcomTextView totalSets, @NonNull BBcomTextView totalWorkoutTime,
      @NonNull BBcomTextView totalWorkoutTimeLabel, @NonNull Button trackWorkoutButton,
      @NonNull LinearLayout trackWorkoutButtonContainer, @NonNull BBcomTextView workoutFor,
      @NonNull BBcomTextView workoutName) {
    // No checks here: bind calls this only after all 30 child lookups have returned non-null
    // views.
    this.rootView = rootView;
    this.createdBy = createdBy;
    this.creatorContainer = creatorContainer;
    this.creatorImageView = creatorImageView;
    this.creatorInfo = creatorInfo;
    this.headerBottomBar = headerBottomBar;
    this.level = level;
    this.mainGoal = mainGoal;
    this.musclesOverlay = musclesOverlay;
    this.musclesWorkedImage = musclesWorkedImage;
    this.musclesWorkedLabel = musclesWorkedLabel;
    this.readNowButton = readNowButton;
    this.relativeLayout1 = relativeLayout1;
    this.setCreatedBy = setCreatedBy;
    this.setLevel = setLevel;
    this.setMainGoal = setMainGoal;
    this.setTotalCardio = setTotalCardio;
    this.setTotalExercises = setTotalExercises;
    this.setTotalSets = setTotalSets;
    this.setTotalWorkoutTime = setTotalWorkoutTime;
    this.setWorkoutFor = setWorkoutFor;
    this.totalCardio = totalCardio;
    this.totalCardioTimeLabel = totalCardioTimeLabel;
    this.totalExercises = totalExercises;
    this.totalSets = totalSets;
    this.totalWorkoutTime = totalWorkoutTime;
    this.totalWorkoutTimeLabel = totalWorkoutTimeLabel;
    this.trackWorkoutButton = trackWorkoutButton;
    this.trackWorkoutButtonContainer = trackWorkoutButtonContainer;
    this.workoutFor = workoutFor;
    this.workoutName = workoutName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same object that bind received, not a copy or a new lookup.
    return rootView;
  }

  @NonNull
  public static WorkoutTemplateDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater cannot resolve the root element's layout_ attributes against
    // a container, so the caller must supply layout params when adding the root later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkoutTemplateDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so inflate returns the layout's own root rather
    // than the parent; bind needs that root, which the parent would not be.
    View root = inflater.inflate(R.layout.workout_template_details_header, parent, false);
    // Attaching by hand after inflating keeps the parent's layout params on the root; when
    // attachToParent is true the caller must pass a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any lookup failure in bind surfaces here, after the view may already have been added to
    // parent.
    return bind(root);
  }

  /**
   * rootView must be the root of this header layout; bind casts it to RelativeLayout at the end,
   * so any other root type throws ClassCastException. findViewById searches rootView and all its
   * descendants.
   */
  @NonNull
  public static WorkoutTemplateDetailsHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Each break jumps out of this labeled block to the error path after it; the return at its end
    // is the only normal exit. For example, if createdBy is found but creatorContainer is not, id
    // still holds R.id.creatorContainer when the break runs, so the message names that view.
    missingId: {
      id = R.id.createdBy;
      // The cast is unchecked until run time: a view found under this id but of another type
      // throws ClassCastException here rather than taking the missing-view path.
      BBcomTextView createdBy = (BBcomTextView) rootView.findViewById(id);
      if (createdBy == null) {
        break missingId;
      }

      id = R.id.creatorContainer;
      RelativeLayout creatorContainer = (RelativeLayout) rootView.findViewById(id);
      if (creatorContainer == null) {
        break missingId;
      }

      id = R.id.creatorImageView;
      ImageView creatorImageView = (ImageView) rootView.findViewById(id);
      if (creatorImageView == null) {
        break missingId;
      }

      id = R.id.creatorInfo;
      RelativeLayout creatorInfo = (RelativeLayout) rootView.findViewById(id);
      if (creatorInfo == null) {
        break missingId;
      }

      // This id uses underscores unlike the others, so renaming it in the layout must be matched
      // here and in the field name's mapping.
      id = R.id.header_bottom_bar;
      View headerBottomBar = rootView.findViewById(id);
      if (headerBottomBar == null) {
        break missingId;
      }

      id = R.id.level;
      BBcomTextView level = (BBcomTextView) rootView.findViewById(id);
      if (level == null) {
        break missingId;
      }

      id = R.id.mainGoal;
      BBcomTextView mainGoal = (BBcomTextView) rootView.findViewById(id);
      if (mainGoal == null) {
        break missingId;
      }

      id = R.id.musclesOverlay;
      ImageView musclesOverlay = (ImageView) rootView.findViewById(id);
      if (musclesOverlay == null) {
        break missingId;
      }

      id = R.id.musclesWorkedImage;
      ImageView musclesWorkedImage = (ImageView) rootView.findViewById(id);
      if (musclesWorkedImage == null) {
        break missingId;
      }

      id = R.id.musclesWorkedLabel;
      BBcomTextView musclesWorkedLabel = (BBcomTextView) rootView.findViewById(id);
      if (musclesWorkedLabel == null) {
        break missingId;
      }

      id = R.id.readNowButton;
      Button readNowButton = (Button) rootView.findViewById(id);
      if (readNowButton == null) {
        break missingId;
      }

      id = R.id.relativeLayout1;
      // Same pattern as above: the lookup succeeds by id, and the cast to LinearLayout must match
      // the element actually declared in the layout.
      LinearLayout relativeLayout1 = (LinearLayout) rootView.findViewById(id);
      if (relativeLayout1 == null) {
        break missingId;
      }

      id = R.id.setCreatedBy;
      BBcomTextView setCreatedBy = (BBcomTextView) rootView.findViewById(id);
      if (setCreatedBy == null) {
        break missingId;
      }

      id = R.id.setLevel;
      BBcomTextView setLevel = (BBcomTextView) rootView.findViewById(id);
      if (setLevel == null) {
        break missingId;
      }

      id = R.id.setMainGoal;
      BBcomTextView setMainGoal = (BBcomTextView) rootView.findViewById(id);
      if (setMainGoal == null) {
        break missingId;
      }

      id = R.id.setTotalCardio;
      BBcomTextView setTotalCardio = (BBcomTextView) rootView.findViewById(id);
      if (setTotalCardio == null) {
        break missingId;
      }

      id = R.id.setTotalExercises;
      BBcomTextView setTotalExercises = (BBcomTextView) rootView.findViewById(id);
      if (setTotalExercises == null) {
        break missingId;
      }

      id = R.id.setTotalSets;
      BBcomTextView setTotalSets = (BBcomTextView) rootView.findViewById(id);
      if (setTotalSets == null) {
        break missingId;
      }

      id = R.id.setTotalWorkoutTime;
      BBcomTextView setTotalWorkoutTime = (BBcomTextView) rootView.findViewById(id);
      if (setTotalWorkoutTime == null) {
        break missingId;
      }

      id = R.id.setWorkoutFor;
      BBcomTextView setWorkoutFor = (BBcomTextView) rootView.findViewById(id);
      if (setWorkoutFor == null) {
        break missingId;
      }

      id = R.id.totalCardio;
      BBcomTextView totalCardio = (BBcomTextView) rootView.findViewById(id);
      if (totalCardio == null) {
        break missingId;
      }

      id = R.id.totalCardioTimeLabel;
      BBcomTextView totalCardioTimeLabel = (BBcomTextView) rootView.findViewById(id);
      if (totalCardioTimeLabel == null) {
        break missingId;
      }

      id = R.id.totalExercises;
      BBcomTextView totalExercises = (BBcomTextView) rootView.findViewById(id);
      if (totalExercises == null) {
        break missingId;
      }

      id = R.id.totalSets;
      BBcomTextView totalSets = (BBcomTextView) rootView.findViewById(id);
      if (totalSets == null) {
        break missingId;
      }

      id = R.id.totalWorkoutTime;
      BBcomTextView totalWorkoutTime = (BBcomTextView) rootView.findViewById(id);
      if (totalWorkoutTime == null) {
        break missingId;
      }

      id = R.id.totalWorkoutTimeLabel;
      BBcomTextView totalWorkoutTimeLabel = (BBcomTextView) rootView.findViewById(id);
      if (totalWorkoutTimeLabel == null) {
        break missingId;
      }

      // Both action buttons use the platform Button type rather than BBcomTextView, so their casts
      // fail if either is changed to a text view in the layout.
      id = R.id.trackWorkoutButton;
      Button trackWorkoutButton = (Button) rootView.findViewById(id);
      if (trackWorkoutButton == null) {
        break missingId;
      }

      id = R.id.trackWorkoutButtonContainer;
      LinearLayout trackWorkoutButtonContainer = (LinearLayout) rootView.findViewById(id);
      if (trackWorkoutButtonContainer == null) {
        break missingId;
      }

      id = R.id.workoutFor;
      BBcomTextView workoutFor = (BBcomTextView) rootView.findViewById(id);
      if (workoutFor == null) {
        break missingId;
      }

      // Last of the 30 lookups; reaching the return below means every required view exists.
      id = R.id.workoutName;
      BBcomTextView workoutName = (BBcomTextView) rootView.findViewById(id);
      if (workoutName == null) {
        break missingId;
      }

      // rootView is cast only now, after all children are found, so a missing child is reported
      // before a wrong root type would be.
      return new WorkoutTemplateDetailsHeaderBinding((RelativeLayout) rootView, createdBy,
          creatorContainer, creatorImageView, creatorInfo, headerBottomBar, level, mainGoal,
          musclesOverlay, musclesWorkedImage, musclesWorkedLabel, readNowButton, relativeLayout1,
          setCreatedBy, setLevel, setMainGoal, setTotalCardio, setTotalExercises, setTotalSets,
          setTotalWorkoutTime, setWorkoutFor, totalCardio, totalCardioTimeLabel, totalExercises,
          totalSets, totalWorkoutTime, totalWorkoutTimeLabel, trackWorkoutButton,
          trackWorkoutButtonContainer, workoutFor, workoutName);
    }
    // getResourceName gives the full package:type/entry name of the id that failed, for example
    // ending in id/workoutName if only that lookup missed.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so an out-of-sync layout fails at bind time rather than
    // later when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
