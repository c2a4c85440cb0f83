/*
 * Wraps the rest timer settings layout, whose only bound view is its `FrameLayout` root. `inflate`
 * builds it from `R.layout.activity_rest_timer_settings`, and `bind` stores that root both as
 * `rootView` and as `baseContentFragment`.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;

public final class ActivityRestTimerSettingsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout baseContentFragment;

  private ActivityRestTimerSettingsBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout baseContentFragment) {
    this.rootView = rootView;
    this.baseContentFragment = baseContentFragment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRestTimerSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRestTimerSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_rest_timer_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRestTimerSettingsBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-id path; a null view is rejected here with a
    // `NullPointerException` carrying the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast rather than searched, so a layout whose top element is not a `FrameLayout`
    // fails with `ClassCastException`.
    FrameLayout baseContentFragment = (FrameLayout) rootView;

    return new ActivityRestTimerSettingsBinding((FrameLayout) rootView, baseContentFragment);
  }
}
