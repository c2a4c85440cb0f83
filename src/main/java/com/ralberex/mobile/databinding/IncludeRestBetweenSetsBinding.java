/*
 * Binds the include_rest_between_sets layout, whose root is a RelativeLayout, exposing that root a
 * second time as restBetweenSetsLayout alongside the restBetweenSetsValue text view and the
 * LinearLayout setRestTimerButton. bind checks the two child IDs in order and throws on the first
 * missing one. Otherwise the private constructor stores the root twice, once privately and once as
 * a public field.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomTextView;

public final class IncludeRestBetweenSetsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same object as rootView, so changes made through either field affect one and the
   * same view.
   */
  @NonNull
  public final RelativeLayout restBetweenSetsLayout;

  @NonNull
  public final BBcomTextView restBetweenSetsValue;

  @NonNull
  public final LinearLayout setRestTimerButton;

  private IncludeRestBetweenSetsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout restBetweenSetsLayout, @NonNull BBcomTextView restBetweenSetsValue,
      @NonNull LinearLayout setRestTimerButton) {
    this.rootView = rootView;
    this.restBetweenSetsLayout = restBetweenSetsLayout;
    this.restBetweenSetsValue = restBetweenSetsValue;
    this.setRestTimerButton = setRestTimerButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeRestBetweenSetsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeRestBetweenSetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same attach-after-inflate pattern as the other bindings: a null parent with attachToParent
    // true throws at addView.
    View root = inflater.inflate(R.layout.include_rest_between_sets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeRestBetweenSetsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root view itself is the rest-between-sets layout.
      RelativeLayout restBetweenSetsLayout = (RelativeLayout) rootView;

      // The root cast above runs before any lookup, so a root of another class throws
      // ClassCastException before either ID is checked.
      id = R.id.rest_between_sets_value;
      BBcomTextView restBetweenSetsValue = (BBcomTextView) rootView.findViewById(id);
      if (restBetweenSetsValue == null) {
        break missingId;
      }

      id = R.id.set_rest_timer_button;
      LinearLayout setRestTimerButton = (LinearLayout) rootView.findViewById(id);
      if (setRestTimerButton == null) {
        break missingId;
      }

      return new IncludeRestBetweenSetsBinding((RelativeLayout) rootView, restBetweenSetsLayout,
          restBetweenSetsValue, setRestTimerButton);
    }
    // For example, when set_rest_timer_button is absent but rest_between_sets_value exists, id was
    // last set to R.id.set_rest_timer_button and that resource name is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
