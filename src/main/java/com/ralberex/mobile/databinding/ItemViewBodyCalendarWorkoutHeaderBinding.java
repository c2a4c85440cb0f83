/*
 * Wraps the item_view_body_calendar_workout_header layout, a LinearLayout root with one required
 * header TextView, in an object that exposes that TextView as a field. The inflate overloads
 * inflate the layout and pass its root to bind, which finds the header text by id or throws naming
 * the absent id.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;

public final class ItemViewBodyCalendarWorkoutHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bodyCalendarWorkoutHeaderText;

  private ItemViewBodyCalendarWorkoutHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bodyCalendarWorkoutHeaderText) {
    this.rootView = rootView;
    this.bodyCalendarWorkoutHeaderText = bodyCalendarWorkoutHeaderText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewBodyCalendarWorkoutHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewBodyCalendarWorkoutHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout's root is returned here, not the parent, because attachToRoot is false. The
    // optional attach below keeps bind working on that root.
    View root = inflater.inflate(R.layout.item_view_body_calendar_workout_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewBodyCalendarWorkoutHeaderBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // There is only one lookup, so a break here always reports body_calendar_workout_header_text.
    missingId: {
      id = R.id.body_calendar_workout_header_text;
      TextView bodyCalendarWorkoutHeaderText = rootView.findViewById(id);
      if (bodyCalendarWorkoutHeaderText == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root passed in is not a LinearLayout.
      return new ItemViewBodyCalendarWorkoutHeaderBinding((LinearLayout) rootView,
          bodyCalendarWorkoutHeaderText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
