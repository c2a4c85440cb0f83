/*
 * Binds the workout_template_details layout, which holds a list, a frame and an included footer
 * whose own binding is nested as the buttons field. inflate hands the inflated root to bind. bind
 * checks the footer first, then the list and the frame by their platform ids, and throws a
 * NullPointerException naming the first id it cannot find.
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

public final class WorkoutTemplateDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final IncludeWorkoutButtonsFooterBinding buttons;

  @NonNull
  public final ListView list;

  @NonNull
  public final LinearLayout widgetFrame;

  private WorkoutTemplateDetailsBinding(@NonNull RelativeLayout rootView,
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
  public static WorkoutTemplateDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkoutTemplateDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, the inflater never attaches. A true attachToParent needs a
    // non-null parent, and the root is added before bind can throw.
    View root = inflater.inflate(R.layout.workout_template_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkoutTemplateDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.buttons;
      View buttons = rootView.findViewById(R.id.buttons);
      if (buttons == null) {
        break missingId;
      }
      // The footer is wrapped in its own binding right after its lookup, before list and
      // widget_frame are checked, so any error raised by that nested bind comes first.
      IncludeWorkoutButtonsFooterBinding binding_buttons = IncludeWorkoutButtonsFooterBinding.bind(buttons);

      // These ids come from android.R, not the app's R, so the layout must declare them in the
      // platform's id namespace for the lookups to succeed. getResourceName still resolves them
      // for the error message.
      id = android.R.id.list;
      ListView list = rootView.findViewById(android.R.id.list);
      if (list == null) {
        break missingId;
      }

      id = android.R.id.widget_frame;
      LinearLayout widgetFrame = rootView.findViewById(android.R.id.widget_frame);
      if (widgetFrame == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after every check has passed, so a root of
      // another class throws a ClassCastException instead of the missing-view error.
      return new WorkoutTemplateDetailsBinding((RelativeLayout) rootView, binding_buttons, list,
          widgetFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
