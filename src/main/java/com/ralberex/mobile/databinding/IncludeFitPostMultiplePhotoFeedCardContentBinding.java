/*
 * Gives typed access to the description text view and horizontal pager of the
 * include_fit_post_multiple_photo_feed_card_content layout. inflate creates the layout and hands
 * its root to bind. bind finds both children by id, description first, and either returns the
 * binding or throws naming the first one missing.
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
import com.ralberex.mobile.controls.BBcomHorizontalPager;
import com.ralberex.mobile.controls.ViewMoreTextView;

public final class IncludeFitPostMultiplePhotoFeedCardContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewMoreTextView descriptionTextView;

  @NonNull
  public final BBcomHorizontalPager pager;

  private IncludeFitPostMultiplePhotoFeedCardContentBinding(@NonNull LinearLayout rootView,
      @NonNull ViewMoreTextView descriptionTextView, @NonNull BBcomHorizontalPager pager) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.pager = pager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeFitPostMultiplePhotoFeedCardContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeFitPostMultiplePhotoFeedCardContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout root rather than parent, which bind needs; when
    // attaching, parent must not be null.
    View root = inflater.inflate(R.layout.include_fit_post_multiple_photo_feed_card_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeFitPostMultiplePhotoFeedCardContentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      // Setting id before the lookup lets a break report description_text_view, or pager if only
      // that one is absent.
      id = R.id.description_text_view;
      ViewMoreTextView descriptionTextView = rootView.findViewById(id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.pager;
      BBcomHorizontalPager pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      // The root must be a LinearLayout; the cast runs only once both children are found.
      return new IncludeFitPostMultiplePhotoFeedCardContentBinding((LinearLayout) rootView,
          descriptionTextView, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
