/*
 * Gives a fragment typed access to the age-selection onboarding screen: four buttons, a title and
 * body text, a background image and a dimmer view, all under a FrameLayout root. Both inflate
 * overloads end in bind, which looks up every required view by id in a fixed order and throws on
 * the first one that is absent. As a result the private constructor only ever receives non-null
 * views. Each field is final and set once, so a holder keeps the views found at bind time.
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

public final class FragmentOnboardingAgeBinding implements ViewBinding {
  /**
   * The same view handed to bind, narrowed to FrameLayout and returned by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button onboardingAgeButton1822;

  @NonNull
  public final Button onboardingAgeButton2328;

  @NonNull
  public final Button onboardingAgeButton2935;

  @NonNull
  public final Button onboardingAgeButton36;

  @NonNull
  public final TextView onboardingAgeText;

  @NonNull
  public final TextView onboardingAgeTitle;

  @NonNull
  public final ImageView onboardingBackground;

  /**
   * Typed as plain View, so bind does no cast for it and accepts a view of any class with that id.
   */
  @NonNull
  public final View onboardingBackgroundDimmer;

  /**
   * Private, so a holder can only be had through bind, after every lookup has come back non-null.
   */
  private FragmentOnboardingAgeBinding(@NonNull FrameLayout rootView,
      @NonNull Button onboardingAgeButton1822, @NonNull Button onboardingAgeButton2328,
      @NonNull Button onboardingAgeButton2935, @NonNull Button onboardingAgeButton36,
      @NonNull TextView onboardingAgeText, @NonNull TextView onboardingAgeTitle,
      @NonNull ImageView onboardingBackground, @NonNull View onboardingBackgroundDimmer) {
    this.rootView = rootView;
    this.onboardingAgeButton1822 = onboardingAgeButton1822;
    this.onboardingAgeButton2328 = onboardingAgeButton2328;
    this.onboardingAgeButton2935 = onboardingAgeButton2935;
    this.onboardingAgeButton36 = onboardingAgeButton36;
    this.onboardingAgeText = onboardingAgeText;
    this.onboardingAgeTitle = onboardingAgeTitle;
    this.onboardingBackground = onboardingBackground;
    this.onboardingBackgroundDimmer = onboardingBackgroundDimmer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingAgeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build layout params from, so the root's layout_*
    // attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingAgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because an inflater that attaches returns the parent, not
    // the layout root, and bind needs the layout root. A non-null parent still lets the inflater
    // create matching layout params; attaching is done by hand just below.
    View root = inflater.inflate(R.layout.fragment_onboarding_age, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingAgeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      id = R.id.onboarding_age_button_18_22;
      // findViewById searches rootView and all its descendants. If a view with this id exists but
      // is not a Button, the cast throws ClassCastException before the null check is reached.
      Button onboardingAgeButton1822 = (Button) rootView.findViewById(id);
      if (onboardingAgeButton1822 == null) {
        break missingId;
      }

      id = R.id.onboarding_age_button_23_28;
      Button onboardingAgeButton2328 = (Button) rootView.findViewById(id);
      if (onboardingAgeButton2328 == null) {
        break missingId;
      }

      id = R.id.onboarding_age_button_29_35;
      Button onboardingAgeButton2935 = (Button) rootView.findViewById(id);
      if (onboardingAgeButton2935 == null) {
        break missingId;
      }

      id = R.id.onboarding_age_button_36;
      Button onboardingAgeButton36 = (Button) rootView.findViewById(id);
      if (onboardingAgeButton36 == null) {
        break missingId;
      }

      id = R.id.onboarding_age_text;
      TextView onboardingAgeText = (TextView) rootView.findViewById(id);
      if (onboardingAgeText == null) {
        break missingId;
      }

      id = R.id.onboarding_age_title;
      TextView onboardingAgeTitle = (TextView) rootView.findViewById(id);
      if (onboardingAgeTitle == null) {
        break missingId;
      }

      id = R.id.onboarding_background;
      ImageView onboardingBackground = (ImageView) rootView.findViewById(id);
      if (onboardingBackground == null) {
        break missingId;
      }

      id = R.id.onboarding_background_dimmer;
      View onboardingBackgroundDimmer = rootView.findViewById(id);
      if (onboardingBackgroundDimmer == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a FrameLayout fails only after every child
      // was found.
      return new FragmentOnboardingAgeBinding((FrameLayout) rootView, onboardingAgeButton1822,
          onboardingAgeButton2328, onboardingAgeButton2935, onboardingAgeButton36,
          onboardingAgeText, onboardingAgeTitle, onboardingBackground,
          onboardingBackgroundDimmer);
    }
    // Reached only by a break, so id holds the first id, in lookup order, whose lookup returned
    // null. For example, with both onboarding_age_text and onboarding_background absent,
    // onboarding_age_text is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
