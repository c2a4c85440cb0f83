/*
 * Wraps the note_popup layout in typed fields for its root, close button, header and three text
 * views. inflate builds the tree from R.layout.note_popup and passes it to bind, which resolves
 * the children by id in a fixed order and throws on the first one missing.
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
import com.ralberex.mobile.controls.BBcomTextView;

public final class NotePopupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same object as rootView; bind takes it from the root itself and never looks it
   * up by id.
   */
  @NonNull
  public final RelativeLayout background;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final BBcomTextView message;

  @NonNull
  public final BBcomTextView note;

  @NonNull
  public final BBcomTextView weekDayLabel;

  private NotePopupBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout background,
      @NonNull ImageView closeButton, @NonNull RelativeLayout header,
      @NonNull BBcomTextView message, @NonNull BBcomTextView note,
      @NonNull BBcomTextView weekDayLabel) {
    this.rootView = rootView;
    this.background = background;
    this.closeButton = closeButton;
    this.header = header;
    this.message = message;
    this.note = note;
    this.weekDayLabel = weekDayLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotePopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because the root is added to it with
    // addView after detached inflation.
    View root = inflater.inflate(R.layout.note_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotePopupBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block; its id is then reported.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a RelativeLayout fails at once
      // with ClassCastException. background can therefore never be the view named as missing.
      RelativeLayout background = (RelativeLayout) rootView;

      // These ids are camelCase, so a failure reports names such as one ending in id/closeButton.
      id = R.id.closeButton;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.message;
      BBcomTextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.note;
      BBcomTextView note = rootView.findViewById(id);
      if (note == null) {
        break missingId;
      }

      id = R.id.weekDayLabel;
      BBcomTextView weekDayLabel = rootView.findViewById(id);
      if (weekDayLabel == null) {
        break missingId;
      }

      // rootView is passed both as the root and as background, which makes getRoot() and
      // background return one view.
      return new NotePopupBinding((RelativeLayout) rootView, background, closeButton, header,
          message, note, weekDayLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
