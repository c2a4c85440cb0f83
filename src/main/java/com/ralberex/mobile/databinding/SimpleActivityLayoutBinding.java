/*
 * Binds simple_activity_layout, whose FrameLayout root holds one LinearLayout under the
 * fragment_container id. inflate builds the tree and hands it to bind, which returns the binding
 * or throws naming the id when the view is absent.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;

public final class SimpleActivityLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout fragmentContainer;

  private SimpleActivityLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but attaching happens only in the next step.
    View root = inflater.inflate(R.layout.simple_activity_layout, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleActivityLayoutBinding bind(@NonNull View rootView) {
    // Only one lookup runs, so when the throw below is reached, id is always fragment_container.
    int id;
    missingId: {
      id = R.id.fragment_container;
      LinearLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a FrameLayout.
      return new SimpleActivityLayoutBinding((FrameLayout) rootView, fragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
