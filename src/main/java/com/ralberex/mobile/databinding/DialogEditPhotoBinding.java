/*
 * Holds the four buttons of the dialog_edit_photo layout, found once by bind under its
 * LinearLayout root. The inflate overloads build that layout and then bind it, and callers reach
 * the buttons through the public final fields.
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
import com.ralberex.mobile.controls.BBcomButton;

public final class DialogEditPhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BBcomButton choosePhoto;

  @NonNull
  public final BBcomButton editPhoto;

  @NonNull
  public final BBcomButton removeImage;

  @NonNull
  public final BBcomButton takePhoto;

  private DialogEditPhotoBinding(@NonNull LinearLayout rootView, @NonNull BBcomButton choosePhoto,
      @NonNull BBcomButton editPhoto, @NonNull BBcomButton removeImage,
      @NonNull BBcomButton takePhoto) {
    this.rootView = rootView;
    this.choosePhoto = choosePhoto;
    this.editPhoto = editPhoto;
    this.removeImage = removeImage;
    this.takePhoto = takePhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout parameters for it while leaving the
    // add to the step below. attachToParent must therefore be false whenever parent is null.
    View root = inflater.inflate(R.layout.dialog_edit_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditPhotoBinding bind(@NonNull View rootView) {
    // Each missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      // Views are checked in this order, so with both edit_photo and take_photo missing the
      // exception names edit_photo.
      id = R.id.choose_photo;
      BBcomButton choosePhoto = (BBcomButton) rootView.findViewById(id);
      if (choosePhoto == null) {
        break missingId;
      }

      id = R.id.edit_photo;
      BBcomButton editPhoto = (BBcomButton) rootView.findViewById(id);
      if (editPhoto == null) {
        break missingId;
      }

      id = R.id.remove_image;
      BBcomButton removeImage = (BBcomButton) rootView.findViewById(id);
      if (removeImage == null) {
        break missingId;
      }

      id = R.id.take_photo;
      BBcomButton takePhoto = (BBcomButton) rootView.findViewById(id);
      if (takePhoto == null) {
        break missingId;
      }

      // The casts assume the root is a LinearLayout and each found view matches its field's type.
      // A mismatch fails with ClassCastException instead of the missing-view error.
      return new DialogEditPhotoBinding((LinearLayout) rootView, choosePhoto, editPhoto,
          removeImage, takePhoto);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
