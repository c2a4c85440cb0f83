/*
 * Gives typed access to the views of the workout_template_details_cell layout, including a
 * CoreWorkoutExerciseListCell, a BBcomButton and several nested layouts and overlays. inflate
 * inflates the layout, optionally attaches the root to the given parent, and hands the root to
 * bind. bind walks a fixed sequence of eighteen required ids and keeps the current id, so the
 * first one missing produces a NullPointerException carrying its resource name. When all are
 * found, the views go to the private constructor, and the object only stores them for the caller.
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
import com.ralberex.mobile.controls.CoreWorkoutExerciseListCell;

public final class WorkoutTemplateDetailsCellBinding implements ViewBinding {
  /**
   * The layout root, kept private and returned by getRoot as a RelativeLayout. bind casts the
   * incoming view to that type, so the layout must have a RelativeLayout at its root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cellCountImage;

  @NonNull
  public final ImageView clockImage;

  @NonNull
  public final LinearLayout completedOverlay;

  /**
   * Typed as plain View, so the lookup accepts any view class the layout uses for this id; the
   * same holds for verticalDivider.
   */
  @NonNull
  public final View fullCellClickable;

  @NonNull
  public final LinearLayout mainBlockLayout;

  @NonNull
  public final RelativeLayout mainExerciseFrame;

  /**
   * bind finds this view by R.id.mainExericse, so the id in the layout and the one used in bind
   * must stay identical.
   */
  @NonNull
  public final CoreWorkoutExerciseListCell mainExericse;

  @NonNull
  public final BBcomTextView restBetweenExercises;

  @NonNull
  public final BBcomTextView setCellCount;

  @NonNull
  public final RelativeLayout setDetailsLayout;

  @NonNull
  public final RelativeLayout setDetailsValuesContainer;

  @NonNull
  public final BBcomTextView setRestTime;

  @NonNull
  public final RelativeLayout setRestTimeLayout;

  @NonNull
  public final BBcomTextView setsCount;

  @NonNull
  public final BBcomTextView supersetHeader;

  @NonNull
  public final BBcomTextView totalRepsCount;

  @NonNull
  public final BBcomButton trackButton;

  @NonNull
  public final View verticalDivider;

  private WorkoutTemplateDetailsCellBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView cellCountImage, @NonNull ImageView clockImage,
      @NonNull LinearLayout completedOverlay, @NonNull View fullCellClickable,
      @NonNull LinearLayout mainBlockLayout, @NonNull RelativeLayout mainExerciseFrame,
      @NonNull CoreWorkoutExerciseListCell mainExericse,
      @NonNull BBcomTextView restBetweenExercises, @NonNull BBcomTextView setCellCount,
      @NonNull RelativeLayout setDetailsLayout, @NonNull RelativeLayout setDetailsValuesContainer,
      @NonNull BBcomTextView setRestTime, @NonNull RelativeLayout setRestTimeLayout,
      @NonNull BBcomTextView setsCount, @NonNull BBcomTextView supersetHeader,
      @NonNull BBcomTextView totalRepsCount, @NonNull BBcomButton trackButton,
      @NonNull View verticalDivider) {
    this.rootView = rootView;
    this.cellCountImage = cellCountImage;
    this.clockImage = clockImage;
    this.completedOverlay = completedOverlay;
    this.fullCellClickable = fullCellClickable;
    this.mainBlockLayout = mainBlockLayout;
    this.mainExerciseFrame = mainExerciseFrame;
    this.mainExericse = mainExericse;
    this.restBetweenExercises = restBetweenExercises;
    this.setCellCount = setCellCount;
    this.setDetailsLayout = setDetailsLayout;
    this.setDetailsValuesContainer = setDetailsValuesContainer;
    this.setRestTime = setRestTime;
    this.setRestTimeLayout = setRestTimeLayout;
    this.setsCount = setsCount;
    this.supersetHeader = supersetHeader;
    this.totalRepsCount = totalRepsCount;
    this.trackButton = trackButton;
    this.verticalDivider = verticalDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkoutTemplateDetailsCellBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes from the XML have no container to be resolved
    // against, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkoutTemplateDetailsCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is carried out by addView below, not by the inflater. When it is true, parent
    // must be non-null, and the root is attached before bind runs, so a missing view leaves the
    // root attached when the exception is thrown.
    View root = inflater.inflate(R.layout.workout_template_details_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkoutTemplateDetailsCellBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block to the code after it, where id still holds the id
    // that failed. When several views are missing, the one checked first in this order is
    // reported; for example, cellCountImage is named before trackButton.
    missingId: {
      id = R.id.cellCountImage;
      ImageView cellCountImage = rootView.findViewById(R.id.cellCountImage);
      if (cellCountImage == null) {
        break missingId;
      }

      id = R.id.clockImage;
      ImageView clockImage = rootView.findViewById(R.id.clockImage);
      if (clockImage == null) {
        break missingId;
      }

      // Ids with underscores, such as completed_overlay and full_cell_clickable, are used as
      // written while the fields use camel case. The field names play no part in the lookup.
      id = R.id.completed_overlay;
      LinearLayout completedOverlay = rootView.findViewById(R.id.completed_overlay);
      if (completedOverlay == null) {
        break missingId;
      }

      id = R.id.full_cell_clickable;
      View fullCellClickable = rootView.findViewById(R.id.full_cell_clickable);
      if (fullCellClickable == null) {
        break missingId;
      }

      id = R.id.mainBlockLayout;
      LinearLayout mainBlockLayout = rootView.findViewById(R.id.mainBlockLayout);
      if (mainBlockLayout == null) {
        break missingId;
      }

      id = R.id.mainExerciseFrame;
      RelativeLayout mainExerciseFrame = rootView.findViewById(R.id.mainExerciseFrame);
      if (mainExerciseFrame == null) {
        break missingId;
      }

      id = R.id.mainExericse;
      // The found view is assigned to CoreWorkoutExerciseListCell with no check in this method. A
      // view with this id but another class throws a ClassCastException here rather than the
      // missing-view error.
      CoreWorkoutExerciseListCell mainExericse = rootView.findViewById(R.id.mainExericse);
      if (mainExericse == null) {
        break missingId;
      }

      id = R.id.restBetweenExercises;
      BBcomTextView restBetweenExercises = rootView.findViewById(R.id.restBetweenExercises);
      if (restBetweenExercises == null) {
        break missingId;
      }

      id = R.id.setCellCount;
      BBcomTextView setCellCount = rootView.findViewById(R.id.setCellCount);
      if (setCellCount == null) {
        break missingId;
      }

      id = R.id.setDetailsLayout;
      RelativeLayout setDetailsLayout = rootView.findViewById(R.id.setDetailsLayout);
      if (setDetailsLayout == null) {
        break missingId;
      }

      id = R.id.setDetailsValuesContainer;
      RelativeLayout setDetailsValuesContainer = rootView.findViewById(R.id.setDetailsValuesContainer);
      if (setDetailsValuesContainer == null) {
        break missingId;
      }

      id = R.id.setRestTime;
      BBcomTextView setRestTime = rootView.findViewById(R.id.setRestTime);
      if (setRestTime == null) {
        break missingId;
      }

      id = R.id.setRestTimeLayout;
      RelativeLayout setRestTimeLayout = rootView.findViewById(R.id.setRestTimeLayout);
      if (setRestTimeLayout == null) {
        break missingId;
      }

      id = R.id.setsCount;
      BBcomTextView setsCount = rootView.findViewById(R.id.setsCount);
      if (setsCount == null) {
        break missingId;
      }

      id = R.id.supersetHeader;
      BBcomTextView supersetHeader = rootView.findViewById(R.id.supersetHeader);
      if (supersetHeader == null) {
        break missingId;
      }

      id = R.id.totalRepsCount;
      BBcomTextView totalRepsCount = rootView.findViewById(R.id.totalRepsCount);
      if (totalRepsCount == null) {
        break missingId;
      }

      id = R.id.trackButton;
      BBcomButton trackButton = rootView.findViewById(R.id.trackButton);
      if (trackButton == null) {
        break missingId;
      }

      id = R.id.verticalDivider;
      View verticalDivider = rootView.findViewById(R.id.verticalDivider);
      if (verticalDivider == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded. The root is cast to RelativeLayout here,
      // and this is the only cast of the root in bind.
      return new WorkoutTemplateDetailsCellBinding((RelativeLayout) rootView, cellCountImage,
          clockImage, completedOverlay, fullCellClickable, mainBlockLayout, mainExerciseFrame,
          mainExericse, restBetweenExercises, setCellCount, setDetailsLayout,
          setDetailsValuesContainer, setRestTime, setRestTimeLayout, setsCount, supersetHeader,
          totalRepsCount, trackButton, verticalDivider);
    }
    // getResourceName yields the package:type/entry name of the failing id, looked up through the
    // root's own resources, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // No partly filled binding is ever returned, so callers see either every field set or this
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
