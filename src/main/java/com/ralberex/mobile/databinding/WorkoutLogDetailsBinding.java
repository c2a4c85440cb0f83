/*
 * Binds the workout log details screen: inflate builds R.layout.workout_log_details and bind finds
 * a footer container, a ListView and a LinearLayout in it. The footer is bound again through
 * IncludeWorkoutButtonsFooterBinding, so callers reach its views through the buttons field. As in
 * the other bindings, the first missing id aborts with a NullPointerException that names it.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;

public final class WorkoutLogDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final IncludeWorkoutButtonsFooterBinding buttons;

  @NonNull
  public final ListView list;

  @NonNull
  public final LinearLayout widgetFrame;

  private WorkoutLogDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull IncludeWorkoutButtonsFooterBinding buttons, @NonNull ListView list,
      @NonNull LinearLayout widgetFrame) {
    this.rootView = rootView;
    this.buttons = buttons;
    this.list = list;
    this.widgetFrame = widgetFrame;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkoutLogDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkoutLogDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout parameters; adding the view is left to the check
    // below, so the returned view is always the details root.
    View root = inflater.inflate(R.layout.workout_log_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkoutLogDetailsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.buttons;
      View buttons = rootView.findViewById(id);
      if (buttons == null) {
        break missingId;
      }
      // The included footer is bound as soon as its container is found, before the list and widget
      // frame are looked up; its lookups run against the footer view, not the whole screen.
      IncludeWorkoutButtonsFooterBinding binding_buttons = IncludeWorkoutButtonsFooterBinding.bind(buttons);

      // These two ids come from the framework's android.R rather than the app's R, so the layout
      // has to declare them with @android:id; a missing list produces the message "Missing
      // required view with ID: android:id/list".
      id = android.R.id.list;
      ListView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = android.R.id.widget_frame;
      LinearLayout widgetFrame = rootView.findViewById(id);
      if (widgetFrame == null) {
        break missingId;
      }

      return new WorkoutLogDetailsBinding((RelativeLayout) rootView, binding_buttons, list,
          widgetFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
