/*
 * Gives typed access to the include_profile_header layout: a LinearLayout root whose 28 required
 * descendants become public final fields. These include image buttons, BBcomTextView labels,
 * nested containers, a HorizontalScrollView and a ForegroundLinearLayout. inflate builds the view
 * tree and hands it to bind, which resolves each ID in field declaration order and stops at the
 * first absent one, reporting it by resource name. Otherwise bind passes every view in one
 * positional call to the private constructor. Because construction happens only after all lookups
 * succeed, code holding an instance can use any field without null checks.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomTextView;
import com.google.android.material.internal.ForegroundLinearLayout;

public final class IncludeProfileHeaderBinding implements ViewBinding {
  /**
   * Kept private and typed as LinearLayout so getRoot can return the narrower type instead of
   * View; it is the same object that was passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton achievementsButton;

  @NonNull
  public final BBcomTextView addAsFriendButton;

  @NonNull
  public final LinearLayout addFriendFollowButtonsContainer;

  @NonNull
  public final BBcomTextView ageTextView;

  @NonNull
  public final BBcomTextView bfTextView;

  @NonNull
  public final RelativeLayout dashboardHeaderLayout;

  @NonNull
  public final ImageView editProfileIcon;

  @NonNull
  public final BBcomTextView feedsHeaderLabel;

  @NonNull
  public final ImageButton fitboardButton;

  @NonNull
  public final BBcomTextView followButton;

  @NonNull
  public final ImageButton friendsQlButton;

  @NonNull
  public final BBcomTextView genderComma;

  @NonNull
  public final BBcomTextView genderTextView;

  @NonNull
  public final BBcomTextView heightTextView;

  @NonNull
  public final BBcomTextView leaveCommentLabel;

  @NonNull
  public final ImageButton photosButton;

  @NonNull
  public final ImageView profileMainPic;

  /**
   * A plain platform HorizontalScrollView rather than one of the BBcom controls; bind casts to
   * this class, so the layout element must be this class or a subclass of it.
   */
  @NonNull
  public final HorizontalScrollView quickPickScrollView;

  /**
   * Bound from the camel-case ID R.id.setWeightLifted, as are the next two fields, so searching
   * the layout for a snake_case set_weight_lifted will not find it.
   */
  @NonNull
  public final BBcomTextView setWeightLifted;

  @NonNull
  public final BBcomTextView setWeightUnits;

  @NonNull
  public final BBcomTextView setWorkoutsTracked;

  /**
   * Typed as the Material library's ForegroundLinearLayout rather than a plain LinearLayout, so
   * the element with id user_info_layout must be that class or bind throws ClassCastException.
   */
  @NonNull
  public final ForegroundLinearLayout userInfoLayout;

  @NonNull
  public final RelativeLayout usernameDataContainer;

  @NonNull
  public final BBcomTextView usernameTextView;

  @NonNull
  public final BBcomTextView weightTextView;

  @NonNull
  public final BBcomTextView weightUnitsTextView;

  @NonNull
  public final ImageButton workoutHistoryButton;

  @NonNull
  public final LinearLayout workoutStatsContainer;

  /**
   * Arguments are stored by position and many share the BBcomTextView type, so swapping two of
   * them in the call from bind would still compile yet attach each field to the wrong view; the
   * call and this parameter list must stay in the same order.
   */
  private IncludeProfileHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton achievementsButton, @NonNull BBcomTextView addAsFriendButton,
      @NonNull LinearLayout addFriendFollowButtonsContainer, @NonNull BBcomTextView ageTextView,
      @NonNull BBcomTextView bfTextView, @NonNull RelativeLayout dashboardHeaderLayout,
      @NonNull ImageView editProfileIcon, @NonNull BBcomTextView feedsHeaderLabel,
      @NonNull ImageButton fitboardButton, @NonNull BBcomTextView followButton,
      @NonNull ImageButton friendsQlButton, @NonNull BBcomTextView genderComma,
      @NonNull BBcomTextView genderTextView, @NonNull BBcomTextView heightTextView,
      @NonNull BBcomTextView leaveCommentLabel, @NonNull ImageButton photosButton,
      @NonNull ImageView profileMainPic, @NonNull HorizontalScrollView quickPickScrollView,
      @NonNull BBcomTextView setWeightLifted, @NonNull BBcomTextView setWeightUnits,
      @NonNull BBcomTextView setWorkoutsTracked, @NonNull ForegroundLinearLayout userInfoLayout,
      @NonNull RelativeLayout usernameDataContainer, @NonNull BBcomTextView usernameTextView,
      @NonNull BBcomTextView weightTextView, @NonNull BBcomTextView weightUnitsTextView,
      @NonNull ImageButton workoutHistoryButton, @NonNull LinearLayout workoutStatsContainer) {
    this.rootView = rootView;
    this.achievementsButton = achievementsButton;
    this.addAsFriendButton = addAsFriendButton;
    this.addFriendFollowButtonsContainer = addFriendFollowButtonsContainer;
    this.ageTextView = ageTextView;
    this.bfTextView = bfTextView;
    this.dashboardHeaderLayout = dashboardHeaderLayout;
    this.editProfileIcon = editProfileIcon;
    this.feedsHeaderLabel = feedsHeaderLabel;
    this.fitboardButton = fitboardButton;
    this.followButton = followButton;
    this.friendsQlButton = friendsQlButton;
    this.genderComma = genderComma;
    this.genderTextView = genderTextView;
    this.heightTextView = heightTextView;
    this.leaveCommentLabel = leaveCommentLabel;
    this.photosButton = photosButton;
    this.profileMainPic = profileMainPic;
    this.quickPickScrollView = quickPickScrollView;
    this.setWeightLifted = setWeightLifted;
    this.setWeightUnits = setWeightUnits;
    this.setWorkoutsTracked = setWorkoutsTracked;
    this.userInfoLayout = userInfoLayout;
    this.usernameDataContainer = usernameDataContainer;
    this.usernameTextView = usernameTextView;
    this.weightTextView = weightTextView;
    this.weightUnitsTextView = weightUnitsTextView;
    this.workoutHistoryButton = workoutHistoryButton;
    this.workoutStatsContainer = workoutStatsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeProfileHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root gets no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeProfileHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so inflate returns the header root itself rather than the
    // parent; the parent, when given, only supplies layout params here.
    View root = inflater.inflate(R.layout.include_profile_header, parent, false);
    // Attaching after inflation keeps one code path for both cases; passing true with a null
    // parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeProfileHeaderBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its last value survives a break; every break follows
    // an assignment, so it is definitely assigned when it is read after the block.
    int id;
    // A labeled block replaces 28 separate throw sites: any failed lookup breaks out to the single
    // error path below, skipping the constructor call.
    missingId: {
      id = R.id.achievements_button;
      // findViewById searches the root and all of its descendants, so views nested inside the
      // containers are found from here; a view of the wrong class throws ClassCastException at the
      // cast instead of being reported as missing.
      ImageButton achievementsButton = (ImageButton) rootView.findViewById(id);
      if (achievementsButton == null) {
        break missingId;
      }

      id = R.id.add_as_friend_button;
      BBcomTextView addAsFriendButton = (BBcomTextView) rootView.findViewById(id);
      if (addAsFriendButton == null) {
        break missingId;
      }

      id = R.id.add_friend_follow_buttons_container;
      LinearLayout addFriendFollowButtonsContainer = (LinearLayout) rootView.findViewById(id);
      if (addFriendFollowButtonsContainer == null) {
        break missingId;
      }

      id = R.id.age_text_view;
      BBcomTextView ageTextView = (BBcomTextView) rootView.findViewById(id);
      if (ageTextView == null) {
        break missingId;
      }

      id = R.id.bf_text_view;
      BBcomTextView bfTextView = (BBcomTextView) rootView.findViewById(id);
      if (bfTextView == null) {
        break missingId;
      }

      id = R.id.dashboard_header_layout;
      RelativeLayout dashboardHeaderLayout = (RelativeLayout) rootView.findViewById(id);
      if (dashboardHeaderLayout == null) {
        break missingId;
      }

      id = R.id.edit_profile_icon;
      ImageView editProfileIcon = (ImageView) rootView.findViewById(id);
      if (editProfileIcon == null) {
        break missingId;
      }

      id = R.id.feeds_header_label;
      BBcomTextView feedsHeaderLabel = (BBcomTextView) rootView.findViewById(id);
      if (feedsHeaderLabel == null) {
        break missingId;
      }

      id = R.id.fitboard_button;
      ImageButton fitboardButton = (ImageButton) rootView.findViewById(id);
      if (fitboardButton == null) {
        break missingId;
      }

      id = R.id.follow_button;
      BBcomTextView followButton = (BBcomTextView) rootView.findViewById(id);
      if (followButton == null) {
        break missingId;
      }

      id = R.id.friends_ql_button;
      ImageButton friendsQlButton = (ImageButton) rootView.findViewById(id);
      if (friendsQlButton == null) {
        break missingId;
      }

      id = R.id.gender_comma;
      BBcomTextView genderComma = (BBcomTextView) rootView.findViewById(id);
      if (genderComma == null) {
        break missingId;
      }

      id = R.id.gender_text_view;
      BBcomTextView genderTextView = (BBcomTextView) rootView.findViewById(id);
      if (genderTextView == null) {
        break missingId;
      }

      id = R.id.height_text_view;
      BBcomTextView heightTextView = (BBcomTextView) rootView.findViewById(id);
      if (heightTextView == null) {
        break missingId;
      }

      id = R.id.leave_comment_label;
      BBcomTextView leaveCommentLabel = (BBcomTextView) rootView.findViewById(id);
      if (leaveCommentLabel == null) {
        break missingId;
      }

      id = R.id.photos_button;
      ImageButton photosButton = (ImageButton) rootView.findViewById(id);
      if (photosButton == null) {
        break missingId;
      }

      id = R.id.profile_main_pic;
      ImageView profileMainPic = (ImageView) rootView.findViewById(id);
      if (profileMainPic == null) {
        break missingId;
      }

      id = R.id.quick_pick_scroll_view;
      HorizontalScrollView quickPickScrollView = (HorizontalScrollView) rootView.findViewById(id);
      if (quickPickScrollView == null) {
        break missingId;
      }

      id = R.id.setWeightLifted;
      BBcomTextView setWeightLifted = (BBcomTextView) rootView.findViewById(id);
      if (setWeightLifted == null) {
        break missingId;
      }

      id = R.id.setWeightUnits;
      BBcomTextView setWeightUnits = (BBcomTextView) rootView.findViewById(id);
      if (setWeightUnits == null) {
        break missingId;
      }

      id = R.id.setWorkoutsTracked;
      BBcomTextView setWorkoutsTracked = (BBcomTextView) rootView.findViewById(id);
      if (setWorkoutsTracked == null) {
        break missingId;
      }

      id = R.id.user_info_layout;
      ForegroundLinearLayout userInfoLayout = (ForegroundLinearLayout) rootView.findViewById(id);
      if (userInfoLayout == null) {
        break missingId;
      }

      id = R.id.username_data_container;
      RelativeLayout usernameDataContainer = (RelativeLayout) rootView.findViewById(id);
      if (usernameDataContainer == null) {
        break missingId;
      }

      // The ID is username_textView with a capital V and the lookup uses it exactly, so an XML id
      // written as username_text_view would be a different constant and would not match.
      id = R.id.username_textView;
      BBcomTextView usernameTextView = (BBcomTextView) rootView.findViewById(id);
      if (usernameTextView == null) {
        break missingId;
      }

      id = R.id.weight_text_view;
      BBcomTextView weightTextView = (BBcomTextView) rootView.findViewById(id);
      if (weightTextView == null) {
        break missingId;
      }

      id = R.id.weight_units_text_view;
      BBcomTextView weightUnitsTextView = (BBcomTextView) rootView.findViewById(id);
      if (weightUnitsTextView == null) {
        break missingId;
      }

      id = R.id.workout_history_button;
      ImageButton workoutHistoryButton = (ImageButton) rootView.findViewById(id);
      if (workoutHistoryButton == null) {
        break missingId;
      }

      id = R.id.workout_stats_container;
      LinearLayout workoutStatsContainer = (LinearLayout) rootView.findViewById(id);
      if (workoutStatsContainer == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a LinearLayout; it runs only after all
      // 28 lookups succeed, so a wrong root type surfaces here as ClassCastException.
      return new IncludeProfileHeaderBinding((LinearLayout) rootView, achievementsButton,
          addAsFriendButton, addFriendFollowButtonsContainer, ageTextView, bfTextView,
          dashboardHeaderLayout, editProfileIcon, feedsHeaderLabel, fitboardButton, followButton,
          friendsQlButton, genderComma, genderTextView, heightTextView, leaveCommentLabel,
          photosButton, profileMainPic, quickPickScrollView, setWeightLifted, setWeightUnits,
          setWorkoutsTracked, userInfoLayout, usernameDataContainer, usernameTextView,
          weightTextView, weightUnitsTextView, workoutHistoryButton, workoutStatsContainer);
    }
    // Worked case: if leave_comment_label is missing while the 14 views checked before it exist,
    // id holds R.id.leave_comment_label and the message is the fixed prefix followed by
    // package:id/leave_comment_label; views after it are never examined.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing ID is reported; a layout missing several views reveals the next one
    // only after the first is added.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
