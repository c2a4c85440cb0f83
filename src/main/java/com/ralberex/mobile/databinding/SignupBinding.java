/*
 * Binds the signup layout: a RelativeLayout root plus three children found by id, which are an
 * overlay LinearLayout, a RelativeLayout container and an ImageView. inflate builds the tree and
 * passes it to bind, which checks the three ids in order. bind then either builds the binding or
 * throws naming the first id it could not find.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;

public final class SignupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout centerOverlayContentWindow;

  /**
   * Bound as a RelativeLayout here, while SimpleActivityLayoutBinding binds the same
   * fragment_container id as a LinearLayout, so code shared across these layouts can't assume one
   * type.
   */
  @NonNull
  public final RelativeLayout fragmentContainer;

  @NonNull
  public final ImageView toplights;

  private SignupBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout centerOverlayContentWindow, @NonNull RelativeLayout fragmentContainer,
      @NonNull ImageView toplights) {
    this.rootView = rootView;
    this.centerOverlayContentWindow = centerOverlayContentWindow;
    this.fragmentContainer = fragmentContainer;
    this.toplights = toplights;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent with false yields layout params from it while leaving the attach to the
    // step below.
    View root = inflater.inflate(R.layout.signup, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.center_overlay_content_window;
      // Lookup order decides which id is reported: with both toplights and this window absent, the
      // message names center_overlay_content_window.
      LinearLayout centerOverlayContentWindow = rootView.findViewById(id);
      if (centerOverlayContentWindow == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      RelativeLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.toplights;
      ImageView toplights = rootView.findViewById(id);
      if (toplights == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after all three
      // lookups passed.
      return new SignupBinding((RelativeLayout) rootView, centerOverlayContentWindow,
          fragmentContainer, toplights);
    }
    // getResourceName turns the failed int id into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
