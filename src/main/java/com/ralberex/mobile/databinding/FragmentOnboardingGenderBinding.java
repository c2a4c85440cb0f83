/*
 * Gives typed access to the two gender buttons of a LinearLayout-rooted onboarding layout. Both
 * inflate overloads produce the root and hand it to bind. bind finds each button by id, throws
 * with the first missing id's name, and only then builds the holder.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;

public final class FragmentOnboardingGenderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button onboardingGenderButtonFemale;

  @NonNull
  public final Button onboardingGenderButtonMale;

  /**
   * Private, so a holder exists only after bind has found both buttons.
   */
  private FragmentOnboardingGenderBinding(@NonNull LinearLayout rootView,
      @NonNull Button onboardingGenderButtonFemale, @NonNull Button onboardingGenderButtonMale) {
    this.rootView = rootView;
    this.onboardingGenderButtonFemale = onboardingGenderButtonFemale;
    this.onboardingGenderButtonMale = onboardingGenderButtonMale;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingGenderBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the layout root is inflated detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingGenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so that root is the LinearLayout itself; attaching to the parent,
    // when asked, is done by hand below.
    View root = inflater.inflate(R.layout.fragment_onboarding_gender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingGenderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      // Female is checked first, so with both buttons absent the exception names
      // onboarding_gender_button_female.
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

      // Casting here throws ClassCastException if the layout root is not a LinearLayout, even
      // though both buttons were found.
      return new FragmentOnboardingGenderBinding((LinearLayout) rootView,
          onboardingGenderButtonFemale, onboardingGenderButtonMale);
    }
    // Only reached by a break, so id is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
