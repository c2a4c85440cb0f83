/*
 * Holds direct references to the thirty child views of the photo permalink layout, whose root is a
 * RelativeLayout, so callers read and update them as fields instead of searching by id each time.
 * Both inflate overloads build the view tree and then pass it to bind, which is also the entry
 * point when the tree already exists. bind looks each child up in a fixed order and constructs the
 * binding only after every lookup has returned a view. The first missing one ends binding with a
 * NullPointerException carrying that view's resource name. All fields are final, so a binding
 * stays tied to the one view tree it was built from.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomTextView;
import com.ralberex.mobile.controls.MentionedUsersTextView;
import com.ralberex.mobile.controls.feeds.PermalinkPhotoView;

public final class FragmentPermalinkPhotoBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot; it is typed as RelativeLayout because bind
   * casts the root it receives to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The fields typed as plain View (the dividers, the separators and the size guide) accept any
   * view class with the matching id, since every view is assignable to View.
   */
  @NonNull
  public final View bottomDivider;

  /**
   * Typed as a LinearLayout rather than a button class. findViewById's result is cast on
   * assignment in bind, so the layout must declare a LinearLayout or subclass under this id or
   * binding throws ClassCastException.
   */
  @NonNull
  public final LinearLayout likeButton;

  @NonNull
  public final ImageView likeIconView;

  @NonNull
  public final BBcomTextView likeTextView;

  @NonNull
  public final RelativeLayout photoPermalinkBottomContainer;

  @NonNull
  public final BBcomTextView photoPermalinkCategoryLabel;

  @NonNull
  public final LinearLayout photoPermalinkCategorySubcategoryContainer;

  @NonNull
  public final BBcomTextView photoPermalinkCategoryText;

  @NonNull
  public final BBcomTextView photoPermalinkCommentsText;

  @NonNull
  public final RelativeLayout photoPermalinkDataContainer;

  @NonNull
  public final BBcomTextView photoPermalinkDateText;

  /**
   * Typed as the custom MentionedUsersTextView, so the layout element under this id must be that
   * class or a subclass; a plain text view there fails the implicit cast in bind.
   */
  @NonNull
  public final MentionedUsersTextView photoPermalinkDescriptionText;

  @NonNull
  public final PermalinkPhotoView photoPermalinkImageContainer;

  @NonNull
  public final LinearLayout photoPermalinkLikesCommentsContainer;

  @NonNull
  public final View photoPermalinkLikesCommentsSeparator;

  @NonNull
  public final BBcomTextView photoPermalinkLikesText;

  @NonNull
  public final LinearLayout photoPermalinkPoseContainer;

  @NonNull
  public final BBcomTextView photoPermalinkPoseText;

  @NonNull
  public final BBcomTextView photoPermalinkRatingText;

  @NonNull
  public final LinearLayout photoPermalinkRatingTitleLayout;

  @NonNull
  public final View photoPermalinkReportSeparator;

  @NonNull
  public final BBcomTextView photoPermalinkReportText;

  @NonNull
  public final View photoPermalinkSizeGuide;

  @NonNull
  public final BBcomTextView photoPermalinkSubcategoryLabel;

  @NonNull
  public final BBcomTextView photoPermalinkSubcategoryText;

  @NonNull
  public final BBcomTextView photoPermalinkTitleText;

  @NonNull
  public final LinearLayout photoPermalinkTopBar;

  @NonNull
  public final BBcomTextView ratingsCommentsText;

  @NonNull
  public final View topDivider;

  @NonNull
  public final BBcomTextView viewProfileText;

  /**
   * Takes the root plus thirty children in the same order that bind looks them up. Only bind calls
   * it, so every argument has already passed a null check.
   */
  private FragmentPermalinkPhotoBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomDivider, @NonNull LinearLayout likeButton,
      @NonNull ImageView likeIconView, @NonNull BBcomTextView likeTextView,
      @NonNull RelativeLayout photoPermalinkBottomContainer,
      @NonNull BBcomTextView photoPermalinkCategoryLabel,
      @NonNull LinearLayout photoPermalinkCategorySubcategoryContainer,
      @NonNull BBcomTextView photoPermalinkCategoryText,
      @NonNull BBcomTextView photoPermalinkCommentsText,
      @NonNull RelativeLayout photoPermalinkDataContainer,
      @NonNull BBcomTextView photoPermalinkDateText,
      @NonNull MentionedUsersTextView photoPermalinkDescriptionText,
      @NonNull PermalinkPhotoView photoPermalinkImageContainer,
      @NonNull LinearLayout photoPermalinkLikesCommentsContainer,
      @NonNull View photoPermalinkLikesCommentsSeparator,
      @NonNull BBcomTextView photoPermalinkLikesText,
      @NonNull LinearLayout photoPermalinkPoseContainer,
      @NonNull BBcomTextView photoPermalinkPoseText,
      @NonNull BBcomTextView photoPermalinkRatingText,
      @NonNull LinearLayout photoPermalinkRatingTitleLayout,
      @NonNull View photoPermalinkReportSeparator,
      @NonNull BBcomTextView photoPermalinkReportText, @NonNull View photoPermalinkSizeGuide,
      @NonNull BBcomTextView photoPermalinkSubcategoryLabel,
      @NonNull BBcomTextView photoPermalinkSubcategoryText,
      @NonNull BBcomTextView photoPermalinkTitleText,
      @NonNull LinearLayout photoPermalinkTopBar, @NonNull BBcomTextView ratingsCommentsText,
      @NonNull View topDivider, @NonNull BBcomTextView viewProfileText) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.likeButton = likeButton;
    this.likeIconView = likeIconView;
    this.likeTextView = likeTextView;
    this.photoPermalinkBottomContainer = photoPermalinkBottomContainer;
    this.photoPermalinkCategoryLabel = photoPermalinkCategoryLabel;
    this.photoPermalinkCategorySubcategoryContainer = photoPermalinkCategorySubcategoryContainer;
    this.photoPermalinkCategoryText = photoPermalinkCategoryText;
    this.photoPermalinkCommentsText = photoPermalinkCommentsText;
    this.photoPermalinkDataContainer = photoPermalinkDataContainer;
    this.photoPermalinkDateText = photoPermalinkDateText;
    this.photoPermalinkDescriptionText = photoPermalinkDescriptionText;
    this.photoPermalinkImageContainer = photoPermalinkImageContainer;
    this.photoPermalinkLikesCommentsContainer = photoPermalinkLikesCommentsContainer;
    this.photoPermalinkLikesCommentsSeparator = photoPermalinkLikesCommentsSeparator;
    this.photoPermalinkLikesText = photoPermalinkLikesText;
    this.photoPermalinkPoseContainer = photoPermalinkPoseContainer;
    this.photoPermalinkPoseText = photoPermalinkPoseText;
    this.photoPermalinkRatingText = photoPermalinkRatingText;
    this.photoPermalinkRatingTitleLayout = photoPermalinkRatingTitleLayout;
    this.photoPermalinkReportSeparator = photoPermalinkReportSeparator;
    this.photoPermalinkReportText = photoPermalinkReportText;
    this.photoPermalinkSizeGuide = photoPermalinkSizeGuide;
    this.photoPermalinkSubcategoryLabel = photoPermalinkSubcategoryLabel;
    this.photoPermalinkSubcategoryText = photoPermalinkSubcategoryText;
    this.photoPermalinkTitleText = photoPermalinkTitleText;
    this.photoPermalinkTopBar = photoPermalinkTopBar;
    this.ratingsCommentsText = ratingsCommentsText;
    this.topDivider = topDivider;
    this.viewProfileText = viewProfileText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the exact view that bind received, not a copy, so the bound fields are all
    // descendants of this object.
    return rootView;
  }

  @NonNull
  public static FragmentPermalinkPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root gets no layout params from a container and is not attached
    // anywhere until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPermalinkPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent is used only to build the root's layout params; false keeps the inflater
    // from attaching, so the returned view is the layout root itself.
    View root = inflater.inflate(R.layout.fragment_permalink_photo, parent, false);
    if (attachToParent) {
      // addView keeps the layout params the inflater produced from parent, so the root is sized as
      // the layout declares. This line needs parent to be non-null whenever attachToParent is
      // true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPermalinkPhotoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block lets any of the thirty checks jump past the constructor straight to the
    // error path, without thirty levels of nested ifs.
    missingId: {
      // Lookups run in alphabetical order of id name, matching the field and constructor order.
      // Because the first null ends the block, only the earliest missing view is reported. For
      // example, if both like_button and top_divider are absent, the message names like_button.
      id = R.id.bottom_divider;
      View bottomDivider = rootView.findViewById(id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.like_button;
      LinearLayout likeButton = rootView.findViewById(id);
      if (likeButton == null) {
        break missingId;
      }

      id = R.id.like_icon_view;
      ImageView likeIconView = rootView.findViewById(id);
      if (likeIconView == null) {
        break missingId;
      }

      id = R.id.like_text_view;
      BBcomTextView likeTextView = rootView.findViewById(id);
      if (likeTextView == null) {
        break missingId;
      }

      id = R.id.photo_permalink_bottom_container;
      RelativeLayout photoPermalinkBottomContainer = rootView.findViewById(id);
      if (photoPermalinkBottomContainer == null) {
        break missingId;
      }

      id = R.id.photo_permalink_category_label;
      BBcomTextView photoPermalinkCategoryLabel = rootView.findViewById(id);
      if (photoPermalinkCategoryLabel == null) {
        break missingId;
      }

      id = R.id.photo_permalink_category_subcategory_container;
      LinearLayout photoPermalinkCategorySubcategoryContainer = rootView.findViewById(id);
      if (photoPermalinkCategorySubcategoryContainer == null) {
        break missingId;
      }

      id = R.id.photo_permalink_category_text;
      BBcomTextView photoPermalinkCategoryText = rootView.findViewById(id);
      if (photoPermalinkCategoryText == null) {
        break missingId;
      }

      id = R.id.photo_permalink_comments_text;
      BBcomTextView photoPermalinkCommentsText = rootView.findViewById(id);
      if (photoPermalinkCommentsText == null) {
        break missingId;
      }

      id = R.id.photo_permalink_data_container;
      RelativeLayout photoPermalinkDataContainer = rootView.findViewById(id);
      if (photoPermalinkDataContainer == null) {
        break missingId;
      }

      id = R.id.photo_permalink_date_text;
      BBcomTextView photoPermalinkDateText = rootView.findViewById(id);
      if (photoPermalinkDateText == null) {
        break missingId;
      }

      // findViewById searches rootView and all its descendants, so these views may sit at any
      // depth. If several share one id, only one of them is bound.
      id = R.id.photo_permalink_description_text;
      MentionedUsersTextView photoPermalinkDescriptionText = rootView.findViewById(id);
      if (photoPermalinkDescriptionText == null) {
        break missingId;
      }

      // The assignment casts the found view to PermalinkPhotoView. A view of another class under
      // this id throws ClassCastException here, not the NullPointerException used for absent ids.
      id = R.id.photo_permalink_image_container;
      PermalinkPhotoView photoPermalinkImageContainer = rootView.findViewById(id);
      if (photoPermalinkImageContainer == null) {
        break missingId;
      }

      id = R.id.photo_permalink_likes_comments_container;
      LinearLayout photoPermalinkLikesCommentsContainer = rootView.findViewById(id);
      if (photoPermalinkLikesCommentsContainer == null) {
        break missingId;
      }

      id = R.id.photo_permalink_likes_comments_separator;
      View photoPermalinkLikesCommentsSeparator = rootView.findViewById(id);
      if (photoPermalinkLikesCommentsSeparator == null) {
        break missingId;
      }

      id = R.id.photo_permalink_likes_text;
      BBcomTextView photoPermalinkLikesText = rootView.findViewById(id);
      if (photoPermalinkLikesText == null) {
        break missingId;
      }

      id = R.id.photo_permalink_pose_container;
      LinearLayout photoPermalinkPoseContainer = rootView.findViewById(id);
      if (photoPermalinkPoseContainer == null) {
        break missingId;
      }

      id = R.id.photo_permalink_pose_text;
      BBcomTextView photoPermalinkPoseText = rootView.findViewById(id);
      if (photoPermalinkPoseText == null) {
        break missingId;
      }

      id = R.id.photo_permalink_rating_text;
      BBcomTextView photoPermalinkRatingText = rootView.findViewById(id);
      if (photoPermalinkRatingText == null) {
        break missingId;
      }

      id = R.id.photo_permalink_rating_title_layout;
      LinearLayout photoPermalinkRatingTitleLayout = rootView.findViewById(id);
      if (photoPermalinkRatingTitleLayout == null) {
        break missingId;
      }

      id = R.id.photo_permalink_report_separator;
      View photoPermalinkReportSeparator = rootView.findViewById(id);
      if (photoPermalinkReportSeparator == null) {
        break missingId;
      }

      id = R.id.photo_permalink_report_text;
      BBcomTextView photoPermalinkReportText = rootView.findViewById(id);
      if (photoPermalinkReportText == null) {
        break missingId;
      }

      // Bound as a plain View; as with the dividers and separators, only its presence is checked,
      // not its class.
      id = R.id.photo_permalink_size_guide;
      View photoPermalinkSizeGuide = rootView.findViewById(id);
      if (photoPermalinkSizeGuide == null) {
        break missingId;
      }

      id = R.id.photo_permalink_subcategory_label;
      BBcomTextView photoPermalinkSubcategoryLabel = rootView.findViewById(id);
      if (photoPermalinkSubcategoryLabel == null) {
        break missingId;
      }

      id = R.id.photo_permalink_subcategory_text;
      BBcomTextView photoPermalinkSubcategoryText = rootView.findViewById(id);
      if (photoPermalinkSubcategoryText == null) {
        break missingId;
      }

      id = R.id.photo_permalink_title_text;
      BBcomTextView photoPermalinkTitleText = rootView.findViewById(id);
      if (photoPermalinkTitleText == null) {
        break missingId;
      }

      id = R.id.photo_permalink_top_bar;
      LinearLayout photoPermalinkTopBar = rootView.findViewById(id);
      if (photoPermalinkTopBar == null) {
        break missingId;
      }

      id = R.id.ratings_comments_text;
      BBcomTextView ratingsCommentsText = rootView.findViewById(id);
      if (ratingsCommentsText == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = rootView.findViewById(id);
      if (topDivider == null) {
        break missingId;
      }

      // Last lookup; once it passes, all thirty children exist and the constructor below can run.
      id = R.id.view_profile_text;
      BBcomTextView viewProfileText = rootView.findViewById(id);
      if (viewProfileText == null) {
        break missingId;
      }

      // The cast requires the root handed to bind to be a RelativeLayout; any other root class
      // throws ClassCastException after all lookups have already succeeded.
      return new FragmentPermalinkPhotoBinding((RelativeLayout) rootView, bottomDivider, likeButton,
          likeIconView, likeTextView, photoPermalinkBottomContainer, photoPermalinkCategoryLabel,
          photoPermalinkCategorySubcategoryContainer, photoPermalinkCategoryText,
          photoPermalinkCommentsText, photoPermalinkDataContainer, photoPermalinkDateText,
          photoPermalinkDescriptionText, photoPermalinkImageContainer,
          photoPermalinkLikesCommentsContainer, photoPermalinkLikesCommentsSeparator,
          photoPermalinkLikesText, photoPermalinkPoseContainer, photoPermalinkPoseText,
          photoPermalinkRatingText, photoPermalinkRatingTitleLayout, photoPermalinkReportSeparator,
          photoPermalinkReportText, photoPermalinkSizeGuide, photoPermalinkSubcategoryLabel,
          photoPermalinkSubcategoryText, photoPermalinkTitleText, photoPermalinkTopBar,
          ratingsCommentsText, topDivider, viewProfileText);
    }
    // Only reached through a break, so id still holds the failed lookup's value. For example,
    // after a miss on photo_permalink_pose_text, the message ends in that id's package:type/entry
    // name. If the id somehow had no name, getResourceName would throw Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
