/*
 * Wraps the photo_with_remove layout, whose root is a RelativeLayout holding two ImageViews, and
 * gives callers typed references to them. Both inflate overloads lead to bind, which looks up each
 * child by ID once and stores it in a final field, so callers never repeat findViewById. bind
 * fails with a NullPointerException naming the first missing ID, or with a ClassCastException if
 * the root is not a RelativeLayout.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;

public final class PhotoWithRemoveBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same object as rootView: the root itself is exposed under this layout name.
   */
  @NonNull
  public final RelativeLayout photoFrame;

  @NonNull
  public final ImageView photoView;

  @NonNull
  public final ImageView removeImage;

  private PhotoWithRemoveBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout photoFrame, @NonNull ImageView photoView,
      @NonNull ImageView removeImage) {
    this.rootView = rootView;
    this.photoFrame = photoFrame;
    this.photoView = photoView;
    this.removeImage = removeImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoWithRemoveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoWithRemoveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build matching layout params; the attaching
    // happens on the next lines, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.photo_with_remove, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoWithRemoveBinding bind(@NonNull View rootView) {
    // The last looked-up ID is kept so a missing view can be named in the exception.
    RelativeLayout photoFrame = (RelativeLayout) rootView;

    int id;
    missingId: {
      id = R.id.photo_view;
      ImageView photoView = rootView.findViewById(id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.remove_image;
      ImageView removeImage = rootView.findViewById(id);
      if (removeImage == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the root is passed twice because it fills both
      // rootView and photoFrame.
      return new PhotoWithRemoveBinding((RelativeLayout) rootView, photoFrame, photoView,
          removeImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
