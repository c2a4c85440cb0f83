/*
 * Binds the workout_day_popup_segment layout, a RelativeLayout holding a divider View, a
 * WorkoutDayPopupCell named mainWorkout, a BBcomTextView superset header and a LinearLayout list.
 * Both inflate overloads delegate to bind, which resolves the four child ids in order. bind then
 * returns the holder, or throws a NullPointerException naming the first id it could not find. The
 * holder cannot change once built.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomTextView;
import com.ralberex.mobile.controls.WorkoutDayPopupCell;

public final class WorkoutDayPopupSegmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View dividerLine;

  /**
   * Typed as the app's WorkoutDayPopupCell control, so the view under mainWorkout must be that
   * class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final WorkoutDayPopupCell mainWorkout;

  @NonNull
  public final BBcomTextView supersetHeader;

  @NonNull
  public final LinearLayout workoutList;

  private WorkoutDayPopupSegmentBinding(@NonNull RelativeLayout rootView,
      @NonNull View dividerLine, @NonNull WorkoutDayPopupCell mainWorkout,
      @NonNull BBcomTextView supersetHeader, @NonNull LinearLayout workoutList) {
    this.rootView = rootView;
    this.dividerLine = dividerLine;
    this.mainWorkout = mainWorkout;
    this.supersetHeader = supersetHeader;
    this.workoutList = workoutList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkoutDayPopupSegmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller adds the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkoutDayPopupSegmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the segment root. Attachment is done by
    // addView below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.workout_day_popup_segment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkoutDayPopupSegmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.divider_line;
      View dividerLine = rootView.findViewById(id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.mainWorkout;
      WorkoutDayPopupCell mainWorkout = rootView.findViewById(id);
      if (mainWorkout == null) {
        break missingId;
      }

      id = R.id.supersetHeader;
      BBcomTextView supersetHeader = rootView.findViewById(id);
      if (supersetHeader == null) {
        break missingId;
      }

      id = R.id.workoutList;
      LinearLayout workoutList = rootView.findViewById(id);
      if (workoutList == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only here, after all four lookups. A wrong root type
      // therefore surfaces as ClassCastException rather than the missing-view exception.
      return new WorkoutDayPopupSegmentBinding((RelativeLayout) rootView, dividerLine, mainWorkout,
          supersetHeader, workoutList);
    }
    // id is the failing lookup. With supersetHeader and workoutList both absent, supersetHeader is
    // named because it is checked third.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
