/*
 * Binds the add-photo header layout. inflate builds its RelativeLayout tree and passes it to bind,
 * which finds the cancel button, the subtitle view and the title view by ID and keeps them with
 * the root in final fields. The lookups run in a fixed order and stop at the first ID not found,
 * throwing a NullPointerException that names it, so a built instance never holds a null view.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomButton;
import com.ralberex.mobile.controls.BBcomTextView;

public final class IncludeAddPhotoHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BBcomButton cancelButton;

  @NonNull
  public final BBcomTextView subtitleView;

  @NonNull
  public final BBcomTextView titleView;

  private IncludeAddPhotoHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull BBcomButton cancelButton, @NonNull BBcomTextView subtitleView,
      @NonNull BBcomTextView titleView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeAddPhotoHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeAddPhotoHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the header root and not parent. When
    // attaching is asked for, addView does it below and needs a non-null parent.
    View root = inflater.inflate(R.layout.include_add_photo_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeAddPhotoHeaderBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the ID of the first missing view.
    int id;
    missingId: {
      // The lookups run cancelButton, then subtitleView, then titleView; if cancelButton is
      // missing, the other two are never checked.
      id = R.id.cancelButton;
      BBcomButton cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      BBcomTextView subtitleView = rootView.findViewById(id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.titleView;
      BBcomTextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other type fails this cast even when all three IDs
      // resolve.
      return new IncludeAddPhotoHeaderBinding((RelativeLayout) rootView, cancelButton,
          subtitleView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
