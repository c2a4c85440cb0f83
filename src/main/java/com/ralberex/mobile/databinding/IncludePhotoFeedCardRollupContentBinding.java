/*
 * Wraps the inflated include_photo_feed_card_rollup_content layout, whose root is a LinearLayout,
 * and exposes its five required children (date, description, likes/comments and title text views
 * plus a horizontal pager) as final fields. Both inflate overloads end in bind, which looks up
 * every child by ID and builds the instance only when all five are present, throwing otherwise.
 * The private constructor makes bind the only way to get an instance.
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
import com.ralberex.mobile.controls.BBcomTextView;
import com.ralberex.mobile.controls.ViewMoreTextView;

public final class IncludePhotoFeedCardRollupContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BBcomTextView dateTextView;

  @NonNull
  public final ViewMoreTextView descriptionTextView;

  @NonNull
  public final BBcomTextView likesCommentsTextView;

  @NonNull
  public final BBcomHorizontalPager pager;

  @NonNull
  public final BBcomTextView titleTextView;

  private IncludePhotoFeedCardRollupContentBinding(@NonNull LinearLayout rootView,
      @NonNull BBcomTextView dateTextView, @NonNull ViewMoreTextView descriptionTextView,
      @NonNull BBcomTextView likesCommentsTextView, @NonNull BBcomHorizontalPager pager,
      @NonNull BBcomTextView titleTextView) {
    this.rootView = rootView;
    this.dateTextView = dateTextView;
    this.descriptionTextView = descriptionTextView;
    this.likesCommentsTextView = likesCommentsTextView;
    this.pager = pager;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludePhotoFeedCardRollupContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent means the root's own layout_ attributes are not resolved against any
    // container, so the returned view carries no parent-generated layout params until someone adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludePhotoFeedCardRollupContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent only supplies layout params and inflate returns
    // the layout root itself; passing attachToParent as true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.include_photo_feed_card_rollup_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludePhotoFeedCardRollupContentBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID here before searching, so a break leaves the ID of the first
    // missing view, checked in field order.
    int id;
    missingId: {
      id = R.id.date_text_view;
      BBcomTextView dateTextView = (BBcomTextView) rootView.findViewById(id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.description_text_view;
      ViewMoreTextView descriptionTextView = (ViewMoreTextView) rootView.findViewById(id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.likes_comments_text_view;
      BBcomTextView likesCommentsTextView = (BBcomTextView) rootView.findViewById(id);
      if (likesCommentsTextView == null) {
        break missingId;
      }

      id = R.id.pager;
      BBcomHorizontalPager pager = (BBcomHorizontalPager) rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      BBcomTextView titleTextView = (BBcomTextView) rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast assumes the supplied root is a LinearLayout; any other root throws
      // ClassCastException even when all five children are found.
      return new IncludePhotoFeedCardRollupContentBinding((LinearLayout) rootView, dateTextView,
          descriptionTextView, likesCommentsTextView, pager, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
