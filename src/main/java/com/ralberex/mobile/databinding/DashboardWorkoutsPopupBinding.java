/*
 * Binds the dashboard_workouts_popup layout. inflate builds the view tree from XML and hands its
 * root to bind. bind looks up six child views by id and stores them, with the root, in final
 * fields. Those fields are set once in the private constructor and never reassigned, so they
 * always refer to the one tree that was bound. Callers reach the buttons, the close area and the
 * icon through them, and show the popup via getRoot().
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
import com.ralberex.mobile.controls.BBcomButton;

public final class DashboardWorkoutsPopupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout closeButton;

  @NonNull
  public final BBcomButton findWorkoutButton;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final BBcomButton myTemplatesButton;

  @NonNull
  public final BBcomButton trackWorkoutButton;

  @NonNull
  public final BBcomButton workoutHistoryButton;

  private DashboardWorkoutsPopupBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout closeButton, @NonNull BBcomButton findWorkoutButton,
      @NonNull ImageView icon1, @NonNull BBcomButton myTemplatesButton,
      @NonNull BBcomButton trackWorkoutButton, @NonNull BBcomButton workoutHistoryButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.findWorkoutButton = findWorkoutButton;
    this.icon1 = icon1;
    this.myTemplatesButton = myTemplatesButton;
    this.trackWorkoutButton = trackWorkoutButton;
    this.workoutHistoryButton = workoutHistoryButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DashboardWorkoutsPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DashboardWorkoutsPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's XML layout parameters are built for that parent.
    // Attaching is done separately by addView below, so attachToParent true with a null parent
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.dashboard_workouts_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DashboardWorkoutsPopupBinding bind(@NonNull View rootView) {
    // Each missing required view breaks out with its id for the error below.
    int id;
    // Lookups run in the order written, so when several views are absent the error names the first
    // in this order. For example, a present closeButton and an absent find_workout_button reports
    // find_workout_button.
    missingId: {
      id = R.id.closeButton;
      RelativeLayout closeButton = (RelativeLayout) rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.find_workout_button;
      BBcomButton findWorkoutButton = (BBcomButton) rootView.findViewById(id);
      if (findWorkoutButton == null) {
        break missingId;
      }

      // This id comes from the platform's android.R, not the app's R, so the layout must give the
      // icon the framework id.
      id = android.R.id.icon1;
      ImageView icon1 = (ImageView) rootView.findViewById(id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.my_templates_button;
      BBcomButton myTemplatesButton = (BBcomButton) rootView.findViewById(id);
      if (myTemplatesButton == null) {
        break missingId;
      }

      id = R.id.track_workout_button;
      BBcomButton trackWorkoutButton = (BBcomButton) rootView.findViewById(id);
      if (trackWorkoutButton == null) {
        break missingId;
      }

      id = R.id.workout_history_button;
      BBcomButton workoutHistoryButton = (BBcomButton) rootView.findViewById(id);
      if (workoutHistoryButton == null) {
        break missingId;
      }

      // The root itself is cast to RelativeLayout, so binding a root of any other type throws
      // ClassCastException rather than the missing-view error.
      return new DashboardWorkoutsPopupBinding((RelativeLayout) rootView, closeButton,
          findWorkoutButton, icon1, myTemplatesButton, trackWorkoutButton, workoutHistoryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
