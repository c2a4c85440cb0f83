/*
 * Binds the fragment_light_web_view layout, which has one required WebView inside a RelativeLayout
 * root. The inflate overloads create the views and call bind, and bind fails with a
 * NullPointerException naming content_web_view if that child is absent.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;

public final class FragmentLightWebViewBinding implements ViewBinding {
  /**
   * Bind casts the incoming view to RelativeLayout, so the layout's root must be of that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebView contentWebView;

  private FragmentLightWebViewBinding(@NonNull RelativeLayout rootView,
      @NonNull WebView contentWebView) {
    this.rootView = rootView;
    this.contentWebView = contentWebView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLightWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLightWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false, so that the root handed to bind is this layout's view and
    // not the parent.
    View root = inflater.inflate(R.layout.fragment_light_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLightWebViewBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // With a single child, the only id this block can leave for the error message is
    // content_web_view.
    missingId: {
      id = R.id.content_web_view;
      WebView contentWebView = rootView.findViewById(id);
      if (contentWebView == null) {
        break missingId;
      }

      return new FragmentLightWebViewBinding((RelativeLayout) rootView, contentWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
