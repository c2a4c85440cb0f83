/*
 * Binds a fragment_legal_discalimer layout made of a WebView and a ProgressBar under a FrameLayout
 * root. Inflating runs through the same steps as a direct bind call on an existing view. Bind
 * finds both children by id and throws a NullPointerException naming the first one it cannot find.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;

public final class FragmentLegalDiscalimerBinding implements ViewBinding {
  /**
   * Bind casts the given view to FrameLayout, so this is the layout's own top element and not the
   * parent it may be added to.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WebView disclaimerView;

  @NonNull
  public final ProgressBar loadProgress;

  private FragmentLegalDiscalimerBinding(@NonNull FrameLayout rootView,
      @NonNull WebView disclaimerView, @NonNull ProgressBar loadProgress) {
    this.rootView = rootView;
    this.disclaimerView = disclaimerView;
    this.loadProgress = loadProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLegalDiscalimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLegalDiscalimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated without attaching, so the returned view is the layout root that bind
    // expects.
    View root = inflater.inflate(R.layout.fragment_legal_discalimer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLegalDiscalimerBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // The WebView is checked before the ProgressBar. When both are missing, the error names
    // disclaimer_view.
    missingId: {
      id = R.id.disclaimer_view;
      WebView disclaimerView = rootView.findViewById(id);
      if (disclaimerView == null) {
        break missingId;
      }

      id = R.id.load_progress;
      ProgressBar loadProgress = rootView.findViewById(id);
      if (loadProgress == null) {
        break missingId;
      }

      return new FragmentLegalDiscalimerBinding((FrameLayout) rootView, disclaimerView,
          loadProgress);
    }
    // getResourceName turns the numeric id into a readable package:id/name string for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
