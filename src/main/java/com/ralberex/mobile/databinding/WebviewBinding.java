/*
 * Binds the webview layout, giving typed access to the back, forward, home and refresh image
 * buttons, the bar layout and the progress bar under a RelativeLayout root. inflate creates the
 * layout detached, optionally adds it to a parent, and passes the root to bind. bind checks six
 * ids in a fixed order and throws, naming the first missing one, so a built binding never holds a
 * null field.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;

public final class WebviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageButton forwardButton;

  @NonNull
  public final ImageButton homeButton;

  @NonNull
  public final ImageButton refreshButton;

  @NonNull
  public final RelativeLayout webBarLayout;

  @NonNull
  public final ProgressBar webProgressBar;

  private WebviewBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton backButton,
      @NonNull ImageButton forwardButton, @NonNull ImageButton homeButton,
      @NonNull ImageButton refreshButton, @NonNull RelativeLayout webBarLayout,
      @NonNull ProgressBar webProgressBar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.forwardButton = forwardButton;
    this.homeButton = homeButton;
    this.refreshButton = refreshButton;
    this.webBarLayout = webBarLayout;
    this.webProgressBar = webProgressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root is returned unattached and without
   * LayoutParams from a parent.
   */
  @NonNull
  public static WebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the return value as the layout root; with true, inflate would return
    // parent, and bind would look up ids in the wrong tree.
    View root = inflater.inflate(R.layout.webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup first stores its resource id in id, so when one returns null, the break leaves id
   * naming that view. Example: a layout without homeButton passes backButton and forwardButton,
   * then reports homeButton.
   */
  @NonNull
  public static WebviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.forwardButton;
      ImageButton forwardButton = rootView.findViewById(id);
      if (forwardButton == null) {
        break missingId;
      }

      id = R.id.homeButton;
      ImageButton homeButton = rootView.findViewById(id);
      if (homeButton == null) {
        break missingId;
      }

      id = R.id.refreshButton;
      ImageButton refreshButton = rootView.findViewById(id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.webBarLayout;
      RelativeLayout webBarLayout = rootView.findViewById(id);
      if (webBarLayout == null) {
        break missingId;
      }

      id = R.id.webProgressBar;
      ProgressBar webProgressBar = rootView.findViewById(id);
      if (webProgressBar == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if it is not a RelativeLayout; this cast is
      // reached only after all six lookups succeed.
      return new WebviewBinding((RelativeLayout) rootView, backButton, forwardButton, homeButton,
          refreshButton, webBarLayout, webProgressBar);
    }
    // Reached only through a break, with id naming the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
