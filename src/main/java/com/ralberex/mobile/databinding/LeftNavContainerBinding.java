/*
 * Wraps the left_nav_container layout, whose RelativeLayout root is the only view it exposes.
 * Inflation goes through bind, which checks only that the root is non-null and casts it.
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

public final class LeftNavContainerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private LeftNavContainerBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeftNavContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeftNavContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root itself, which bind requires.
    View root = inflater.inflate(R.layout.left_nav_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeftNavContainerBinding bind(@NonNull View rootView) {
    // No child lookups run here, and casting null to RelativeLayout would succeed, so without this
    // check a null root would give a binding whose getRoot returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LeftNavContainerBinding((RelativeLayout) rootView);
  }
}
