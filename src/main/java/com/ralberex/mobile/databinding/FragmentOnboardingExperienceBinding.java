/*
 * Gives a fragment typed access to the experience-level onboarding screen under a FrameLayout
 * root: three choice buttons, a title, body text, a background image and a dimmer view. A caller
 * either inflates the layout or hands an existing root to bind. Both routes end in bind, which
 * looks up each view by id, stops at the first missing one and throws with its resource name. A
 * holder is built only when all seven views were found, so its final fields are never null.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;

public final class FragmentOnboardingExperienceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView onboardingBackground;

  /**
   * Plain View with no cast in bind, so the layout may use any view class under this id.
   */
  @NonNull
  public final View onboardingBackgroundDimmer;

  @NonNull
  public final Button onboardingExperienceButtonBeginner;

  @NonNull
  public final Button onboardingExperienceButtonExpert;

  @NonNull
  public final Button onboardingExperienceButtonIntermediate;

  @NonNull
  public final TextView onboardingExperienceText;

  @NonNull
  public final TextView onboardingExperienceTitle;

  /**
   * Parameters follow the alphabetical order of the view ids, so Expert comes before Intermediate;
   * callers of this constructor must keep that order because all three buttons share one type.
   */
  private FragmentOnboardingExperienceBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView onboardingBackground, @NonNull View onboardingBackgroundDimmer,
      @NonNull Button onboardingExperienceButtonBeginner,
      @NonNull Button onboardingExperienceButtonExpert,
      @NonNull Button onboardingExperienceButtonIntermediate,
      @NonNull TextView onboardingExperienceText, @NonNull TextView onboardingExperienceTitle) {
    this.rootView = rootView;
    this.onboardingBackground = onboardingBackground;
    this.onboardingBackgroundDimmer = onboardingBackgroundDimmer;
    this.onboardingExperienceButtonBeginner = onboardingExperienceButtonBeginner;
    this.onboardingExperienceButtonExpert = onboardingExperienceButtonExpert;
    this.onboardingExperienceButtonIntermediate = onboardingExperienceButtonIntermediate;
    this.onboardingExperienceText = onboardingExperienceText;
    this.onboardingExperienceTitle = onboardingExperienceTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingExperienceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingExperienceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches on its own, so root is the FrameLayout from the layout rather
    // than the parent.
    View root = inflater.inflate(R.layout.fragment_onboarding_experience, parent, false);
    if (attachToParent) {
      // Done before bind runs, so the view is already in the parent if bind then throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingExperienceBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      id = R.id.onboarding_background;
      ImageView onboardingBackground = (ImageView) rootView.findViewById(id);
      if (onboardingBackground == null) {
        break missingId;
      }

      id = R.id.onboarding_background_dimmer;
      // The only lookup without a cast, matching its View field.
      View onboardingBackgroundDimmer = rootView.findViewById(id);
      if (onboardingBackgroundDimmer == null) {
        break missingId;
      }

      id = R.id.onboarding_experience_button_beginner;
      // A wrong view class under this id throws ClassCastException here instead of reaching the
      // NullPointerException path.
      Button onboardingExperienceButtonBeginner = (Button) rootView.findViewById(id);
      if (onboardingExperienceButtonBeginner == null) {
        break missingId;
      }

      id = R.id.onboarding_experience_button_expert;
      Button onboardingExperienceButtonExpert = (Button) rootView.findViewById(id);
      if (onboardingExperienceButtonExpert == null) {
        break missingId;
      }

      id = R.id.onboarding_experience_button_intermediate;
      Button onboardingExperienceButtonIntermediate = (Button) rootView.findViewById(id);
      if (onboardingExperienceButtonIntermediate == null) {
        break missingId;
      }

      id = R.id.onboarding_experience_text;
      TextView onboardingExperienceText = (TextView) rootView.findViewById(id);
      if (onboardingExperienceText == null) {
        break missingId;
      }

      id = R.id.onboarding_experience_title;
      TextView onboardingExperienceTitle = (TextView) rootView.findViewById(id);
      if (onboardingExperienceTitle == null) {
        break missingId;
      }

      // Every local here is non-null, since each null result left the block early.
      return new FragmentOnboardingExperienceBinding((FrameLayout) rootView, onboardingBackground,
          onboardingBackgroundDimmer, onboardingExperienceButtonBeginner,
          onboardingExperienceButtonExpert, onboardingExperienceButtonIntermediate,
          onboardingExperienceText, onboardingExperienceTitle);
    }
    // getResourceName gives the package:type/name form, e.g.
    // com.ralberex.mobile:id/onboarding_experience_title.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is only the fixed prefix and the resource name; it does not say which binding
    // class was binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
