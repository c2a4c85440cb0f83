/*
 * Wraps the empty_devider layout, whose FrameLayout root has no child views bound, so the binding
 * exposes only that root.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;

import java.util.Objects;

public final class EmptyDeviderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private EmptyDeviderBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyDeviderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyDeviderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent applies its layout parameters to the root without attaching it.
    View root = inflater.inflate(R.layout.empty_devider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyDeviderBinding bind(@NonNull View rootView) {
    // With no children to find, the only check is for a null root, which fails with a
    // NullPointerException whose message is "rootView". A root that is not a FrameLayout fails the
    // cast below with ClassCastException.
    Objects.requireNonNull(rootView, "rootView");

    return new EmptyDeviderBinding((FrameLayout) rootView);
  }
}
