/*
 * Binds a layout made of a single `WebView`. `inflate` builds `R.layout.activity_simplewebview`,
 * and `bind` stores that `WebView` as both the private root and the public `webView` field.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;

public final class ActivitySimplewebviewBinding implements ViewBinding {
  @NonNull
  private final WebView rootView;

  @NonNull
  public final WebView webView;

  private ActivitySimplewebviewBinding(@NonNull WebView rootView, @NonNull WebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public WebView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySimplewebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySimplewebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_simplewebview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySimplewebviewBinding bind(@NonNull View rootView) {
    // No child is looked up, so a null argument is the only failure checked; it is reported with
    // the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A top element that is not a `WebView` makes this cast throw `ClassCastException`.
    WebView webView = (WebView) rootView;

    // The same object goes into both fields, so `getRoot()` and `webView` always refer to one
    // view.
    return new ActivitySimplewebviewBinding(webView, webView);
  }
}
