/*
 * Gives a fragment typed access to the goal-choice onboarding screen: three goal buttons, a title
 * and text, a background image and a dimmer view, all inside a FrameLayout root. Both inflate
 * overloads feed bind. bind looks up each view by id in alphabetical id order and throws on the
 * first absent one, so the constructor only receives non-null views. Fields are final and set
 * once, so the holder keeps the views found at bind time.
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

public final class FragmentOnboardingGoalBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView onboardingBackground;

  /**
   * Kept as plain View; bind does no cast for it.
   */
  @NonNull
  public final View onboardingBackgroundDimmer;

  @NonNull
  public final Button onboardingGoalButtonBuildMuscle;

  @NonNull
  public final Button onboardingGoalButtonLoseFat;

  @NonNull
  public final Button onboardingGoalButtonTransform;

  @NonNull
  public final TextView onboardingGoalText;

  @NonNull
  public final TextView onboardingGoalTitle;

  /**
   * Arguments follow the id order used by bind; the three Button parameters share a type, so a
   * swap would compile.
   */
  private FragmentOnboardingGoalBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView onboardingBackground, @NonNull View onboardingBackgroundDimmer,
      @NonNull Button onboardingGoalButtonBuildMuscle,
      @NonNull Button onboardingGoalButtonLoseFat,
      @NonNull Button onboardingGoalButtonTransform,
      @NonNull TextView onboardingGoalText, @NonNull TextView onboardingGoalTitle) {
    this.rootView = rootView;
    this.onboardingBackground = onboardingBackground;
    this.onboardingBackgroundDimmer = onboardingBackgroundDimmer;
    this.onboardingGoalButtonBuildMuscle = onboardingGoalButtonBuildMuscle;
    this.onboardingGoalButtonLoseFat = onboardingGoalButtonLoseFat;
    this.onboardingGoalButtonTransform = onboardingGoalButtonTransform;
    this.onboardingGoalText = onboardingGoalText;
    this.onboardingGoalTitle = onboardingGoalTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingGoalBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent, so no container layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingGoalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the call returns the layout root rather than the parent, which
    // is what bind expects.
    View root = inflater.inflate(R.layout.fragment_onboarding_goal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingGoalBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      // The background and dimmer lookups come first because their ids sort before the goal ids;
      // with both background and a goal button absent, onboarding_background is reported.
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

      id = R.id.onboarding_goal_button_build_muscle;
      // A view with this id that is not a Button throws ClassCastException here, not the
      // NullPointerException below.
      Button onboardingGoalButtonBuildMuscle = (Button) rootView.findViewById(id);
      if (onboardingGoalButtonBuildMuscle == null) {
        break missingId;
      }

      id = R.id.onboarding_goal_button_lose_fat;
      Button onboardingGoalButtonLoseFat = (Button) rootView.findViewById(id);
      if (onboardingGoalButtonLoseFat == null) {
        break missingId;
      }

      id = R.id.onboarding_goal_button_transform;
      Button onboardingGoalButtonTransform = (Button) rootView.findViewById(id);
      if (onboardingGoalButtonTransform == null) {
        break missingId;
      }

      id = R.id.onboarding_goal_text;
      TextView onboardingGoalText = (TextView) rootView.findViewById(id);
      if (onboardingGoalText == null) {
        break missingId;
      }

      id = R.id.onboarding_goal_title;
      TextView onboardingGoalTitle = (TextView) rootView.findViewById(id);
      if (onboardingGoalTitle == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws.
      return new FragmentOnboardingGoalBinding((FrameLayout) rootView, onboardingBackground,
          onboardingBackgroundDimmer, onboardingGoalButtonBuildMuscle, onboardingGoalButtonLoseFat,
          onboardingGoalButtonTransform, onboardingGoalText, onboardingGoalTitle);
    }
    // id is still the missing one; getResourceName throws Resources.NotFoundException instead if
    // this id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
