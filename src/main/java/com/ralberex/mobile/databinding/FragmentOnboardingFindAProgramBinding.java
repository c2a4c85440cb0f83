/*
 * Gives typed access to a FrameLayout-rooted onboarding screen that holds both find-a-program text
 * and a gender section: two gender buttons, their LinearLayout container, and gender title and
 * text, besides a background image and a dimmer view. Both inflate overloads lead to bind. bind
 * looks up each of the nine views by id in alphabetical id order and throws with the first missing
 * id's name. The private constructor therefore runs only with a full set. The fields are final, so
 * the holder is fixed at bind time.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;

public final class FragmentOnboardingFindAProgramBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView onboardingBackground;

  @NonNull
  public final View onboardingBackgroundDimmer;

  @NonNull
  public final TextView onboardingFindAProgramText;

  @NonNull
  public final TextView onboardingFindAProgramTitle;

  @NonNull
  public final Button onboardingGenderButtonFemale;

  @NonNull
  public final Button onboardingGenderButtonMale;

  /**
   * Exposed as LinearLayout, so callers get LinearLayout methods on the group without a cast of
   * their own.
   */
  @NonNull
  public final LinearLayout onboardingGenderContainer;

  @NonNull
  public final TextView onboardingGenderText;

  @NonNull
  public final TextView onboardingGenderTitle;

  /**
   * Nine views plus the root, in the same alphabetical id order as the lookups in bind; several
   * share a type, so a swapped argument would still compile.
   */
  private FragmentOnboardingFindAProgramBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView onboardingBackground, @NonNull View onboardingBackgroundDimmer,
      @NonNull TextView onboardingFindAProgramText, @NonNull TextView onboardingFindAProgramTitle,
      @NonNull Button onboardingGenderButtonFemale, @NonNull Button onboardingGenderButtonMale,
      @NonNull LinearLayout onboardingGenderContainer, @NonNull TextView onboardingGenderText,
      @NonNull TextView onboardingGenderTitle) {
    this.rootView = rootView;
    this.onboardingBackground = onboardingBackground;
    this.onboardingBackgroundDimmer = onboardingBackgroundDimmer;
    this.onboardingFindAProgramText = onboardingFindAProgramText;
    this.onboardingFindAProgramTitle = onboardingFindAProgramTitle;
    this.onboardingGenderButtonFemale = onboardingGenderButtonFemale;
    this.onboardingGenderButtonMale = onboardingGenderButtonMale;
    this.onboardingGenderContainer = onboardingGenderContainer;
    this.onboardingGenderText = onboardingGenderText;
    this.onboardingGenderTitle = onboardingGenderTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingFindAProgramBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the result is a detached view whose root gets no
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingFindAProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that root is this layout's FrameLayout root, which bind and getRoot
    // rely on.
    View root = inflater.inflate(R.layout.fragment_onboarding_find_a_program, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingFindAProgramBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      // The same ids onboarding_background and onboarding_background_dimmer are looked up by the
      // age, experience and goal bindings too. Each binding searches only its own rootView, so the
      // lookups do not mix across layouts.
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

      id = R.id.onboarding_find_a_program_text;
      TextView onboardingFindAProgramText = (TextView) rootView.findViewById(id);
      if (onboardingFindAProgramText == null) {
        break missingId;
      }

      id = R.id.onboarding_find_a_program_title;
      TextView onboardingFindAProgramTitle = (TextView) rootView.findViewById(id);
      if (onboardingFindAProgramTitle == null) {
        break missingId;
      }

      // The gender binding looks up these two button ids as well. Here they sit in a
      // FrameLayout-rooted layout beside the find-a-program views, while that binding expects a
      // LinearLayout root.
      id = R.id.onboarding_gender_button_female;
      Button onboardingGenderButtonFemale = (Button) rootView.findViewById(id);
      if (onboardingGenderButtonFemale == null) {
        break missingId;
      }

      id = R.id.onboarding_gender_button_male;
      Button onboardingGenderButtonMale = (Button) rootView.findViewById(id);
      if (onboardingGenderButtonMale == null) {
        break missingId;
      }

      id = R.id.onboarding_gender_container;
      // A view with this id that is not a LinearLayout throws ClassCastException rather than being
      // reported as missing.
      LinearLayout onboardingGenderContainer = (LinearLayout) rootView.findViewById(id);
      if (onboardingGenderContainer == null) {
        break missingId;
      }

      id = R.id.onboarding_gender_text;
      TextView onboardingGenderText = (TextView) rootView.findViewById(id);
      if (onboardingGenderText == null) {
        break missingId;
      }

      id = R.id.onboarding_gender_title;
      TextView onboardingGenderTitle = (TextView) rootView.findViewById(id);
      if (onboardingGenderTitle == null) {
        break missingId;
      }

      // The root cast is the last check; it throws if the layout root is not a FrameLayout.
      return new FragmentOnboardingFindAProgramBinding((FrameLayout) rootView, onboardingBackground,
          onboardingBackgroundDimmer, onboardingFindAProgramText, onboardingFindAProgramTitle,
          onboardingGenderButtonFemale, onboardingGenderButtonMale, onboardingGenderContainer,
          onboardingGenderText, onboardingGenderTitle);
    }
    // id is the first id in lookup order that was not found, e.g. onboarding_find_a_program_text
    // when only the text and the title are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
