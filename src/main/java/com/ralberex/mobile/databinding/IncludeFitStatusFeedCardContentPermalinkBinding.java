/*
 * Binds the layout include_fit_status_feed_card_content_permalink, whose root is a single
 * MentionedUsersTextView, so getRoot() and feedCardFitStatusText refer to the same view. The
 * inflate overloads create the view and hand it to bind, and bind only checks for null and casts.
 * No child lookup happens, so the only failures are a null argument or a root of the wrong type.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.MentionedUsersTextView;

public final class IncludeFitStatusFeedCardContentPermalinkBinding implements ViewBinding {
  @NonNull
  private final MentionedUsersTextView rootView;

  @NonNull
  public final MentionedUsersTextView feedCardFitStatusText;

  private IncludeFitStatusFeedCardContentPermalinkBinding(
      @NonNull MentionedUsersTextView rootView,
      @NonNull MentionedUsersTextView feedCardFitStatusText) {
    this.rootView = rootView;
    this.feedCardFitStatusText = feedCardFitStatusText;
  }

  @Override
  @NonNull
  public MentionedUsersTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeFitStatusFeedCardContentPermalinkBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeFitStatusFeedCardContentPermalinkBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, inflate returns the inflated root rather than parent, so bind gets
    // the text view; any attaching happens in the next step.
    View root = inflater.inflate(R.layout.include_fit_status_feed_card_content_permalink, parent, false);
    // Passing true with a null parent fails at addView, so a caller must supply parent whenever it
    // asks to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeFitStatusFeedCardContentPermalinkBinding bind(@NonNull View rootView) {
    // The null argument is rejected up front with the parameter name in the message, before the
    // cast below could fail.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root doubles as the status text view, so a layout whose root is not a
    // MentionedUsersTextView throws ClassCastException.
    MentionedUsersTextView feedCardFitStatusText = (MentionedUsersTextView) rootView;

    return new IncludeFitStatusFeedCardContentPermalinkBinding((MentionedUsersTextView) rootView,
        feedCardFitStatusText);
  }
}
