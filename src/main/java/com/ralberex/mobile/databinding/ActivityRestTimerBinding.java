/*
 * Binds the rest timer screen layout to four typed child views under a `FrameLayout` root.
 * `inflate` builds the tree from `R.layout.activity_rest_timer`, `bind` finds each child by id and
 * wraps them in an immutable instance, and `getRoot` returns the `FrameLayout` for the caller to
 * display.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.utils.CircularTimer;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityRestTimerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CircularTimer circularTimer;

  @NonNull
  public final ImageView editButton;

  @NonNull
  public final ImageView plusoneButton;

  @NonNull
  public final FloatingActionButton startPauseButton;

  private ActivityRestTimerBinding(@NonNull FrameLayout rootView,
      @NonNull CircularTimer circularTimer, @NonNull ImageView editButton,
      @NonNull ImageView plusoneButton, @NonNull FloatingActionButton startPauseButton) {
    this.rootView = rootView;
    this.circularTimer = circularTimer;
    this.editButton = editButton;
    this.plusoneButton = plusoneButton;
    this.startPauseButton = startPauseButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRestTimerBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form: no parent and no attaching, leaving the caller to add the root somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRestTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by `addView` below rather than by the inflater, so `root` is the inflated
    // view even when a parent is given; a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_rest_timer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRestTimerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first null. With both `circular_timer` and
      // `plusone_button` missing, only `circular_timer` is reported.
      id = R.id.circular_timer;
      CircularTimer circularTimer = rootView.findViewById(id);
      if (circularTimer == null) {
        break missingId;
      }

      id = R.id.edit_button;
      ImageView editButton = rootView.findViewById(id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.plusone_button;
      ImageView plusoneButton = rootView.findViewById(id);
      if (plusoneButton == null) {
        break missingId;
      }

      id = R.id.start_pause_button;
      // The found view is cast implicitly to `FloatingActionButton`; a view of another type under
      // this id throws `ClassCastException`.
      FloatingActionButton startPauseButton = rootView.findViewById(id);
      if (startPauseButton == null) {
        break missingId;
      }

      return new ActivityRestTimerBinding((FrameLayout) rootView, circularTimer, editButton,
          plusoneButton, startPauseButton);
    }
    // `getResourceName` turns the int id left by the failed lookup into a readable name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
