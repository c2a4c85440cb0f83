/*
 * Binds the layout include_friend_feed_card, a RelativeLayout that holds an image container, a
 * member image and a member name. inflate builds the layout detached, adds it to parent when
 * asked, and passes it to bind. bind finds the three children by ID in order; the first one
 * missing ends the labeled block, and its ID is reported by name in a NullPointerException.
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

public final class IncludeFriendFeedCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout imageContainer;

  @NonNull
  public final ImageView memberImageView;

  @NonNull
  public final BBcomTextView memberName;

  private IncludeFriendFeedCardBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout imageContainer, @NonNull ImageView memberImageView,
      @NonNull BBcomTextView memberName) {
    this.rootView = rootView;
    this.imageContainer = imageContainer;
    this.memberImageView = memberImageView;
    this.memberName = memberName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeFriendFeedCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeFriendFeedCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, inflate returns the card's root rather than parent, so bind
    // searches the right tree.
    View root = inflater.inflate(R.layout.include_friend_feed_card, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeFriendFeedCardBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block early means a required child was not found, and id still holds that
    // child's ID.
    missingId: {
      id = R.id.image_container;
      RelativeLayout imageContainer = rootView.findViewById(id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.member_image_view;
      ImageView memberImageView = rootView.findViewById(id);
      if (memberImageView == null) {
        break missingId;
      }

      id = R.id.member_name;
      BBcomTextView memberName = rootView.findViewById(id);
      if (memberName == null) {
        break missingId;
      }

      // A successful bind needs all three children present and a RelativeLayout root; a different
      // root type throws ClassCastException at this cast.
      return new IncludeFriendFeedCardBinding((RelativeLayout) rootView, imageContainer,
          memberImageView, memberName);
    }
    // The numeric ID is resolved to its resource name, for example one ending in id/member_name,
    // so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
