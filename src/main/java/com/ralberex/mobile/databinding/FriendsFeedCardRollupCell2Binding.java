/*
 * Binds a small rollup cell layout holding a member image and a member name under a LinearLayout
 * root. bind looks up both children once and stores them in final fields. Both inflate overloads
 * end in bind. A missing child makes bind throw a NullPointerException naming that id.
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

public final class FriendsFeedCardRollupCell2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView memberImageView;

  @NonNull
  public final BBcomTextView memberName;

  /**
   * Only bind calls this private constructor, after both children were found, so neither field is
   * null.
   */
  private FriendsFeedCardRollupCell2Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView memberImageView, @NonNull BBcomTextView memberName) {
    this.rootView = rootView;
    this.memberImageView = memberImageView;
    this.memberName = memberName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FriendsFeedCardRollupCell2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the cell root gets no parent-derived layout params and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FriendsFeedCardRollupCell2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens separately through addView, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.friends_feed_card_rollup_cell2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FriendsFeedCardRollupCell2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The image is checked before the name. If both are missing, member_image_view is the id in
    // the exception.
    missingId: {
      ImageView memberImageView = rootView.findViewById(R.id.member_image_view);
      if (memberImageView == null) {
        id = R.id.member_image_view;
        break missingId;
      }
      BBcomTextView memberName = rootView.findViewById(R.id.member_name);
      if (memberName == null) {
        id = R.id.member_name;
        break missingId;
      }
      // The root must be a LinearLayout, or this cast throws ClassCastException after the lookups
      // succeed.
      return new FriendsFeedCardRollupCell2Binding((LinearLayout) rootView, memberImageView,
          memberName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
