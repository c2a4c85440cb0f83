/*
 * Binds the nav_right layout to typed fields so that callers can reach its twenty-eight child
 * views without repeated lookups. Either inflate overload builds the view tree from
 * R.layout.nav_right and hands the root to bind. bind finds each child by id, stops at the first
 * one that is absent, and otherwise passes all of them to the private constructor. The resulting
 * object only holds fixed references: it neither changes the views nor reacts to them, so all
 * later work on the views goes through the public fields.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomNotificationBadge;
import com.ralberex.mobile.controls.BBcomTextView;

public final class NavRightBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts the view it receives to RelativeLayout, so the layout's
   * top element must be a RelativeLayout or a subclass.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field below is the child view with the matching id in nav_right, found once in
   * bind. None is ever null, because bind throws before construction if any lookup fails.
   */
  @NonNull
  public final ImageButton bodyFatButton;

  @NonNull
  public final BBcomTextView bodyFatLabel;

  @NonNull
  public final LinearLayout bodyFatLayout;

  @NonNull
  public final BBcomTextView bodyFatValue;

  @NonNull
  public final ImageView dropShadow;

  /**
   * This badge and notificationsCountBadge share one custom control type, and bind requires that
   * the views under both ids are instances of it.
   */
  @NonNull
  public final BBcomNotificationBadge friendRequestsCountBadge;

  @NonNull
  public final ImageView headerBackground;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final BBcomTextView mybodyspaceTextView;

  @NonNull
  public final BBcomTextView navEmailHelpTextView;

  @NonNull
  public final BBcomTextView navFriendRequestsTextView;

  @NonNull
  public final BBcomTextView navLogoutTextView;

  @NonNull
  public final BBcomTextView navNotificationsTextView;

  @NonNull
  public final BBcomTextView navSettingsTextView;

  @NonNull
  public final BBcomTextView navViewMyProfileTextView;

  @NonNull
  public final BBcomTextView navViewProgramsTextView;

  @NonNull
  public final BBcomTextView navViewStoreTextView;

  @NonNull
  public final BBcomTextView navViewWorkoutTextView;

  @NonNull
  public final BBcomNotificationBadge notificationsCountBadge;

  @NonNull
  public final ImageView profileImageView;

  @NonNull
  public final ScrollView rightNavOptionsLayout;

  @NonNull
  public final ImageView usernameBackground;

  @NonNull
  public final BBcomTextView usernameTextView;

  @NonNull
  public final LinearLayout weightBodyfatLayout;

  @NonNull
  public final ImageButton weightButton;

  @NonNull
  public final BBcomTextView weightLabel;

  @NonNull
  public final LinearLayout weightLayout;

  @NonNull
  public final BBcomTextView weightValue;

  /**
   * Private, so instances come only from bind, which has already checked every argument. The
   * constructor stores the references without checking them again.
   */
  private NavRightBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton bodyFatButton,
      @NonNull BBcomTextView bodyFatLabel, @NonNull LinearLayout bodyFatLayout,
      @NonNull BBcomTextView bodyFatValue, @NonNull ImageView dropShadow,
      @NonNull BBcomNotificationBadge friendRequestsCountBadge, @NonNull ImageView headerBackground,
      @NonNull RelativeLayout headerLayout, @NonNull BBcomTextView mybodyspaceTextView,
      @NonNull BBcomTextView navEmailHelpTextView, @NonNull BBcomTextView navFriendRequestsTextView,
      @NonNull BBcomTextView navLogoutTextView, @NonNull BBcomTextView navNotificationsTextView,
      @NonNull BBcomTextView navSettingsTextView, @NonNull BBcomTextView navViewMyProfileTextView,
      @NonNull BBcomTextView navViewProgramsTextView, @NonNull BBcomTextView navViewStoreTextView,
      @NonNull BBcomTextView navViewWorkoutTextView,
      @NonNull BBcomNotificationBadge notificationsCountBadge,
      @NonNull ImageView profileImageView, @NonNull ScrollView rightNavOptionsLayout,
      @NonNull ImageView usernameBackground, @NonNull BBcomTextView usernameTextView,
      @NonNull LinearLayout weightBodyfatLayout, @NonNull ImageButton weightButton,
      @NonNull BBcomTextView weightLabel, @NonNull LinearLayout weightLayout,
      @NonNull BBcomTextView weightValue) {
    this.rootView = rootView;
    this.bodyFatButton = bodyFatButton;
    this.bodyFatLabel = bodyFatLabel;
    this.bodyFatLayout = bodyFatLayout;
    this.bodyFatValue = bodyFatValue;
    this.dropShadow = dropShadow;
    this.friendRequestsCountBadge = friendRequestsCountBadge;
    this.headerBackground = headerBackground;
    this.headerLayout = headerLayout;
    this.mybodyspaceTextView = mybodyspaceTextView;
    this.navEmailHelpTextView = navEmailHelpTextView;
    this.navFriendRequestsTextView = navFriendRequestsTextView;
    this.navLogoutTextView = navLogoutTextView;
    this.navNotificationsTextView = navNotificationsTextView;
    this.navSettingsTextView = navSettingsTextView;
    this.navViewMyProfileTextView = navViewMyProfileTextView;
    this.navViewProgramsTextView = navViewProgramsTextView;
    this.navViewStoreTextView = navViewStoreTextView;
    this.navViewWorkoutTextView = navViewWorkoutTextView;
    this.notificationsCountBadge = notificationsCountBadge;
    this.profileImageView = profileImageView;
    this.rightNavOptionsLayout = rightNavOptionsLayout;
    this.usernameBackground = usernameBackground;
    this.usernameTextView = usernameTextView;
    this.weightBodyfatLayout = weightBodyfatLayout;
    this.weightButton = weightButton;
    this.weightLabel = weightLabel;
    this.weightLayout = weightLayout;
    this.weightValue = weightValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavRightBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflation always runs detached, with parent used only to build suitable LayoutParams. The
    // root is attached afterwards by addView, so bind sees the same tree either way. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.nav_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavRightBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block; its id is then reported.
    int id;
    missingId: {
      // Lookups run in the order written here, so when several views are absent only the first in
      // this sequence is reported. For example, if both weight_label and weight_value are missing,
      // the message names weight_label.
      id = R.id.body_fat_button;
      // findViewById searches rootView and all its descendants and returns null when no view has
      // the id. Its result is cast to the local's type, so a view of another class under this id
      // throws ClassCastException instead of reaching the null check.
      ImageButton bodyFatButton = rootView.findViewById(id);
      if (bodyFatButton == null) {
        break missingId;
      }

      id = R.id.body_fat_label;
      BBcomTextView bodyFatLabel = rootView.findViewById(id);
      if (bodyFatLabel == null) {
        break missingId;
      }

      id = R.id.body_fat_layout;
      LinearLayout bodyFatLayout = rootView.findViewById(id);
      if (bodyFatLayout == null) {
        break missingId;
      }

      id = R.id.body_fat_value;
      BBcomTextView bodyFatValue = rootView.findViewById(id);
      if (bodyFatValue == null) {
        break missingId;
      }

      id = R.id.drop_shadow;
      ImageView dropShadow = rootView.findViewById(id);
      if (dropShadow == null) {
        break missingId;
      }

      id = R.id.friend_requests_count_badge;
      BBcomNotificationBadge friendRequestsCountBadge = rootView.findViewById(id);
      if (friendRequestsCountBadge == null) {
        break missingId;
      }

      id = R.id.header_background;
      ImageView headerBackground = rootView.findViewById(id);
      if (headerBackground == null) {
        break missingId;
      }

      id = R.id.header_layout;
      RelativeLayout headerLayout = rootView.findViewById(id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.mybodyspace_textView;
      BBcomTextView mybodyspaceTextView = rootView.findViewById(id);
      if (mybodyspaceTextView == null) {
        break missingId;
      }

      id = R.id.nav_email_help_textView;
      BBcomTextView navEmailHelpTextView = rootView.findViewById(id);
      if (navEmailHelpTextView == null) {
        break missingId;
      }

      id = R.id.nav_friend_requests_textView;
      BBcomTextView navFriendRequestsTextView = rootView.findViewById(id);
      if (navFriendRequestsTextView == null) {
        break missingId;
      }

      id = R.id.nav_logout_textView;
      BBcomTextView navLogoutTextView = rootView.findViewById(id);
      if (navLogoutTextView == null) {
        break missingId;
      }

      id = R.id.nav_notifications_textView;
      BBcomTextView navNotificationsTextView = rootView.findViewById(id);
      if (navNotificationsTextView == null) {
        break missingId;
      }

      id = R.id.nav_settings_textView;
      BBcomTextView navSettingsTextView = rootView.findViewById(id);
      if (navSettingsTextView == null) {
        break missingId;
      }

      id = R.id.nav_view_my_profile_textView;
      BBcomTextView navViewMyProfileTextView = rootView.findViewById(id);
      if (navViewMyProfileTextView == null) {
        break missingId;
      }

      id = R.id.nav_view_programs_textView;
      BBcomTextView navViewProgramsTextView = rootView.findViewById(id);
      if (navViewProgramsTextView == null) {
        break missingId;
      }

      id = R.id.nav_view_store_textView;
      BBcomTextView navViewStoreTextView = rootView.findViewById(id);
      if (navViewStoreTextView == null) {
        break missingId;
      }

      id = R.id.nav_view_workout_textView;
      BBcomTextView navViewWorkoutTextView = rootView.findViewById(id);
      if (navViewWorkoutTextView == null) {
        break missingId;
      }

      id = R.id.notifications_count_badge;
      BBcomNotificationBadge notificationsCountBadge = rootView.findViewById(id);
      if (notificationsCountBadge == null) {
        break missingId;
      }

      id = R.id.profile_imageView;
      ImageView profileImageView = rootView.findViewById(id);
      if (profileImageView == null) {
        break missingId;
      }

      id = R.id.right_nav_options_layout;
      // The view under this id must be a ScrollView or a subclass, since the local's type drives
      // the implicit cast.
      ScrollView rightNavOptionsLayout = rootView.findViewById(id);
      if (rightNavOptionsLayout == null) {
        break missingId;
      }

      id = R.id.username_background;
      ImageView usernameBackground = rootView.findViewById(id);
      if (usernameBackground == null) {
        break missingId;
      }

      id = R.id.username_textView;
      BBcomTextView usernameTextView = rootView.findViewById(id);
      if (usernameTextView == null) {
        break missingId;
      }

      id = R.id.weight_bodyfat_layout;
      LinearLayout weightBodyfatLayout = rootView.findViewById(id);
      if (weightBodyfatLayout == null) {
        break missingId;
      }

      id = R.id.weight_button;
      ImageButton weightButton = rootView.findViewById(id);
      if (weightButton == null) {
        break missingId;
      }

      id = R.id.weight_label;
      BBcomTextView weightLabel = rootView.findViewById(id);
      if (weightLabel == null) {
        break missingId;
      }

      id = R.id.weight_layout;
      LinearLayout weightLayout = rootView.findViewById(id);
      if (weightLayout == null) {
        break missingId;
      }

      // This is the last lookup; reaching the constructor call means all twenty-eight children
      // were found.
      id = R.id.weight_value;
      BBcomTextView weightValue = rootView.findViewById(id);
      if (weightValue == null) {
        break missingId;
      }

      // The root cast enforces that the top element is a RelativeLayout. With a different root,
      // ClassCastException is thrown here even though every child was found.
      return new NavRightBinding((RelativeLayout) rootView, bodyFatButton, bodyFatLabel,
          bodyFatLayout, bodyFatValue, dropShadow, friendRequestsCountBadge, headerBackground,
          headerLayout, mybodyspaceTextView, navEmailHelpTextView, navFriendRequestsTextView,
          navLogoutTextView, navNotificationsTextView, navSettingsTextView,
          navViewMyProfileTextView, navViewProgramsTextView, navViewStoreTextView,
          navViewWorkoutTextView, notificationsCountBadge, profileImageView,
          rightNavOptionsLayout, usernameBackground, usernameTextView, weightBodyfatLayout,
          weightButton, weightLabel, weightLayout, weightValue);
    }
    // id still holds the failed lookup's identifier, because each step assigns it before
    // searching. getResourceName turns it into package:type/entry form, so a missing weight_label
    // yields a name ending in id/weight_label.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
