/*
 * Binds a menu layout with one option container, four ForegroundLinearLayout frames and an image
 * view, and exposes each as a typed field. inflate routes through bind, which finds the six ids in
 * a fixed order and throws on the first one missing, so a returned binding has every field set.
 * The root is cast to RelativeLayout at the end.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.google.android.material.internal.ForegroundLinearLayout;

public final class ProgramWorkoutMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Four fields use ForegroundLinearLayout. The layout must hold that class, or a subclass, under
   * these ids, or the lookup in bind throws ClassCastException.
   */
  @NonNull
  public final ForegroundLinearLayout discardWorkoutFrame;

  @NonNull
  public final ForegroundLinearLayout markCompletedFrame;

  @NonNull
  public final LinearLayout optionFrame;

  @NonNull
  public final ForegroundLinearLayout removeFrame;

  @NonNull
  public final ImageView revealAction;

  @NonNull
  public final ForegroundLinearLayout skipWorkoutFrame;

  /**
   * Private, with bind as the only caller. Neighbouring parameters of the same type must stay in
   * the same order as bind's call, or the views are swapped without any compile error.
   */
  private ProgramWorkoutMenuBinding(@NonNull RelativeLayout rootView,
      @NonNull ForegroundLinearLayout discardWorkoutFrame,
      @NonNull ForegroundLinearLayout markCompletedFrame, @NonNull LinearLayout optionFrame,
      @NonNull ForegroundLinearLayout removeFrame, @NonNull ImageView revealAction,
      @NonNull ForegroundLinearLayout skipWorkoutFrame) {
    this.rootView = rootView;
    this.discardWorkoutFrame = discardWorkoutFrame;
    this.markCompletedFrame = markCompletedFrame;
    this.optionFrame = optionFrame;
    this.removeFrame = removeFrame;
    this.revealAction = revealAction;
    this.skipWorkoutFrame = skipWorkoutFrame;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgramWorkoutMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, since addView is called on it.
   */
  @NonNull
  public static ProgramWorkoutMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns this layout's root, which bind then casts,
    // rather than the parent.
    View root = inflater.inflate(R.layout.program_workout_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgramWorkoutMenuBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it pointing at the view that was not found.
    missingId: {
      id = R.id.discard_workout_frame;
      ForegroundLinearLayout discardWorkoutFrame = rootView.findViewById(id);
      if (discardWorkoutFrame == null) {
        break missingId;
      }

      id = R.id.mark_completed_frame;
      ForegroundLinearLayout markCompletedFrame = rootView.findViewById(id);
      if (markCompletedFrame == null) {
        break missingId;
      }

      id = R.id.option_frame;
      LinearLayout optionFrame = rootView.findViewById(id);
      if (optionFrame == null) {
        break missingId;
      }

      id = R.id.remove_frame;
      ForegroundLinearLayout removeFrame = rootView.findViewById(id);
      if (removeFrame == null) {
        break missingId;
      }

      id = R.id.reveal_action;
      ImageView revealAction = rootView.findViewById(id);
      if (revealAction == null) {
        break missingId;
      }

      id = R.id.skip_workout_frame;
      ForegroundLinearLayout skipWorkoutFrame = rootView.findViewById(id);
      if (skipWorkoutFrame == null) {
        break missingId;
      }

      return new ProgramWorkoutMenuBinding((RelativeLayout) rootView, discardWorkoutFrame,
          markCompletedFrame, optionFrame, removeFrame, revealAction, skipWorkoutFrame);
    }
    // For example, if mark_completed_frame is absent, discard_workout_frame passes first, the
    // break leaves id at R.id.mark_completed_frame, and its resource name goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
