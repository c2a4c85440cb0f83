/*
 * Wraps the fragment_incomplete_workout_dialog layout, whose four required children are all
 * BBcomTextView instances. The inflate overloads build the view tree, optionally add it to a
 * parent, and pass the root to bind. Bind checks each child in a fixed order and reports only the
 * first one it cannot find. A binding is created only after every lookup succeeds, so its public
 * fields are all set by the time a caller sees it.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomTextView;

public final class FragmentIncompleteWorkoutDialogBinding implements ViewBinding {
  /**
   * Bind casts the given view to LinearLayout, so the layout's top element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BBcomTextView continueTrackingButton;

  @NonNull
  public final BBcomTextView discardWorkoutButton;

  @NonNull
  public final BBcomTextView finishLaterButton;

  @NonNull
  public final BBcomTextView markAsCompletedButton;

  /**
   * Private, so the only ways to get an instance are inflate and bind, and both check every child
   * first.
   */
  private FragmentIncompleteWorkoutDialogBinding(@NonNull LinearLayout rootView,
      @NonNull BBcomTextView continueTrackingButton,
      @NonNull BBcomTextView discardWorkoutButton, @NonNull BBcomTextView finishLaterButton,
      @NonNull BBcomTextView markAsCompletedButton) {
    this.rootView = rootView;
    this.continueTrackingButton = continueTrackingButton;
    this.discardWorkoutButton = discardWorkoutButton;
    this.finishLaterButton = finishLaterButton;
    this.markAsCompletedButton = markAsCompletedButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIncompleteWorkoutDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Convenience form for callers that have no container. No parent is given, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIncompleteWorkoutDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that suit it. Attachment stays
    // false so that bind gets the layout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_incomplete_workout_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIncompleteWorkoutDialogBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // Each step stores the id before the lookup. That way the code after this block always knows
    // which view was missing, whichever step broke out.
    missingId: {
      id = R.id.continue_tracking_button;
      BBcomTextView continueTrackingButton = rootView.findViewById(id);
      if (continueTrackingButton == null) {
        break missingId;
      }

      id = R.id.discard_workout_button;
      BBcomTextView discardWorkoutButton = rootView.findViewById(id);
      if (discardWorkoutButton == null) {
        break missingId;
      }

      id = R.id.finish_later_button;
      BBcomTextView finishLaterButton = rootView.findViewById(id);
      if (finishLaterButton == null) {
        break missingId;
      }

      id = R.id.mark_as_completed_button;
      BBcomTextView markAsCompletedButton = rootView.findViewById(id);
      if (markAsCompletedButton == null) {
        break missingId;
      }

      return new FragmentIncompleteWorkoutDialogBinding((LinearLayout) rootView,
          continueTrackingButton, discardWorkoutButton, finishLaterButton, markAsCompletedButton);
    }
    // Reached only through a break. If both the discard and finish-later buttons were absent, only
    // discard_workout_button would be named, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
