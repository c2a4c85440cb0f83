/*
 * Binds the sign-up footer layout: bind finds the BBcomButton under nextButton by ID and exposes
 * the root LinearLayout twice, once as the root and once as page1Footer. nextButton is the only
 * lookup, so it is the only ID the missing-view error can name. Both inflate overloads inflate the
 * layout without attaching, optionally add it to a parent, and then call bind.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomButton;

public final class IncludeSignUpFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BBcomButton nextButton;

  @NonNull
  public final LinearLayout page1Footer;

  private IncludeSignUpFooterBinding(@NonNull LinearLayout rootView,
      @NonNull BBcomButton nextButton, @NonNull LinearLayout page1Footer) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.page1Footer = page1Footer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeSignUpFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeSignUpFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching here would make inflate return the parent, so the root is added separately below
    // to keep bind working on the footer itself.
    View root = inflater.inflate(R.layout.include_sign_up_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeSignUpFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.nextButton;
      BBcomButton nextButton = (BBcomButton) rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      // The root layout itself is the footer container.
      LinearLayout page1Footer = (LinearLayout) rootView;

      // rootView and page1Footer are the same object, so a change made through either field, such
      // as visibility, shows on both.
      return new IncludeSignUpFooterBinding((LinearLayout) rootView, nextButton, page1Footer);
    }
    // id still holds R.id.nextButton here, because that is the only lookup in the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
