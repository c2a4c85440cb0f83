/*
 * Binds the empty_list layout. inflate builds it, and bind finds a message text view and a button
 * beneath its RelativeLayout root, keeping them in final fields for callers.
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
import com.ralberex.mobile.controls.BBcomTextView;

public final class EmptyListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BBcomButton noResultsButton;

  @NonNull
  public final BBcomTextView noResultsMessage;

  private EmptyListBinding(@NonNull RelativeLayout rootView, @NonNull BBcomButton noResultsButton,
      @NonNull BBcomTextView noResultsMessage) {
    this.rootView = rootView;
    this.noResultsButton = noResultsButton;
    this.noResultsMessage = noResultsMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters for the root, which is added separately below, so
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.empty_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyListBinding bind(@NonNull View rootView) {
    // Each missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      // The button is checked before the message, so if both are absent the error names
      // noResultsButton.
      id = R.id.noResultsButton;
      BBcomButton noResultsButton = (BBcomButton) rootView.findViewById(id);
      if (noResultsButton == null) {
        break missingId;
      }

      id = R.id.noResultsMessage;
      BBcomTextView noResultsMessage = (BBcomTextView) rootView.findViewById(id);
      if (noResultsMessage == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. The root cast throws ClassCastException if the
      // layout's root is not a RelativeLayout.
      return new EmptyListBinding((RelativeLayout) rootView, noResultsButton, noResultsMessage);
    }
    // id holds whichever of the two ids failed, for example noResultsMessage when only the message
    // is absent, and getResourceName turns it into its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
