/*
 * Gives field access to the six required child views of the list_cell_fb_friend_to_invite layout
 * and to its RelativeLayout root. The inflate overloads inflate the layout and pass its root to
 * bind. bind looks up each child by id, in the same order as the fields, and either returns a
 * binding with all of them present or throws a NullPointerException naming the first id it could
 * not find.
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

public final class ListCellFbFriendToInviteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed only as View, so callers reach plain View methods without a cast.
   */
  @NonNull
  public final View dividerBar;

  @NonNull
  public final BBcomTextView fbUserLocation;

  @NonNull
  public final BBcomTextView fbUserName;

  @NonNull
  public final ImageView invitedIndicator;

  @NonNull
  public final RelativeLayout userDataContainer;

  @NonNull
  public final ImageView userImage;

  private ListCellFbFriendToInviteBinding(@NonNull RelativeLayout rootView,
      @NonNull View dividerBar, @NonNull BBcomTextView fbUserLocation,
      @NonNull BBcomTextView fbUserName, @NonNull ImageView invitedIndicator,
      @NonNull RelativeLayout userDataContainer, @NonNull ImageView userImage) {
    this.rootView = rootView;
    this.dividerBar = dividerBar;
    this.fbUserLocation = fbUserLocation;
    this.fbUserName = fbUserName;
    this.invitedIndicator = invitedIndicator;
    this.userDataContainer = userDataContainer;
    this.userImage = userImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListCellFbFriendToInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListCellFbFriendToInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root because attachToRoot is false. bind needs that root,
    // not the parent.
    View root = inflater.inflate(R.layout.list_cell_fb_friend_to_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListCellFbFriendToInviteBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // Lookups run in the order divider_bar, fb_user_location, fb_user_name, invited_indicator,
    // user_data_container, user_image. If both fb_user_name and user_image are absent, only
    // fb_user_name is reported, because the first break ends the block.
    missingId: {
      id = R.id.divider_bar;
      View dividerBar = rootView.findViewById(id);
      if (dividerBar == null) {
        break missingId;
      }

      id = R.id.fb_user_location;
      // findViewById infers its return type from the assignment, so a view with this id that is
      // not a BBcomTextView raises ClassCastException here rather than the missing-view exception.
      BBcomTextView fbUserLocation = rootView.findViewById(id);
      if (fbUserLocation == null) {
        break missingId;
      }

      id = R.id.fb_user_name;
      BBcomTextView fbUserName = rootView.findViewById(id);
      if (fbUserName == null) {
        break missingId;
      }

      id = R.id.invited_indicator;
      ImageView invitedIndicator = rootView.findViewById(id);
      if (invitedIndicator == null) {
        break missingId;
      }

      id = R.id.user_data_container;
      RelativeLayout userDataContainer = rootView.findViewById(id);
      if (userDataContainer == null) {
        break missingId;
      }

      id = R.id.user_image;
      ImageView userImage = rootView.findViewById(id);
      if (userImage == null) {
        break missingId;
      }

      // The root cast to RelativeLayout happens only after all six lookups succeed.
      return new ListCellFbFriendToInviteBinding((RelativeLayout) rootView, dividerBar,
          fbUserLocation, fbUserName, invitedIndicator, userDataContainer, userImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
