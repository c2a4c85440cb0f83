/*
 * Holds typed references to the root RelativeLayout and the status and title TextViews of the
 * item_view_body_calendar_workout layout, so callers reach them through fields instead of
 * searching the view tree each time. Both inflate overloads build the tree and hand its root to
 * bind, and bind can also be given a root inflated elsewhere. bind throws rather than return an
 * instance with a view absent, so a returned binding has all three references non-null.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;

public final class ItemViewBodyCalendarWorkoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bodyCalendarWorkoutStatus;

  @NonNull
  public final TextView bodyCalendarWorkoutTitle;

  private ItemViewBodyCalendarWorkoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView bodyCalendarWorkoutStatus, @NonNull TextView bodyCalendarWorkoutTitle) {
    this.rootView = rootView;
    this.bodyCalendarWorkoutStatus = bodyCalendarWorkoutStatus;
    this.bodyCalendarWorkoutTitle = bodyCalendarWorkoutTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewBodyCalendarWorkoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewBodyCalendarWorkoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from it but
    // still return the layout's own root. Attaching is done separately below so that bind always
    // receives that root and not the parent.
    View root = inflater.inflate(R.layout.item_view_body_calendar_workout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewBodyCalendarWorkoutBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // A failed lookup breaks out of this labeled block and skips the return, so the throw below
    // runs with id still holding the id that was not found.
    missingId: {
      id = R.id.body_calendar_workout_status;
      TextView bodyCalendarWorkoutStatus = rootView.findViewById(id);
      if (bodyCalendarWorkoutStatus == null) {
        break missingId;
      }

      id = R.id.body_calendar_workout_title;
      TextView bodyCalendarWorkoutTitle = rootView.findViewById(id);
      if (bodyCalendarWorkoutTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a RelativeLayout. That check
      // comes only after both lookups have succeeded.
      return new ItemViewBodyCalendarWorkoutBinding((RelativeLayout) rootView,
          bodyCalendarWorkoutStatus, bodyCalendarWorkoutTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
