/*
 * Binds the fragment_preworkout_location_cell layout's checkbox image and name label. inflate
 * builds the tree and calls bind, which finds both views and wraps them with the RelativeLayout
 * root, or throws a NullPointerException naming the missing id.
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

public final class FragmentPreworkoutLocationCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView checkboxButton;

  @NonNull
  public final BBcomTextView gymNameLabel;

  private FragmentPreworkoutLocationCellBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView checkboxButton, @NonNull BBcomTextView gymNameLabel) {
    this.rootView = rootView;
    this.checkboxButton = checkboxButton;
    this.gymNameLabel = gymNameLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreworkoutLocationCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreworkoutLocationCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, a given parent supplies layout parameters without adding the cell.
    // Attachment happens only through the explicit addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_preworkout_location_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreworkoutLocationCellBinding bind(@NonNull View rootView) {
    // Looks up each required view; the id of the first missing one is reported.
    int id;
    // If checkboxButton is absent, the break leaves id at R.id.checkboxButton and gymNameLabel is
    // never looked up. On success, the return casts the root, so the layout's top element must be
    // a RelativeLayout.
    missingId: {
      id = R.id.checkboxButton;
      ImageView checkboxButton = rootView.findViewById(id);
      if (checkboxButton == null) {
        break missingId;
      }

      id = R.id.gymNameLabel;
      BBcomTextView gymNameLabel = rootView.findViewById(id);
      if (gymNameLabel == null) {
        break missingId;
      }

      return new FragmentPreworkoutLocationCellBinding((RelativeLayout) rootView, checkboxButton,
          gymNameLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
