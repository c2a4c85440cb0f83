/*
 * Gives typed access to seven views of the add_photo_source layout under a RelativeLayout root.
 * inflate builds the tree and calls bind, which looks up each view by id in turn, with no included
 * sections to wrap, and passes them to the private constructor. A missing view ends with a
 * NullPointerException naming its id.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomButton;
import com.ralberex.mobile.controls.BBcomTextView;

public final class AddPhotoSourceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BBcomTextView addPhotoLabel;

  @NonNull
  public final ImageView cameraIcon;

  @NonNull
  public final BBcomButton cancelButton;

  /**
   * closeButton is an ImageView while cancelButton is a BBcomButton. The binding only holds both
   * and sets no click handling on either.
   */
  @NonNull
  public final ImageView closeButton;

  /**
   * Typed LinearLayout: bind reads relativeLayout1 into this type, so a view of any other class
   * under that id throws ClassCastException there rather than a missing-view error.
   */
  @NonNull
  public final LinearLayout relativeLayout1;

  @NonNull
  public final BBcomButton selectFromLibraryButton;

  @NonNull
  public final BBcomButton takePhotoButton;

  private AddPhotoSourceBinding(@NonNull RelativeLayout rootView,
      @NonNull BBcomTextView addPhotoLabel, @NonNull ImageView cameraIcon,
      @NonNull BBcomButton cancelButton, @NonNull ImageView closeButton,
      @NonNull LinearLayout relativeLayout1, @NonNull BBcomButton selectFromLibraryButton,
      @NonNull BBcomButton takePhotoButton) {
    this.rootView = rootView;
    this.addPhotoLabel = addPhotoLabel;
    this.cameraIcon = cameraIcon;
    this.cancelButton = cancelButton;
    this.closeButton = closeButton;
    this.relativeLayout1 = relativeLayout1;
    this.selectFromLibraryButton = selectFromLibraryButton;
    this.takePhotoButton = takePhotoButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddPhotoSourceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no layout params from a parent and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddPhotoSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the returned view is the layout root that bind casts to
    // RelativeLayout; with true, inflate would return parent instead.
    View root = inflater.inflate(R.layout.add_photo_source, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddPhotoSourceBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one leaves the block and its id is reported.
    int id;
    missingId: {
      id = R.id.addPhotoLabel;
      BBcomTextView addPhotoLabel = rootView.findViewById(id);
      if (addPhotoLabel == null) {
        break missingId;
      }

      id = R.id.cameraIcon;
      ImageView cameraIcon = rootView.findViewById(id);
      if (cameraIcon == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      BBcomButton cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.relativeLayout1;
      LinearLayout relativeLayout1 = rootView.findViewById(id);
      if (relativeLayout1 == null) {
        break missingId;
      }

      id = R.id.selectFromLibraryButton;
      BBcomButton selectFromLibraryButton = rootView.findViewById(id);
      if (selectFromLibraryButton == null) {
        break missingId;
      }

      id = R.id.takePhotoButton;
      BBcomButton takePhotoButton = rootView.findViewById(id);
      if (takePhotoButton == null) {
        break missingId;
      }

      // The root cast happens only after all seven lookups pass; a root that is not a
      // RelativeLayout then throws ClassCastException.
      return new AddPhotoSourceBinding((RelativeLayout) rootView, addPhotoLabel, cameraIcon,
          cancelButton, closeButton, relativeLayout1, selectFromLibraryButton, takePhotoButton);
    }
    // Lookups run in the order shown, so with cancelButton and takePhotoButton both missing, the
    // message names only cancelButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
