/*
 * Gives typed access to the two BBcomButton views of the connect-to-fb onboarding layout, under a
 * RelativeLayout root. Both inflate overloads funnel into bind. bind finds each button by id,
 * throws naming the first one absent, and casts the root to RelativeLayout before building the
 * holder through the private constructor.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomButton;

public final class FragmentOnboardingConnectToFbBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BBcomButton fbConnectButton;

  @NonNull
  public final BBcomButton skipButton;

  private FragmentOnboardingConnectToFbBinding(@NonNull RelativeLayout rootView,
      @NonNull BBcomButton fbConnectButton, @NonNull BBcomButton skipButton) {
    this.rootView = rootView;
    this.fbConnectButton = fbConnectButton;
    this.skipButton = skipButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingConnectToFbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingConnectToFbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by the inflater, so root is the layout's own root; the parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.fragment_onboarding_connect_to_fb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingConnectToFbBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      id = R.id.fb_connect_button;
      // A view with this id whose class is neither BBcomButton nor a subclass makes this cast
      // throw ClassCastException before the null check runs.
      BBcomButton fbConnectButton = (BBcomButton) rootView.findViewById(id);
      if (fbConnectButton == null) {
        break missingId;
      }

      id = R.id.skip_button;
      BBcomButton skipButton = (BBcomButton) rootView.findViewById(id);
      if (skipButton == null) {
        break missingId;
      }

      // Built only once both lookups succeed; the cast throws if the layout root is not a
      // RelativeLayout.
      return new FragmentOnboardingConnectToFbBinding((RelativeLayout) rootView, fbConnectButton,
          skipButton);
    }
    // id is fb_connect_button if both buttons are missing, since that one is looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
