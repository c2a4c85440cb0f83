/*
 * Binds the refresh_header layout to typed fields: inflate builds the view tree and hands its root
 * to bind, which finds a ProgressBar and a TextView by the platform ids android.R.id.progress and
 * android.R.id.text1 and wraps them with the root. bind either returns a binding whose views are
 * all present or throws, so callers never see a null field.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;

public final class RefreshHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView text1;

  private RefreshHeaderBinding(@NonNull RelativeLayout rootView, @NonNull ProgressBar progress,
      @NonNull TextView text1) {
    this.rootView = rootView;
    this.progress = progress;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefreshHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefreshHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's LayoutParams from
    // the parent without adding it; the addView call below then requires a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.refresh_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefreshHeaderBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      id = android.R.id.progress;
      ProgressBar progress = rootView.findViewById(android.R.id.progress);
      if (progress == null) {
        break missingId;
      }

      id = android.R.id.text1;
      TextView text1 = rootView.findViewById(android.R.id.text1);
      if (text1 == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top element is not a
      // RelativeLayout.
      return new RefreshHeaderBinding((RelativeLayout) rootView, progress, text1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
