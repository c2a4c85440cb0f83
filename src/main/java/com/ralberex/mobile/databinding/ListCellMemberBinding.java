/*
 * Binds the list_cell_member layout, whose RelativeLayout root holds two BBcomTextView buttons,
 * three divider views, a data container and an arrow image. The inflate overloads inflate and
 * defer to bind. bind runs seven id lookups in field order and throws a NullPointerException
 * naming the first absent id. The root itself is exposed both through getRoot and as
 * memberCellRoot.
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

public final class ListCellMemberBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BBcomTextView addAsFriendButton;

  /**
   * buttonsDivider, dividerBar and dividerBar2 are plain Views, so only View methods are available
   * on them without a cast.
   */
  @NonNull
  public final View buttonsDivider;

  @NonNull
  public final View dividerBar;

  @NonNull
  public final View dividerBar2;

  @NonNull
  public final BBcomTextView followButton;

  /**
   * Holds the same object as rootView, not a separate child, so changes made through it affect the
   * whole cell.
   */
  @NonNull
  public final RelativeLayout memberCellRoot;

  @NonNull
  public final RelativeLayout memberDataContainer;

  @NonNull
  public final ImageView viewArrow;

  private ListCellMemberBinding(@NonNull RelativeLayout rootView,
      @NonNull BBcomTextView addAsFriendButton, @NonNull View buttonsDivider,
      @NonNull View dividerBar, @NonNull View dividerBar2, @NonNull BBcomTextView followButton,
      @NonNull RelativeLayout memberCellRoot, @NonNull RelativeLayout memberDataContainer,
      @NonNull ImageView viewArrow) {
    this.rootView = rootView;
    this.addAsFriendButton = addAsFriendButton;
    this.buttonsDivider = buttonsDivider;
    this.dividerBar = dividerBar;
    this.dividerBar2 = dividerBar2;
    this.followButton = followButton;
    this.memberCellRoot = memberCellRoot;
    this.memberDataContainer = memberDataContainer;
    this.viewArrow = viewArrow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListCellMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListCellMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root because attachToRoot is false, and bind relies on
    // receiving that root.
    View root = inflater.inflate(R.layout.list_cell_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListCellMemberBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // Lookups go add_as_friend_button, buttons_divider, divider_bar, divider_bar_2, follow_button,
    // member_data_container, view_arrow. If buttons_divider and view_arrow are both absent, the
    // exception names only buttons_divider.
    missingId: {
      id = R.id.add_as_friend_button;
      BBcomTextView addAsFriendButton = rootView.findViewById(id);
      if (addAsFriendButton == null) {
        break missingId;
      }

      id = R.id.buttons_divider;
      View buttonsDivider = rootView.findViewById(id);
      if (buttonsDivider == null) {
        break missingId;
      }

      id = R.id.divider_bar;
      View dividerBar = rootView.findViewById(id);
      if (dividerBar == null) {
        break missingId;
      }

      id = R.id.divider_bar_2;
      View dividerBar2 = rootView.findViewById(id);
      if (dividerBar2 == null) {
        break missingId;
      }

      id = R.id.follow_button;
      BBcomTextView followButton = rootView.findViewById(id);
      if (followButton == null) {
        break missingId;
      }

      // No lookup is done for this field, so it cannot be reported missing and id is left
      // unchanged. If the root is not a RelativeLayout, ClassCastException is thrown here, but
      // only after the first five lookups have passed, so a missing view earlier in the order is
      // still reported first.
      RelativeLayout memberCellRoot = (RelativeLayout) rootView;

      id = R.id.member_data_container;
      RelativeLayout memberDataContainer = rootView.findViewById(id);
      if (memberDataContainer == null) {
        break missingId;
      }

      id = R.id.view_arrow;
      ImageView viewArrow = rootView.findViewById(id);
      if (viewArrow == null) {
        break missingId;
      }

      // The same root is passed twice: once as rootView and once as memberCellRoot.
      return new ListCellMemberBinding((RelativeLayout) rootView, addAsFriendButton, buttonsDivider,
          dividerBar, dividerBar2, followButton, memberCellRoot, memberDataContainer, viewArrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
