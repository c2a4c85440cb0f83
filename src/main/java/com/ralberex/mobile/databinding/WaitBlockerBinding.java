/*
 * Binds the wait_blocker layout, whose FrameLayout root is exposed both by getRoot and as
 * waitBlocker. The inflate overloads inflate the layout detached, optionally add its root to a
 * parent, and pass the root to bind. bind looks up blocker_message, input_stopper and wait_text in
 * that order and throws, naming the first that is absent.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomTextView;

public final class WaitBlockerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout blockerMessage;

  /**
   * Declared as a plain View, so any view class found under input_stopper satisfies bind.
   */
  @NonNull
  public final View inputStopper;

  /**
   * Same object as rootView; bind assigns it from the root, not from a lookup.
   */
  @NonNull
  public final FrameLayout waitBlocker;

  @NonNull
  public final BBcomTextView waitText;

  private WaitBlockerBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout blockerMessage,
      @NonNull View inputStopper, @NonNull FrameLayout waitBlocker, @NonNull BBcomTextView waitText) {
    this.rootView = rootView;
    this.blockerMessage = blockerMessage;
    this.inputStopper = inputStopper;
    this.waitBlocker = waitBlocker;
    this.waitText = waitText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WaitBlockerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WaitBlockerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root, which is what bind expects; attaching is
    // then done by addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.wait_blocker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WaitBlockerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.blocker_message;
      LinearLayout blockerMessage = rootView.findViewById(id);
      if (blockerMessage == null) {
        break missingId;
      }

      id = R.id.input_stopper;
      View inputStopper = rootView.findViewById(id);
      if (inputStopper == null) {
        break missingId;
      }

      // The root fills this field directly, so id is not changed here; a root that is not a
      // FrameLayout fails with ClassCastException instead of the missing-id exception.
      FrameLayout waitBlocker = (FrameLayout) rootView;

      id = R.id.wait_text;
      BBcomTextView waitText = rootView.findViewById(id);
      if (waitText == null) {
        break missingId;
      }

      return new WaitBlockerBinding((FrameLayout) rootView, blockerMessage, inputStopper,
          waitBlocker, waitText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
