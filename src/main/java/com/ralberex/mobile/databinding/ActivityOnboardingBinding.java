/*
 * Binds the onboarding screen layout. `inflate` builds the tree from
 * `R.layout.activity_onboarding`, and `bind` fills an immutable instance with the root and five
 * descendants found by id. The root is stored twice: privately as `rootView` and publicly as
 * `activityOnboarding`. `bind` throws `NullPointerException` naming the first missing id in lookup
 * order, so an instance exists only when every view was found.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.ui.SwipeToggleableViewPager;

import me.relex.circleindicator.CircleIndicator;

public final class ActivityOnboardingBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout activityOnboarding;

  @NonNull
  public final FrameLayout onboardingFragmentContainer;

  @NonNull
  public final CircleIndicator onboardingIndicatorBlack;

  @NonNull
  public final CircleIndicator onboardingIndicatorWhite;

  @NonNull
  public final Toolbar onboardingToolbar;

  @NonNull
  public final SwipeToggleableViewPager onboardingViewPager;

  private ActivityOnboardingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout activityOnboarding,
      @NonNull FrameLayout onboardingFragmentContainer,
      @NonNull CircleIndicator onboardingIndicatorBlack,
      @NonNull CircleIndicator onboardingIndicatorWhite, @NonNull Toolbar onboardingToolbar,
      @NonNull SwipeToggleableViewPager onboardingViewPager) {
    this.rootView = rootView;
    this.activityOnboarding = activityOnboarding;
    this.onboardingFragmentContainer = onboardingFragmentContainer;
    this.onboardingIndicatorBlack = onboardingIndicatorBlack;
    this.onboardingIndicatorWhite = onboardingIndicatorWhite;
    this.onboardingToolbar = onboardingToolbar;
    this.onboardingViewPager = onboardingViewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching, so the root gets no layout parameters from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false in the inflater call and handled by `addView` afterwards, so `root` is
    // always the inflated top view. Passing `attachToParent` true with a null parent ends in a
    // `NullPointerException` at `addView`.
    View root = inflater.inflate(R.layout.activity_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root itself fills this field with no id lookup. The cast runs before any child is
      // checked, so a root of another type fails with `ClassCastException` rather than the
      // missing-view message.
      CoordinatorLayout activityOnboarding = (CoordinatorLayout) rootView;

      id = R.id.onboarding_fragment_container;
      FrameLayout onboardingFragmentContainer = rootView.findViewById(id);
      if (onboardingFragmentContainer == null) {
        break missingId;
      }

      id = R.id.onboarding_indicator_black;
      // Each typed lookup casts implicitly: a view found under this id but of another class throws
      // `ClassCastException`, not the missing-view `NullPointerException`.
      CircleIndicator onboardingIndicatorBlack = rootView.findViewById(id);
      if (onboardingIndicatorBlack == null) {
        break missingId;
      }

      id = R.id.onboarding_indicator_white;
      CircleIndicator onboardingIndicatorWhite = rootView.findViewById(id);
      if (onboardingIndicatorWhite == null) {
        break missingId;
      }

      id = R.id.onboarding_toolbar;
      Toolbar onboardingToolbar = rootView.findViewById(id);
      if (onboardingToolbar == null) {
        break missingId;
      }

      id = R.id.onboarding_view_pager;
      SwipeToggleableViewPager onboardingViewPager = rootView.findViewById(id);
      if (onboardingViewPager == null) {
        break missingId;
      }

      return new ActivityOnboardingBinding((CoordinatorLayout) rootView, activityOnboarding,
          onboardingFragmentContainer, onboardingIndicatorBlack, onboardingIndicatorWhite,
          onboardingToolbar, onboardingViewPager);
    }
    // Reached only through a break, when `id` names the failed lookup. For example, if
    // `onboarding_toolbar` is absent, the message ends in its full name in
    // `package:id/onboarding_toolbar` form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
