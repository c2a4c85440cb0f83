/*
 * Binds the single day-cell layout from R.layout.control_body_calendar_day to typed fields. It
 * follows the same inflate-then-bind path as the calendar binding. bind needs the background,
 * date_number and start_date_mark views; the root must be a RelativeLayout.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomTextView;

public final class ControlBodyCalendarDayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Held as a plain View, so any view class under R.id.background is accepted.
   */
  @NonNull
  public final View background;

  @NonNull
  public final BBcomTextView dateNumber;

  /**
   * Also a plain View; only its presence is checked, never its type.
   */
  @NonNull
  public final View startDateMark;

  private ControlBodyCalendarDayBinding(@NonNull RelativeLayout rootView,
      @NonNull View background, @NonNull BBcomTextView dateNumber, @NonNull View startDateMark) {
    this.rootView = rootView;
    this.background = background;
    this.dateNumber = dateNumber;
    this.startDateMark = startDateMark;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlBodyCalendarDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlBodyCalendarDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that LayoutParams match it; attaching is done by hand on the
    // next line.
    View root = inflater.inflate(R.layout.control_body_calendar_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlBodyCalendarDayBinding bind(@NonNull View rootView) {
    @SuppressWarnings("ConstantConditions")
    int id;
    // Lookups run in the order background, date_number, start_date_mark; the first one missing
    // stops the block with id still set to it.
    missingId: {
      id = R.id.background;
      View background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      id = R.id.date_number;
      BBcomTextView dateNumber = rootView.findViewById(id);
      if (dateNumber == null) {
        break missingId;
      }

      id = R.id.start_date_mark;
      View startDateMark = rootView.findViewById(id);
      if (startDateMark == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after the three
      // lookups have passed.
      return new ControlBodyCalendarDayBinding((RelativeLayout) rootView, background, dateNumber,
          startDateMark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
