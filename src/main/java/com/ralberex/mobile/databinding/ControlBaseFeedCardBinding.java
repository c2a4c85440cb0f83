/*
 * Binds the control_base_feed_card layout, a CardView root whose header, footer, content
 * container, buttons and text views are exposed as eleven final fields. inflate builds the view
 * tree from the layout, optionally adds it to a parent, and passes the root to bind. bind looks up
 * each child by ID in a fixed order and calls the private constructor only when all of them are
 * found. The fields are assigned once and never reassigned, so a binding stays tied to the view
 * tree it was created from.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomTextView;

public final class ControlBaseFeedCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView feedCardCommentButton;

  @NonNull
  public final BBcomTextView feedCardDateText;

  @NonNull
  public final LinearLayout feedCardDynamicContentsContainer;

  @NonNull
  public final RelativeLayout feedCardHeader;

  @NonNull
  public final ImageView feedCardLikeButton;

  @NonNull
  public final BBcomTextView feedCardLikeCountTextView;

  @NonNull
  public final ImageView feedCardProfilePic;

  @NonNull
  public final BBcomTextView feedCardRealNameTextView;

  @NonNull
  public final BBcomTextView feedCardUsernameTextView;

  @NonNull
  public final RelativeLayout footer;

  @NonNull
  public final ImageView reportDeleteButton;

  /**
   * Private: only bind calls it, after confirming that all eleven views exist, so every field is
   * non-null from construction on.
   */
  private ControlBaseFeedCardBinding(@NonNull CardView rootView,
      @NonNull ImageView feedCardCommentButton, @NonNull BBcomTextView feedCardDateText,
      @NonNull LinearLayout feedCardDynamicContentsContainer,
      @NonNull RelativeLayout feedCardHeader, @NonNull ImageView feedCardLikeButton,
      @NonNull BBcomTextView feedCardLikeCountTextView, @NonNull ImageView feedCardProfilePic,
      @NonNull BBcomTextView feedCardRealNameTextView, @NonNull BBcomTextView feedCardUsernameTextView,
      @NonNull RelativeLayout footer, @NonNull ImageView reportDeleteButton) {
    this.rootView = rootView;
    this.feedCardCommentButton = feedCardCommentButton;
    this.feedCardDateText = feedCardDateText;
    this.feedCardDynamicContentsContainer = feedCardDynamicContentsContainer;
    this.feedCardHeader = feedCardHeader;
    this.feedCardLikeButton = feedCardLikeButton;
    this.feedCardLikeCountTextView = feedCardLikeCountTextView;
    this.feedCardProfilePic = feedCardProfilePic;
    this.feedCardRealNameTextView = feedCardRealNameTextView;
    this.feedCardUsernameTextView = feedCardUsernameTextView;
    this.footer = footer;
    this.reportDeleteButton = reportDeleteButton;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent. The root gets no layout params derived from a parent and is not
   * attached anywhere, so the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static ControlBaseFeedCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlBaseFeedCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. Given a
    // non-null parent, it still supplies the root's layout params, and the returned view is the
    // card itself rather than the parent.
    View root = inflater.inflate(R.layout.control_base_feed_card, parent, false);
    // When attachToParent is set, the card is added as the parent's last child after inflation,
    // with the layout params it got above.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlBaseFeedCardBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path below, skipping
    // the return, with id still set to the ID that failed. Later IDs are never searched.
    missingId: {
      id = R.id.feed_card_comment_button;
      ImageView feedCardCommentButton = rootView.findViewById(id);
      if (feedCardCommentButton == null) {
        break missingId;
      }

      id = R.id.feed_card_date_text;
      BBcomTextView feedCardDateText = rootView.findViewById(id);
      if (feedCardDateText == null) {
        break missingId;
      }

      id = R.id.feed_card_dynamic_contents_container;
      LinearLayout feedCardDynamicContentsContainer = rootView.findViewById(id);
      if (feedCardDynamicContentsContainer == null) {
        break missingId;
      }

      id = R.id.feed_card_header;
      RelativeLayout feedCardHeader = rootView.findViewById(id);
      if (feedCardHeader == null) {
        break missingId;
      }

      id = R.id.feed_card_like_button;
      ImageView feedCardLikeButton = rootView.findViewById(id);
      if (feedCardLikeButton == null) {
        break missingId;
      }

      id = R.id.feed_card_like_count_text_view;
      BBcomTextView feedCardLikeCountTextView = rootView.findViewById(id);
      if (feedCardLikeCountTextView == null) {
        break missingId;
      }

      id = R.id.feed_card_profile_pic;
      ImageView feedCardProfilePic = rootView.findViewById(id);
      if (feedCardProfilePic == null) {
        break missingId;
      }

      id = R.id.feed_card_real_name_text_view;
      BBcomTextView feedCardRealNameTextView = rootView.findViewById(id);
      if (feedCardRealNameTextView == null) {
        break missingId;
      }

      id = R.id.feed_card_username_text_view;
      BBcomTextView feedCardUsernameTextView = rootView.findViewById(id);
      if (feedCardUsernameTextView == null) {
        break missingId;
      }

      id = R.id.footer;
      RelativeLayout footer = rootView.findViewById(id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.report_delete_button;
      ImageView reportDeleteButton = rootView.findViewById(id);
      if (reportDeleteButton == null) {
        break missingId;
      }

      // All eleven lookups succeeded. The cast requires the layout root to be a CardView; any
      // other root type throws ClassCastException here.
      return new ControlBaseFeedCardBinding((CardView) rootView, feedCardCommentButton,
          feedCardDateText, feedCardDynamicContentsContainer, feedCardHeader, feedCardLikeButton,
          feedCardLikeCountTextView, feedCardProfilePic, feedCardRealNameTextView,
          feedCardUsernameTextView, footer, reportDeleteButton);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message names the
    // missing view. Only the first missing view in lookup order is reported, even if several are
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
