/*
 * Gives field access to the name and username text views and the profile image of the
 * list_cell_simple_member_info layout, plus its RelativeLayout root. inflate inflates the layout
 * and calls bind. bind finds the three children by id in field order and throws a
 * NullPointerException with the first missing id, so a returned binding has every field set.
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

public final class ListCellSimpleMemberInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BBcomTextView name;

  @NonNull
  public final ImageView profileImage;

  @NonNull
  public final BBcomTextView username;

  private ListCellSimpleMemberInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull BBcomTextView name, @NonNull ImageView profileImage,
      @NonNull BBcomTextView username) {
    this.rootView = rootView;
    this.name = name;
    this.profileImage = profileImage;
    this.username = username;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListCellSimpleMemberInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListCellSimpleMemberInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the returned view is the layout root that bind searches and
    // casts.
    View root = inflater.inflate(R.layout.list_cell_simple_member_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListCellSimpleMemberInfoBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // The lookups run name, profile_image, username, and a break at any of them skips the return.
    // The exception then names the id that was just looked up.
    missingId: {
      id = R.id.name;
      BBcomTextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.profile_image;
      ImageView profileImage = rootView.findViewById(id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.username;
      BBcomTextView username = rootView.findViewById(id);
      if (username == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout makes this cast throw ClassCastException after all
      // lookups have passed.
      return new ListCellSimpleMemberInfoBinding((RelativeLayout) rootView, name, profileImage,
          username);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
