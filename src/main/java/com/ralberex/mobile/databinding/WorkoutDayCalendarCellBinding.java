/*
 * Binds the workout_day_calendar_cell layout to typed fields for its divider, title, top
 * container, tracking button and toggle image; the RelativeLayout root also serves as the
 * cellContainer field. Both inflate overloads inflate the layout and delegate to bind. bind
 * resolves the five children in a fixed order and either returns the holder or throws a
 * NullPointerException naming the first id it did not find. The holder keeps no other state: every
 * field is final and is set once in the private constructor.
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
import com.ralberex.mobile.controls.BBcomTextView;

public final class WorkoutDayCalendarCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This field is not looked up by id. bind assigns the root view itself here, so cellContainer
   * and getRoot() are the same object.
   */
  @NonNull
  public final RelativeLayout cellContainer;

  @NonNull
  public final View dividerBar;

  @NonNull
  public final BBcomTextView title;

  @NonNull
  public final RelativeLayout topContainer;

  @NonNull
  public final BBcomButton trackingButton;

  @NonNull
  public final ImageView workedOutToggle;

  private WorkoutDayCalendarCellBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout cellContainer, @NonNull View dividerBar,
      @NonNull BBcomTextView title, @NonNull RelativeLayout topContainer,
      @NonNull BBcomButton trackingButton, @NonNull ImageView workedOutToggle) {
    this.rootView = rootView;
    this.cellContainer = cellContainer;
    this.dividerBar = dividerBar;
    this.title = title;
    this.topContainer = topContainer;
    this.trackingButton = trackingButton;
    this.workedOutToggle = workedOutToggle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkoutDayCalendarCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkoutDayCalendarCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is always the cell's own RelativeLayout; parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.workout_day_calendar_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws after addView ran, the inflated root stays attached to parent.
    return bind(root);
  }

  @NonNull
  public static WorkoutDayCalendarCellBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type fails with ClassCastException
      // before any id is checked. The root needs no id of its own.
      RelativeLayout cellContainer = (RelativeLayout) rootView;

      id = R.id.divider_bar;
      View dividerBar = rootView.findViewById(id);
      if (dividerBar == null) {
        break missingId;
      }

      id = R.id.title;
      // ids such as R.id.title share one app-wide namespace and may appear in other layouts. The
      // search is confined to this root's subtree, and the first match in it wins.
      BBcomTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topContainer;
      RelativeLayout topContainer = rootView.findViewById(id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.trackingButton;
      BBcomButton trackingButton = rootView.findViewById(id);
      if (trackingButton == null) {
        break missingId;
      }

      id = R.id.workedOutToggle;
      ImageView workedOutToggle = rootView.findViewById(id);
      if (workedOutToggle == null) {
        break missingId;
      }

      return new WorkoutDayCalendarCellBinding((RelativeLayout) rootView, cellContainer,
          dividerBar, title, topContainer, trackingButton, workedOutToggle);
    }
    // Lookup order decides which id is reported. With both title and trackingButton missing, the
    // break at the title check fires first, so the message names title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
