/*
 * Binds the single-day layout, a RelativeLayout holding one BBcomTextView for the date number, to
 * typed fields; both inflate overloads delegate to bind, which requires date_number and throws
 * NullPointerException naming it when it is absent.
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

public final class ControlFoodJournalCalendarDayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The only child view this binding exposes, non-null once bind has returned.
   */
  @NonNull
  public final BBcomTextView dateNumber;

  private ControlFoodJournalCalendarDayBinding(@NonNull RelativeLayout rootView,
      @NonNull BBcomTextView dateNumber) {
    this.rootView = rootView;
    this.dateNumber = dateNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlFoodJournalCalendarDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlFoodJournalCalendarDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView below rather than by the inflater, so bind receives the
    // inflated RelativeLayout; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.control_food_journal_calendar_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlFoodJournalCalendarDayBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the required view that is missing.
    int id;
    missingId: {
      id = R.id.date_number;
      BBcomTextView dateNumber = rootView.findViewById(R.id.date_number);
      if (dateNumber == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ControlFoodJournalCalendarDayBinding((RelativeLayout) rootView, dateNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
