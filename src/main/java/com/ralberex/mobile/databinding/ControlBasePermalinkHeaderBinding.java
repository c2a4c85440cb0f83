/*
 * Binds the control_base_permalink_header layout, whose root is a LinearLayout, and exposes eight
 * child views: five text views for comment count, date, like count, real name and username, plus
 * the like button, the profile picture and a contents container. inflate builds the tree and
 * forwards its root to bind. bind finds each child in the order the fields are declared and builds
 * the binding only if all are present. The first missing child stops the lookup with a
 * NullPointerException naming its resource.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomTextView;

public final class ControlBasePermalinkHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BBcomTextView permalinkCommentsCount;

  @NonNull
  public final BBcomTextView permalinkDateTextView;

  @NonNull
  public final LinearLayout permalinkDynamicContentsContainer;

  @NonNull
  public final ImageView permalinkLikeButton;

  @NonNull
  public final BBcomTextView permalinkLikeCountTextView;

  @NonNull
  public final ImageView permalinkProfilePic;

  @NonNull
  public final BBcomTextView permalinkRealNameTextView;

  @NonNull
  public final BBcomTextView permalinkUsernameTextView;

  /**
   * Private, so every instance comes from bind, and all eight views are known to exist before any
   * field is assigned.
   */
  private ControlBasePermalinkHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull BBcomTextView permalinkCommentsCount, @NonNull BBcomTextView permalinkDateTextView,
      @NonNull LinearLayout permalinkDynamicContentsContainer,
      @NonNull ImageView permalinkLikeButton, @NonNull BBcomTextView permalinkLikeCountTextView,
      @NonNull ImageView permalinkProfilePic, @NonNull BBcomTextView permalinkRealNameTextView,
      @NonNull BBcomTextView permalinkUsernameTextView) {
    this.rootView = rootView;
    this.permalinkCommentsCount = permalinkCommentsCount;
    this.permalinkDateTextView = permalinkDateTextView;
    this.permalinkDynamicContentsContainer = permalinkDynamicContentsContainer;
    this.permalinkLikeButton = permalinkLikeButton;
    this.permalinkLikeCountTextView = permalinkLikeCountTextView;
    this.permalinkProfilePic = permalinkProfilePic;
    this.permalinkRealNameTextView = permalinkRealNameTextView;
    this.permalinkUsernameTextView = permalinkUsernameTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the header is neither attached nor given layout params from a
   * container. The caller must add it to a hierarchy itself.
   */
  @NonNull
  public static ControlBasePermalinkHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlBasePermalinkHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is hard-coded to false so the call returns the header's own root. A non-null parent
    // is still used to build that root's layout params.
    View root = inflater.inflate(R.layout.control_base_permalink_header, parent, false);
    // Adds the header as the last child of parent only when asked, after the tree is fully
    // inflated.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlBasePermalinkHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // A break from this block skips the return below and leaves id set to the lookup that failed.
    // Later IDs are never searched.
    missingId: {
      id = R.id.permalink_comments_count;
      BBcomTextView permalinkCommentsCount = rootView.findViewById(id);
      if (permalinkCommentsCount == null) {
        break missingId;
      }

      id = R.id.permalink_date_text_view;
      BBcomTextView permalinkDateTextView = rootView.findViewById(id);
      if (permalinkDateTextView == null) {
        break missingId;
      }

      id = R.id.permalink_dynamic_contents_container;
      LinearLayout permalinkDynamicContentsContainer = rootView.findViewById(id);
      if (permalinkDynamicContentsContainer == null) {
        break missingId;
      }

      id = R.id.permalink_like_button;
      ImageView permalinkLikeButton = rootView.findViewById(id);
      if (permalinkLikeButton == null) {
        break missingId;
      }

      id = R.id.permalink_like_count_text_view;
      BBcomTextView permalinkLikeCountTextView = rootView.findViewById(id);
      if (permalinkLikeCountTextView == null) {
        break missingId;
      }

      id = R.id.permalink_profile_pic;
      ImageView permalinkProfilePic = rootView.findViewById(id);
      if (permalinkProfilePic == null) {
        break missingId;
      }

      id = R.id.permalink_real_name_text_view;
      BBcomTextView permalinkRealNameTextView = rootView.findViewById(id);
      if (permalinkRealNameTextView == null) {
        break missingId;
      }

      id = R.id.permalink_username_text_view;
      BBcomTextView permalinkUsernameTextView = rootView.findViewById(id);
      if (permalinkUsernameTextView == null) {
        break missingId;
      }

      // All eight lookups succeeded. The cast requires the layout root to be a LinearLayout; any
      // other root type throws ClassCastException here.
      return new ControlBasePermalinkHeaderBinding((LinearLayout) rootView,
          permalinkCommentsCount, permalinkDateTextView, permalinkDynamicContentsContainer,
          permalinkLikeButton, permalinkLikeCountTextView, permalinkProfilePic,
          permalinkRealNameTextView, permalinkUsernameTextView);
    }
    // Turns the failing numeric ID into its resource name for the message. For example, if every
    // view up to the like button is found but permalink_like_button is missing, this names that ID
    // and the last three lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
