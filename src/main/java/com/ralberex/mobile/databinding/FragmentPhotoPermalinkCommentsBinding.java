/*
 * Wraps the photo comments layout so each of its views can be reached through a typed final field
 * instead of repeated id lookups. Callers either inflate the layout through one of the inflate
 * methods or hand an existing root to bind. Both paths end in bind, which looks up every required
 * view under the root and only then calls the private constructor. Because bind throws instead of
 * returning when any lookup fails, every instance holds non-null references to all twenty-four
 * child views plus the root RelativeLayout. The binding keeps no other state and does no lookups
 * after it is built.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomEditText;
import com.ralberex.mobile.controls.BBcomTextView;
import com.ralberex.mobile.controls.MakeMeSquareTextView;

public final class FragmentPhotoPermalinkCommentsBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which hands back this same object, not a new lookup.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView atMentionList;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final LinearLayout closeButton;

  @NonNull
  public final ListView commentsList;

  @NonNull
  public final BBcomTextView commentsTextView;

  @NonNull
  public final BBcomTextView disabledOverlay;

  @NonNull
  public final BBcomEditText permalinkCommentInput;

  @NonNull
  public final TextView permalinkPostButton;

  @NonNull
  public final RelativeLayout permalinkPostCommentLayout;

  @NonNull
  public final LinearLayout photoCommentRateBoxLayout;

  @NonNull
  public final BBcomTextView photoCommentRateText;

  /**
   * The ten rating cells are separate fields rather than an array, so code that treats them as a
   * scale must list them itself. photoRating10 sits between photoRating1 and photoRating2, here
   * and in bind, because the order follows the names and not the numbers.
   */
  @NonNull
  public final MakeMeSquareTextView photoRating1;

  @NonNull
  public final MakeMeSquareTextView photoRating10;

  @NonNull
  public final MakeMeSquareTextView photoRating2;

  @NonNull
  public final MakeMeSquareTextView photoRating3;

  @NonNull
  public final MakeMeSquareTextView photoRating4;

  @NonNull
  public final MakeMeSquareTextView photoRating5;

  @NonNull
  public final MakeMeSquareTextView photoRating6;

  @NonNull
  public final MakeMeSquareTextView photoRating7;

  @NonNull
  public final MakeMeSquareTextView photoRating8;

  @NonNull
  public final MakeMeSquareTextView photoRating9;

  /**
   * ratingCoverup and ratingSeparatorLine are typed as plain View, so bind accepts any view with
   * those ids, and callers get only View methods unless they cast.
   */
  @NonNull
  public final View ratingCoverup;

  @NonNull
  public final View ratingSeparatorLine;

  @NonNull
  public final RelativeLayout topLayout;

  /**
   * Private, so bind is the only way to create an instance. Many parameters share a type, so
   * swapping two arguments in the call from bind would still compile and silently mix up the
   * fields.
   */
  private FragmentPhotoPermalinkCommentsBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView atMentionList, @NonNull LinearLayout bottomLayout,
      @NonNull LinearLayout closeButton, @NonNull ListView commentsList,
      @NonNull BBcomTextView commentsTextView, @NonNull BBcomTextView disabledOverlay,
      @NonNull BBcomEditText permalinkCommentInput, @NonNull TextView permalinkPostButton,
      @NonNull RelativeLayout permalinkPostCommentLayout,
      @NonNull LinearLayout photoCommentRateBoxLayout, @NonNull BBcomTextView photoCommentRateText,
      @NonNull MakeMeSquareTextView photoRating1, @NonNull MakeMeSquareTextView photoRating10,
      @NonNull MakeMeSquareTextView photoRating2, @NonNull MakeMeSquareTextView photoRating3,
      @NonNull MakeMeSquareTextView photoRating4, @NonNull MakeMeSquareTextView photoRating5,
      @NonNull MakeMeSquareTextView photoRating6, @NonNull MakeMeSquareTextView photoRating7,
      @NonNull MakeMeSquareTextView photoRating8, @NonNull MakeMeSquareTextView photoRating9,
      @NonNull View ratingCoverup, @NonNull View ratingSeparatorLine,
      @NonNull RelativeLayout topLayout) {
    this.rootView = rootView;
    this.atMentionList = atMentionList;
    this.bottomLayout = bottomLayout;
    this.closeButton = closeButton;
    this.commentsList = commentsList;
    this.commentsTextView = commentsTextView;
    this.disabledOverlay = disabledOverlay;
    this.permalinkCommentInput = permalinkCommentInput;
    this.permalinkPostButton = permalinkPostButton;
    this.permalinkPostCommentLayout = permalinkPostCommentLayout;
    this.photoCommentRateBoxLayout = photoCommentRateBoxLayout;
    this.photoCommentRateText = photoCommentRateText;
    this.photoRating1 = photoRating1;
    this.photoRating10 = photoRating10;
    this.photoRating2 = photoRating2;
    this.photoRating3 = photoRating3;
    this.photoRating4 = photoRating4;
    this.photoRating5 = photoRating5;
    this.photoRating6 = photoRating6;
    this.photoRating7 = photoRating7;
    this.photoRating8 = photoRating8;
    this.photoRating9 = photoRating9;
    this.ratingCoverup = ratingCoverup;
    this.ratingSeparatorLine = ratingSeparatorLine;
    this.topLayout = topLayout;
  }

  /**
   * Returns the view that was passed to bind or produced by inflate, already cast to
   * RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the layout root gets no LayoutParams from a container and is
   * left detached. The caller must add it to a view hierarchy itself.
   */
  @NonNull
  public static FragmentPhotoPermalinkCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoPermalinkCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The parent is passed only so the layout root gets
    // LayoutParams suited to that container. Attaching, if asked for, happens in the next step.
    View root = inflater.inflate(R.layout.fragment_photo_permalink_comments, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly and a null parent throws NullPointerException here, before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a view is missing, the exception comes with root already
    // added to parent whenever attachToParent was true.
    return bind(root);
  }

  /**
   * Looks up each required id under rootView in a fixed order and stops at the first miss.
   * findViewById searches rootView and all its descendants, so the views may sit at any depth.
   * rootView must be a RelativeLayout because the constructor call casts it; any other type throws
   * ClassCastException even when every id is found.
   */
  @NonNull
  public static FragmentPhotoPermalinkCommentsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Each step sets id before its lookup, so when break leaves the block, id still holds the
      // view that failed and not the next one.
      id = R.id.at_mention_list;
      // findViewById is generic and its result is cast to the declared type on assignment. A view
      // with the right id but a different class therefore throws ClassCastException instead of
      // breaking out.
      ListView atMentionList = rootView.findViewById(id);
      if (atMentionList == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.close_button;
      LinearLayout closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.comments_list;
      ListView commentsList = rootView.findViewById(id);
      if (commentsList == null) {
        break missingId;
      }

      id = R.id.comments_text_view;
      BBcomTextView commentsTextView = rootView.findViewById(id);
      if (commentsTextView == null) {
        break missingId;
      }

      id = R.id.disabled_overlay;
      BBcomTextView disabledOverlay = rootView.findViewById(id);
      if (disabledOverlay == null) {
        break missingId;
      }

      id = R.id.permalink_comment_input;
      BBcomEditText permalinkCommentInput = rootView.findViewById(id);
      if (permalinkCommentInput == null) {
        break missingId;
      }

      id = R.id.permalink_post_button;
      TextView permalinkPostButton = rootView.findViewById(id);
      if (permalinkPostButton == null) {
        break missingId;
      }

      id = R.id.permalink_post_comment_layout;
      RelativeLayout permalinkPostCommentLayout = rootView.findViewById(id);
      if (permalinkPostCommentLayout == null) {
        break missingId;
      }

      id = R.id.photo_comment_rate_box_layout;
      LinearLayout photoCommentRateBoxLayout = rootView.findViewById(id);
      if (photoCommentRateBoxLayout == null) {
        break missingId;
      }

      id = R.id.photo_comment_rate_text;
      BBcomTextView photoCommentRateText = rootView.findViewById(id);
      if (photoCommentRateText == null) {
        break missingId;
      }

      id = R.id.photo_rating_1;
      MakeMeSquareTextView photoRating1 = rootView.findViewById(id);
      if (photoRating1 == null) {
        break missingId;
      }

      // photo_rating_10 is checked right after photo_rating_1. If photo_rating_10 and
      // photo_rating_2 are both missing, the error names photo_rating_10.
      id = R.id.photo_rating_10;
      MakeMeSquareTextView photoRating10 = rootView.findViewById(id);
      if (photoRating10 == null) {
        break missingId;
      }

      id = R.id.photo_rating_2;
      MakeMeSquareTextView photoRating2 = rootView.findViewById(id);
      if (photoRating2 == null) {
        break missingId;
      }

      id = R.id.photo_rating_3;
      MakeMeSquareTextView photoRating3 = rootView.findViewById(id);
      if (photoRating3 == null) {
        break missingId;
      }

      id = R.id.photo_rating_4;
      MakeMeSquareTextView photoRating4 = rootView.findViewById(id);
      if (photoRating4 == null) {
        break missingId;
      }

      id = R.id.photo_rating_5;
      MakeMeSquareTextView photoRating5 = rootView.findViewById(id);
      if (photoRating5 == null) {
        break missingId;
      }

      id = R.id.photo_rating_6;
      MakeMeSquareTextView photoRating6 = rootView.findViewById(id);
      if (photoRating6 == null) {
        break missingId;
      }

      id = R.id.photo_rating_7;
      MakeMeSquareTextView photoRating7 = rootView.findViewById(id);
      if (photoRating7 == null) {
        break missingId;
      }

      id = R.id.photo_rating_8;
      MakeMeSquareTextView photoRating8 = rootView.findViewById(id);
      if (photoRating8 == null) {
        break missingId;
      }

      id = R.id.photo_rating_9;
      MakeMeSquareTextView photoRating9 = rootView.findViewById(id);
      if (photoRating9 == null) {
        break missingId;
      }

      id = R.id.rating_coverup;
      View ratingCoverup = rootView.findViewById(id);
      if (ratingCoverup == null) {
        break missingId;
      }

      id = R.id.rating_separator_line;
      View ratingSeparatorLine = rootView.findViewById(id);
      if (ratingSeparatorLine == null) {
        break missingId;
      }

      id = R.id.top_layout;
      RelativeLayout topLayout = rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups returned non-null, which is what makes the
      // @NonNull fields hold.
      return new FragmentPhotoPermalinkCommentsBinding((RelativeLayout) rootView, atMentionList,
          bottomLayout, closeButton, commentsList, commentsTextView, disabledOverlay,
          permalinkCommentInput, permalinkPostButton, permalinkPostCommentLayout,
          photoCommentRateBoxLayout, photoCommentRateText, photoRating1, photoRating10, photoRating2,
          photoRating3, photoRating4, photoRating5, photoRating6, photoRating7, photoRating8,
          photoRating9, ratingCoverup, ratingSeparatorLine, topLayout);
    }
    // Turns the numeric id back into its full resource name, such as
    // "com.ralberex.mobile:id/close_button", so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding. Only
    // the first missing view is reported, even if several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
