/*
 * Binds the include_workout_buttons_footer layout, a LinearLayout root holding a divider and two
 * Button views. The inflate overloads end in bind, which returns a binding only if every ID it
 * looks up is found. Unlike the other fields, buttons is not looked up by ID at all, so it is
 * always present.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;

public final class IncludeWorkoutButtonsFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View buttonDivider;

  /**
   * Same instance as rootView, so getRoot and this field return one object; because no lookup is
   * done, the failure path can never report a buttons ID.
   */
  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final Button saveToMyWorkoutsButton;

  @NonNull
  public final Button trackNowButton;

  private IncludeWorkoutButtonsFooterBinding(@NonNull LinearLayout rootView,
      @NonNull View buttonDivider, @NonNull LinearLayout buttons,
      @NonNull Button saveToMyWorkoutsButton, @NonNull Button trackNowButton) {
    this.rootView = rootView;
    this.buttonDivider = buttonDivider;
    this.buttons = buttons;
    this.saveToMyWorkoutsButton = saveToMyWorkoutsButton;
    this.trackNowButton = trackNowButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeWorkoutButtonsFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeWorkoutButtonsFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView so bind receives the inflated LinearLayout itself, which it
    // needs for the buttons cast; a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.include_workout_buttons_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeWorkoutButtonsFooterBinding bind(@NonNull View rootView) {
    int id;
    // Only three IDs are checked, in order: button_divider, saveToMyWorkoutsButton,
    // trackNowButton. If the divider is missing, the error names button_divider even when a button
    // is missing too.
    missingId: {
      id = R.id.button_divider;
      View buttonDivider = rootView.findViewById(id);
      if (buttonDivider == null) {
        break missingId;
      }

      // The root layout itself is the buttons container.
      LinearLayout buttons = (LinearLayout) rootView;

      // These two IDs use camel case in R.id while the divider uses underscores, so a change to
      // the layout must keep both spellings in step with this code.
      id = R.id.saveToMyWorkoutsButton;
      Button saveToMyWorkoutsButton = (Button) rootView.findViewById(id);
      if (saveToMyWorkoutsButton == null) {
        break missingId;
      }

      id = R.id.trackNowButton;
      Button trackNowButton = (Button) rootView.findViewById(id);
      if (trackNowButton == null) {
        break missingId;
      }

      // rootView is passed both as the root and, through buttons, as the container, so both fields
      // hold the same view.
      return new IncludeWorkoutButtonsFooterBinding((LinearLayout) rootView, buttonDivider, buttons,
          saveToMyWorkoutsButton, trackNowButton);
    }
    // Reports the first missing ID by its full resource name; the thrown type is
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
