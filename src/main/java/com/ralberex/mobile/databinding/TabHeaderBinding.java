/*
 * Binds tab_header: a LinearLayout root with two BBcomTextView children found by id. inflate
 * builds the tree and passes its root to bind. bind checks friends_count, then tab_name, and
 * either builds the binding or throws naming the first id it did not find.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomTextView;

public final class TabHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both fields are final and set once in the constructor, so they refer to the views present when
   * bind ran.
   */
  @NonNull
  public final BBcomTextView friendsCount;

  @NonNull
  public final BBcomTextView tabName;

  private TabHeaderBinding(@NonNull LinearLayout rootView, @NonNull BBcomTextView friendsCount,
      @NonNull BBcomTextView tabName) {
    this.rootView = rootView;
    this.friendsCount = friendsCount;
    this.tabName = tabName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is done separately below.
    View root = inflater.inflate(R.layout.tab_header, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.friends_count;
      // If this view were not a BBcomTextView, the assignment would throw ClassCastException
      // instead of breaking out.
      BBcomTextView friendsCount = rootView.findViewById(id);
      if (friendsCount == null) {
        break missingId;
      }

      id = R.id.tab_name;
      BBcomTextView tabName = rootView.findViewById(id);
      if (tabName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new TabHeaderBinding((LinearLayout) rootView, friendsCount, tabName);
    }
    // For example, with friends_count present but tab_name absent, id holds R.id.tab_name and the
    // message names tab_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
