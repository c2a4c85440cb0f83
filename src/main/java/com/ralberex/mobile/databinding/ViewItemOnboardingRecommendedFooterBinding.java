/*
 * Binds the two children of R.layout.view_item_onboarding_recommended_footer, a background image
 * and an overlay, under a FrameLayout root. The inflate overloads create the layout and delegate
 * to bind, which throws an exception naming the first child it cannot find.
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

public final class ViewItemOnboardingRecommendedFooterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView onboardingRecommendedFooterBackground;

  /**
   * Typed as plain View, so only View methods are available on it without a further cast.
   */
  @NonNull
  public final View onboardingRecommendedFooterOverlay;

  private ViewItemOnboardingRecommendedFooterBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView onboardingRecommendedFooterBackground,
      @NonNull View onboardingRecommendedFooterOverlay) {
    this.rootView = rootView;
    this.onboardingRecommendedFooterBackground = onboardingRecommendedFooterBackground;
    this.onboardingRecommendedFooterOverlay = onboardingRecommendedFooterOverlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemOnboardingRecommendedFooterBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemOnboardingRecommendedFooterBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching; the addView below attaches when requested, so
    // parent must be non-null in that case.
    View root = inflater.inflate(R.layout.view_item_onboarding_recommended_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemOnboardingRecommendedFooterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Only two lookups guard the constructor. If the background is missing, the overlay is never
    // searched and the message names the background.
    missingId: {
      id = R.id.onboarding_recommended_footer_background;
      ImageView onboardingRecommendedFooterBackground = rootView.findViewById(id);
      if (onboardingRecommendedFooterBackground == null) {
        break missingId;
      }

      id = R.id.onboarding_recommended_footer_overlay;
      View onboardingRecommendedFooterOverlay = rootView.findViewById(id);
      if (onboardingRecommendedFooterOverlay == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; any other root class throws
      // ClassCastException here.
      return new ViewItemOnboardingRecommendedFooterBinding((FrameLayout) rootView,
          onboardingRecommendedFooterBackground, onboardingRecommendedFooterOverlay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
