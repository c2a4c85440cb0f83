/*
 * Binds the list_cell_notification layout, exposing its divider, image and data containers, member
 * image, message and time text and arrow image along with its RelativeLayout root. inflate
 * inflates the layout and calls bind. bind looks up seven children by id in field order and throws
 * for the first one missing. The root is also published as notificationCellRoot.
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

public final class ListCellNotificationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so it offers only View methods without a cast.
   */
  @NonNull
  public final View dividerBar;

  @NonNull
  public final RelativeLayout imageContainer;

  @NonNull
  public final RelativeLayout memberDataContainer;

  @NonNull
  public final ImageView memberImageView;

  @NonNull
  public final BBcomTextView message;

  /**
   * The same object as rootView, made public because rootView itself is private and reachable only
   * through getRoot.
   */
  @NonNull
  public final RelativeLayout notificationCellRoot;

  @NonNull
  public final BBcomTextView time;

  @NonNull
  public final ImageView viewArrow;

  private ListCellNotificationBinding(@NonNull RelativeLayout rootView, @NonNull View dividerBar,
      @NonNull RelativeLayout imageContainer, @NonNull RelativeLayout memberDataContainer,
      @NonNull ImageView memberImageView, @NonNull BBcomTextView message,
      @NonNull RelativeLayout notificationCellRoot, @NonNull BBcomTextView time,
      @NonNull ImageView viewArrow) {
    this.rootView = rootView;
    this.dividerBar = dividerBar;
    this.imageContainer = imageContainer;
    this.memberDataContainer = memberDataContainer;
    this.memberImageView = memberImageView;
    this.message = message;
    this.notificationCellRoot = notificationCellRoot;
    this.time = time;
    this.viewArrow = viewArrow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListCellNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListCellNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, which bind needs.
    View root = inflater.inflate(R.layout.list_cell_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListCellNotificationBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // The order is divider_bar, image_container, member_data_container, member_image_view,
    // message, time, view_arrow. The first null result breaks out, and the throw names that id.
    missingId: {
      id = R.id.divider_bar;
      View dividerBar = rootView.findViewById(id);
      if (dividerBar == null) {
        break missingId;
      }

      id = R.id.image_container;
      RelativeLayout imageContainer = rootView.findViewById(id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.member_data_container;
      RelativeLayout memberDataContainer = rootView.findViewById(id);
      if (memberDataContainer == null) {
        break missingId;
      }

      id = R.id.member_image_view;
      ImageView memberImageView = rootView.findViewById(id);
      if (memberImageView == null) {
        break missingId;
      }

      id = R.id.message;
      BBcomTextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      // The root is taken directly rather than looked up, so id still holds message at this point.
      // A root that is not a RelativeLayout throws ClassCastException here, after the first five
      // lookups.
      RelativeLayout notificationCellRoot = (RelativeLayout) rootView;

      id = R.id.time;
      BBcomTextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.view_arrow;
      ImageView viewArrow = rootView.findViewById(id);
      if (viewArrow == null) {
        break missingId;
      }

      // rootView and notificationCellRoot receive the same object.
      return new ListCellNotificationBinding((RelativeLayout) rootView, dividerBar, imageContainer,
          memberDataContainer, memberImageView, message, notificationCellRoot, time, viewArrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
