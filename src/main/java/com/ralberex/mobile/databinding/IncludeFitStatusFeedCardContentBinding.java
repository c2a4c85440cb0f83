/*
 * Binds the layout include_fit_status_feed_card_content, whose root is a single ViewMoreTextView,
 * so the binding holds that one view twice: once as getRoot() and once as feedCardFitStatusText. A
 * caller either inflates the layout, which builds the view and passes it to bind, or calls bind on
 * a view it already holds.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.ViewMoreTextView;

public final class IncludeFitStatusFeedCardContentBinding implements ViewBinding {
  @NonNull
  private final ViewMoreTextView rootView;

  @NonNull
  public final ViewMoreTextView feedCardFitStatusText;

  private IncludeFitStatusFeedCardContentBinding(@NonNull ViewMoreTextView rootView,
      @NonNull ViewMoreTextView feedCardFitStatusText) {
    this.rootView = rootView;
    this.feedCardFitStatusText = feedCardFitStatusText;
  }

  @Override
  @NonNull
  public ViewMoreTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeFitStatusFeedCardContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeFitStatusFeedCardContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the call return the layout's own root, not parent,
    // which is the view bind expects; parent only supplies layout params here.
    View root = inflater.inflate(R.layout.include_fit_status_feed_card_content, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeFitStatusFeedCardContentBinding bind(@NonNull View rootView) {
    // The explicit check makes a null argument fail with a NullPointerException naming rootView
    // instead of failing later at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no lookup by ID because the root is the text view itself; a root of another type
    // throws ClassCastException here.
    ViewMoreTextView feedCardFitStatusText = (ViewMoreTextView) rootView;

    return new IncludeFitStatusFeedCardContentBinding((ViewMoreTextView) rootView,
        feedCardFitStatusText);
  }
}
