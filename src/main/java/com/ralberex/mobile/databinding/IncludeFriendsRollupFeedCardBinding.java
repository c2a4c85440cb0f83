/*
 * Binds the layout include_friends_rollup_feed_card, whose root is a HorizontalOverScrollView
 * wrapping a LinearLayout gallery. Because the root is the scroller, photoScroller and getRoot()
 * are the same view, and only friendsGallery needs a lookup by ID. inflate creates the view
 * detached, adds it to parent when asked, and calls bind.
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
import com.ralberex.mobile.controls.feeds.HorizontalOverScrollView;

public final class IncludeFriendsRollupFeedCardBinding implements ViewBinding {
  @NonNull
  private final HorizontalOverScrollView rootView;

  @NonNull
  public final LinearLayout friendsGallery;

  @NonNull
  public final HorizontalOverScrollView photoScroller;

  private IncludeFriendsRollupFeedCardBinding(@NonNull HorizontalOverScrollView rootView,
      @NonNull LinearLayout friendsGallery, @NonNull HorizontalOverScrollView photoScroller) {
    this.rootView = rootView;
    this.friendsGallery = friendsGallery;
    this.photoScroller = photoScroller;
  }

  @Override
  @NonNull
  public HorizontalOverScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeFriendsRollupFeedCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeFriendsRollupFeedCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the scroller root itself, not parent, which is what bind casts
    // below.
    View root = inflater.inflate(R.layout.include_friends_rollup_feed_card, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeFriendsRollupFeedCardBinding bind(@NonNull View rootView) {
    int id;
    // The block is left only when friends_gallery is absent; id then holds that ID for the error
    // below.
    missingId: {
      id = R.id.friends_gallery;
      LinearLayout friendsGallery = rootView.findViewById(id);
      if (friendsGallery == null) {
        break missingId;
      }

      // photoScroller is not searched for because it is the root; a root of another type throws
      // ClassCastException here.
      HorizontalOverScrollView photoScroller = (HorizontalOverScrollView) rootView;

      return new IncludeFriendsRollupFeedCardBinding((HorizontalOverScrollView) rootView,
          friendsGallery, photoScroller);
    }
    // The missing ID is turned into its resource name, ending in id/friends_gallery, which is the
    // only view this bind can report.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
