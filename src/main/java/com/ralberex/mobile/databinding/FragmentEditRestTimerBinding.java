/*
 * Binds the views of the fragment_edit_rest_timer layout into one holder with a LinearLayout root.
 * inflate builds the tree and hands it to bind, which looks up fourteen views by id in a fixed
 * order. If every lookup succeeds, it returns a holder with all fields set; otherwise it throws an
 * exception naming the first id that was absent. getRoot exposes the top view for the caller to
 * attach or display.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomTextView;

public final class FragmentEditRestTimerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout backspace;

  @NonNull
  public final BBcomTextView minutes;

  /**
   * num00 through num09 are ten separate TextView fields, each bound to its own id; nothing here
   * groups them into a collection or array.
   */
  @NonNull
  public final TextView num00;

  @NonNull
  public final TextView num01;

  @NonNull
  public final TextView num02;

  @NonNull
  public final TextView num03;

  @NonNull
  public final TextView num04;

  @NonNull
  public final TextView num05;

  @NonNull
  public final TextView num06;

  @NonNull
  public final TextView num07;

  @NonNull
  public final TextView num08;

  @NonNull
  public final TextView num09;

  @NonNull
  public final BBcomTextView seconds;

  /**
   * Argument order must match bind's call, since the two BBcomTextView and ten TextView parameters
   * share types and a swap between them would still compile.
   */
  private FragmentEditRestTimerBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout backspace, @NonNull BBcomTextView minutes, @NonNull TextView num00,
      @NonNull TextView num01, @NonNull TextView num02, @NonNull TextView num03,
      @NonNull TextView num04, @NonNull TextView num05, @NonNull TextView num06,
      @NonNull TextView num07, @NonNull TextView num08, @NonNull TextView num09,
      @NonNull BBcomTextView seconds) {
    this.rootView = rootView;
    this.backspace = backspace;
    this.minutes = minutes;
    this.num00 = num00;
    this.num01 = num01;
    this.num02 = num02;
    this.num03 = num03;
    this.num04 = num04;
    this.num05 = num05;
    this.num06 = num06;
    this.num07 = num07;
    this.num08 = num08;
    this.num09 = num09;
    this.seconds = seconds;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditRestTimerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is inflated with no parent-derived layout params and stays
    // detached, so the caller adds getRoot() wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditRestTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_edit_rest_timer, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly; the
    // inflater itself was told never to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditRestTimerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run as backspace, minutes, num00 to num09, then seconds; the first null breaks out
    // of the block, so the error reports only that first missing id even if later ones are absent
    // too.
    missingId: {
      id = R.id.backspace;
      FrameLayout backspace = rootView.findViewById(id);
      if (backspace == null) {
        break missingId;
      }

      id = R.id.minutes;
      BBcomTextView minutes = rootView.findViewById(id);
      if (minutes == null) {
        break missingId;
      }

      id = R.id.num00;
      TextView num00 = rootView.findViewById(id);
      if (num00 == null) {
        break missingId;
      }

      id = R.id.num01;
      TextView num01 = rootView.findViewById(id);
      if (num01 == null) {
        break missingId;
      }

      id = R.id.num02;
      TextView num02 = rootView.findViewById(id);
      if (num02 == null) {
        break missingId;
      }

      id = R.id.num03;
      TextView num03 = rootView.findViewById(id);
      if (num03 == null) {
        break missingId;
      }

      id = R.id.num04;
      TextView num04 = rootView.findViewById(id);
      if (num04 == null) {
        break missingId;
      }

      id = R.id.num05;
      TextView num05 = rootView.findViewById(id);
      if (num05 == null) {
        break missingId;
      }

      id = R.id.num06;
      TextView num06 = rootView.findViewById(id);
      if (num06 == null) {
        break missingId;
      }

      id = R.id.num07;
      TextView num07 = rootView.findViewById(id);
      if (num07 == null) {
        break missingId;
      }

      id = R.id.num08;
      TextView num08 = rootView.findViewById(id);
      if (num08 == null) {
        break missingId;
      }

      id = R.id.num09;
      TextView num09 = rootView.findViewById(id);
      if (num09 == null) {
        break missingId;
      }

      id = R.id.seconds;
      BBcomTextView seconds = rootView.findViewById(id);
      if (seconds == null) {
        break missingId;
      }

      return new FragmentEditRestTimerBinding((LinearLayout) rootView, backspace, minutes, num00,
          num01, num02, num03, num04, num05, num06, num07, num08, num09, seconds);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message shows a
    // readable id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
