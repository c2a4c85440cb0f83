/*
 * Binds a fullscreen toast layout: a FrameLayout root holding a content container, an icon and a
 * message text. bind resolves all three once and keeps them in final fields. Both inflate
 * overloads end in bind. The first missing id stops the lookups and is reported by name in a
 * thrown NullPointerException.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomTextView;

public final class FullscreenToastBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final BBcomTextView message;

  /**
   * Private. Only bind calls it, once content, icon and message are all non-null.
   */
  private FullscreenToastBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout content,
      @NonNull ImageView icon, @NonNull BBcomTextView message) {
    this.rootView = rootView;
    this.content = content;
    this.icon = icon;
    this.message = message;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FullscreenToastBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is not attached, and its layout params come only from the layout
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FullscreenToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here. addView on the next line does the attaching and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fullscreen_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FullscreenToastBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookup order is content, icon, then message. For example, if icon and message are both
    // missing, icon is reported.
    missingId: {
      // Uses the app's own R.id.content, not the framework's android.R.id.content. A view with
      // that id but not a LinearLayout throws ClassCastException at this assignment.
      LinearLayout content = rootView.findViewById(R.id.content);
      if (content == null) {
        id = R.id.content;
        break missingId;
      }
      ImageView icon = rootView.findViewById(R.id.icon);
      if (icon == null) {
        id = R.id.icon;
        break missingId;
      }
      BBcomTextView message = rootView.findViewById(R.id.message);
      if (message == null) {
        id = R.id.message;
        break missingId;
      }
      // The root must be a FrameLayout. This cast throws otherwise, even when all three children
      // exist.
      return new FullscreenToastBinding((FrameLayout) rootView, content, icon, message);
    }
    // getResourceName gives the id's full resource name for the message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
