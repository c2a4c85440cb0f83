/*
 * Binds the layout include_gain_feed_card_content, a FrameLayout holding a plain View named
 * clicker and a WebView. inflate builds the layout detached, may add it to parent, and passes it
 * to bind. bind finds clicker and then the WebView by ID; the first miss leaves the labeled block
 * and is reported by resource name.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;

public final class IncludeGainFeedCardContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * clicker is typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View clicker;

  @NonNull
  public final WebView gainFeedCardWebView;

  private IncludeGainFeedCardContentBinding(@NonNull FrameLayout rootView, @NonNull View clicker,
      @NonNull WebView gainFeedCardWebView) {
    this.rootView = rootView;
    this.clicker = clicker;
    this.gainFeedCardWebView = gainFeedCardWebView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeGainFeedCardContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeGainFeedCardContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is false so the FrameLayout root is returned instead of parent; attaching is
    // done separately when requested.
    View root = inflater.inflate(R.layout.include_gain_feed_card_content, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeGainFeedCardContentBinding bind(@NonNull View rootView) {
    int id;
    // This block returns only if both children are found; otherwise id names the first absent one.
    missingId: {
      id = R.id.clicker;
      View clicker = rootView.findViewById(id);
      if (clicker == null) {
        break missingId;
      }

      id = R.id.gain_feed_card_web_view;
      WebView gainFeedCardWebView = rootView.findViewById(id);
      if (gainFeedCardWebView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout, or ClassCastException is thrown.
      return new IncludeGainFeedCardContentBinding((FrameLayout) rootView, clicker,
          gainFeedCardWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
