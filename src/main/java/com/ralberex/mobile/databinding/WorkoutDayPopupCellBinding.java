/*
 * Binds the workout_day_popup_cell layout. Under a RelativeLayout root it resolves three
 * ImageViews, six BBcomTextViews (title plus paired total and setTotal counters), a superset
 * divider View and a LinearLayout container. Unlike the calendar cell and popup bindings, the root
 * fills no public field here, so every public field comes from an id lookup. Both inflate
 * overloads delegate to bind, which checks the eleven ids in a fixed order and either builds the
 * holder or throws a NullPointerException naming the first one absent.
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
import com.ralberex.mobile.controls.BBcomTextView;

public final class WorkoutDayPopupCellBinding implements ViewBinding {
  /**
   * The root is reachable only through getRoot. It is never looked up by id, so its own id does
   * not matter to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cellCountImage;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final BBcomTextView setCellCount;

  @NonNull
  public final BBcomTextView setTotalReps;

  @NonNull
  public final BBcomTextView setTotalSets;

  /**
   * Typed as a plain View, so any widget class under superset_divider satisfies bind.
   */
  @NonNull
  public final View supersetDivider;

  @NonNull
  public final BBcomTextView title;

  @NonNull
  public final BBcomTextView totalReps;

  @NonNull
  public final BBcomTextView totalSets;

  @NonNull
  public final LinearLayout workoutImagesContainer;

  /**
   * The parameter order must match the constructor call at the end of bind. setTotalReps,
   * setTotalSets, totalReps and totalSets share one type, so swapping them still compiles and
   * silently wires the wrong views.
   */
  private WorkoutDayPopupCellBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView cellCountImage, @NonNull ImageView leftImage,
      @NonNull ImageView rightImage, @NonNull BBcomTextView setCellCount,
      @NonNull BBcomTextView setTotalReps, @NonNull BBcomTextView setTotalSets,
      @NonNull View supersetDivider, @NonNull BBcomTextView title, @NonNull BBcomTextView totalReps,
      @NonNull BBcomTextView totalSets, @NonNull LinearLayout workoutImagesContainer) {
    this.rootView = rootView;
    this.cellCountImage = cellCountImage;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.setCellCount = setCellCount;
    this.setTotalReps = setTotalReps;
    this.setTotalSets = setTotalSets;
    this.supersetDivider = supersetDivider;
    this.title = title;
    this.totalReps = totalReps;
    this.totalSets = totalSets;
    this.workoutImagesContainer = workoutImagesContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkoutDayPopupCellBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkoutDayPopupCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is forced to false so the inflater returns the cell root, and parent, if
    // given, only provides layout params. Any attachment is done by addView below, which throws
    // NullPointerException for a null parent.
    View root = inflater.inflate(R.layout.workout_day_popup_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws after addView ran, the inflated root remains attached to parent.
    return bind(root);
  }

  @NonNull
  public static WorkoutDayPopupCellBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // No cast comes before the lookups here, so a root of the wrong type is detected only at the
      // constructor call, after all eleven ids resolve.
      id = R.id.cellCountImage;
      // findViewById checks rootView itself and then its descendants. The assignment casts its
      // generic result, so another view class under cellCountImage throws ClassCastException.
      ImageView cellCountImage = rootView.findViewById(id);
      if (cellCountImage == null) {
        break missingId;
      }

      id = R.id.leftImage;
      ImageView leftImage = rootView.findViewById(id);
      if (leftImage == null) {
        break missingId;
      }

      id = R.id.rightImage;
      ImageView rightImage = rootView.findViewById(id);
      if (rightImage == null) {
        break missingId;
      }

      id = R.id.setCellCount;
      BBcomTextView setCellCount = rootView.findViewById(id);
      if (setCellCount == null) {
        break missingId;
      }

      id = R.id.setTotalReps;
      BBcomTextView setTotalReps = rootView.findViewById(id);
      if (setTotalReps == null) {
        break missingId;
      }

      id = R.id.setTotalSets;
      BBcomTextView setTotalSets = rootView.findViewById(id);
      if (setTotalSets == null) {
        break missingId;
      }

      id = R.id.superset_divider;
      View supersetDivider = rootView.findViewById(id);
      if (supersetDivider == null) {
        break missingId;
      }

      id = R.id.title;
      // title is an id name shared across layouts, but only this cell's subtree is searched.
      BBcomTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.totalReps;
      BBcomTextView totalReps = rootView.findViewById(id);
      if (totalReps == null) {
        break missingId;
      }

      id = R.id.totalSets;
      BBcomTextView totalSets = rootView.findViewById(id);
      if (totalSets == null) {
        break missingId;
      }

      id = R.id.workoutImagesContainer;
      LinearLayout workoutImagesContainer = rootView.findViewById(id);
      if (workoutImagesContainer == null) {
        break missingId;
      }

      // This is reached only when every lookup is non-null. The cast to RelativeLayout throws
      // ClassCastException if the layout root is another type.
      return new WorkoutDayPopupCellBinding((RelativeLayout) rootView, cellCountImage, leftImage,
          rightImage, setCellCount, setTotalReps, setTotalSets, supersetDivider, title, totalReps,
          totalSets, workoutImagesContainer);
    }
    // id names the first failed lookup in check order. For a cell missing both leftImage and
    // title, leftImage is reported because it is checked second and title eighth.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
