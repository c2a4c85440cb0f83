/*
 * Binds the views of include_dashboard_header_layout_variation_2 to typed public fields, following
 * the same inflate-then-bind path as IncludeDashboardHeaderLayoutBinding. Both inflate overloads
 * end in bind, which resolves each child id under the root in a fixed order and passes the results
 * to the private constructor. Unlike the other header binding, every field here is required: any
 * missing child stops binding with a NullPointerException naming its id, so a successful result
 * never holds a null view. The field set also differs: it adds dummyCenter, postButton and
 * quickTrack, lacks headerButtons, fitStatusButton and motivationButton, and types addPhotoButton
 * as BBcomTextView.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomTextView;
import com.ralberex.mobile.controls.QuickTrackView;

/**
 * Holds references only and keeps no state beyond the fields assigned once in the constructor. The
 * views stay owned by the inflated tree, and the binding does not notice if they are later removed
 * or replaced.
 */
public final class IncludeDashboardHeaderLayoutVariation2Binding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the incoming view to LinearLayout before
   * it reaches this field.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton achievementsButton;

  /**
   * Uses the same add_photo_button id as the other header binding but is cast to BBcomTextView
   * here. Code shared between the two headers therefore cannot treat this field as a LinearLayout.
   */
  @NonNull
  public final BBcomTextView addPhotoButton;

  @NonNull
  public final RelativeLayout dashboardHeaderLayout;

  /**
   * Typed as the platform TextView rather than BBcomTextView, so only TextView members are
   * reachable through it, yet bind still treats its absence as fatal.
   */
  @NonNull
  public final TextView dummyCenter;

  @NonNull
  public final ImageButton exerciseDatabaseButton;

  @NonNull
  public final LinearLayout feedFilterButton;

  @NonNull
  public final BBcomTextView feedFilterLabel;

  @NonNull
  public final ImageView filterArrow;

  @NonNull
  public final ImageButton findProgramButton;

  @NonNull
  public final ImageButton findWorkoutButton;

  @NonNull
  public final ImageButton fitboardButton;

  @NonNull
  public final ImageButton friendsQlButton;

  @NonNull
  public final ImageButton memberSearchQlButton;

  @NonNull
  public final ImageButton photosButton;

  @NonNull
  public final BBcomTextView postButton;

  @NonNull
  public final ImageView profileMainPic;

  @NonNull
  public final HorizontalScrollView quickPickScrollView;

  /**
   * The only QuickTrackView in the binding: bind casts the view with id quick_track to that class,
   * so the layout must declare that custom view under this id.
   */
  @NonNull
  public final QuickTrackView quickTrack;

  @NonNull
  public final BBcomTextView setWeightLifted;

  @NonNull
  public final BBcomTextView setWeightUnits;

  @NonNull
  public final BBcomTextView setWorkoutsTracked;

  @NonNull
  public final ImageButton settingsButton;

  @NonNull
  public final ImageButton storeButton;

  @NonNull
  public final LinearLayout userInfoLayout;

  @NonNull
  public final BBcomTextView usernameTextView;

  @NonNull
  public final LinearLayout workoutStatsContainer;

  @NonNull
  public final ImageButton workoutTrackerButton;

  /**
   * Private so that instances come only from bind, which has verified every argument as non-null
   * before calling it.
   */
  private IncludeDashboardHeaderLayoutVariation2Binding(@NonNull LinearLayout rootView,
      @NonNull ImageButton achievementsButton, @NonNull BBcomTextView addPhotoButton,
      @NonNull RelativeLayout dashboardHeaderLayout, @NonNull TextView dummyCenter,
      @NonNull ImageButton exerciseDatabaseButton, @NonNull LinearLayout feedFilterButton,
      @NonNull BBcomTextView feedFilterLabel, @NonNull ImageView filterArrow,
      @NonNull ImageButton findProgramButton, @NonNull ImageButton findWorkoutButton,
      @NonNull ImageButton fitboardButton, @NonNull ImageButton friendsQlButton,
      @NonNull ImageButton memberSearchQlButton, @NonNull ImageButton photosButton,
      @NonNull BBcomTextView postButton, @NonNull ImageView profileMainPic,
      @NonNull HorizontalScrollView quickPickScrollView, @NonNull QuickTrackView quickTrack,
      @NonNull BBcomTextView setWeightLifted, @NonNull BBcomTextView setWeightUnits,
      @NonNull BBcomTextView setWorkoutsTracked, @NonNull ImageButton settingsButton,
      @NonNull ImageButton storeButton, @NonNull LinearLayout userInfoLayout,
      @NonNull BBcomTextView usernameTextView, @NonNull LinearLayout workoutStatsContainer,
      @NonNull ImageButton workoutTrackerButton) {
    this.rootView = rootView;
    this.achievementsButton = achievementsButton;
    this.addPhotoButton = addPhotoButton;
    this.dashboardHeaderLayout = dashboardHeaderLayout;
    this.dummyCenter = dummyCenter;
    this.exerciseDatabaseButton = exerciseDatabaseButton;
    this.feedFilterButton = feedFilterButton;
    this.feedFilterLabel = feedFilterLabel;
    this.filterArrow = filterArrow;
    this.findProgramButton = findProgramButton;
    this.findWorkoutButton = findWorkoutButton;
    this.fitboardButton = fitboardButton;
    this.friendsQlButton = friendsQlButton;
    this.memberSearchQlButton = memberSearchQlButton;
    this.photosButton = photosButton;
    this.postButton = postButton;
    this.profileMainPic = profileMainPic;
    this.quickPickScrollView = quickPickScrollView;
    this.quickTrack = quickTrack;
    this.setWeightLifted = setWeightLifted;
    this.setWeightUnits = setWeightUnits;
    this.setWorkoutsTracked = setWorkoutsTracked;
    this.settingsButton = settingsButton;
    this.storeButton = storeButton;
    this.userInfoLayout = userInfoLayout;
    this.usernameTextView = usernameTextView;
    this.workoutStatsContainer = workoutStatsContainer;
    this.workoutTrackerButton = workoutTrackerButton;
  }

  /**
   * Satisfies ViewBinding and returns the exact view that bind was given.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent; the caller is responsible for adding the returned root to a
   * container.
   */
  @NonNull
  public static IncludeDashboardHeaderLayoutVariation2Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeDashboardHeaderLayoutVariation2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true, because inflating with true would return the
    // parent instead of the new root that bind must receive.
    View root = inflater.inflate(R.layout.include_dashboard_header_layout_variation_2, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws a NullPointerException here, before
      // binding starts.
      parent.addView(root);
    }
    // Runs after the optional attach, so a failing bind leaves the root already added to the
    // parent.
    return bind(root);
  }

  /**
   * Resolves all 27 child ids under rootView, with no optional lookups. rootView itself must be a
   * LinearLayout or the cast in the final return throws ClassCastException.
   */
  @NonNull
  public static IncludeDashboardHeaderLayoutVariation2Binding bind(@NonNull View rootView) {
    // Records the id being looked up so that the error path after the labeled block can name the
    // view that was missing.
    int id;
    // A labeled block acting as a forward jump: each failed lookup breaks to the throw below, and
    // only a run in which every lookup succeeds reaches the return.
    missingId: {
      id = R.id.achievements_button;
      // A view found under this id but of another class throws ClassCastException here, not the
      // missing-view error.
      ImageButton achievementsButton = (ImageButton) rootView.findViewById(id);
      if (achievementsButton == null) {
        break missingId;
      }

      id = R.id.add_photo_button;
      BBcomTextView addPhotoButton = (BBcomTextView) rootView.findViewById(id);
      if (addPhotoButton == null) {
        break missingId;
      }

      id = R.id.dashboard_header_layout;
      RelativeLayout dashboardHeaderLayout = (RelativeLayout) rootView.findViewById(id);
      if (dashboardHeaderLayout == null) {
        break missingId;
      }

      id = R.id.dummy_center;
      TextView dummyCenter = (TextView) rootView.findViewById(id);
      if (dummyCenter == null) {
        break missingId;
      }

      id = R.id.exerciseDatabase_button;
      ImageButton exerciseDatabaseButton = (ImageButton) rootView.findViewById(id);
      if (exerciseDatabaseButton == null) {
        break missingId;
      }

      id = R.id.feed_filter_button;
      LinearLayout feedFilterButton = (LinearLayout) rootView.findViewById(id);
      if (feedFilterButton == null) {
        break missingId;
      }

      id = R.id.feed_filter_label;
      BBcomTextView feedFilterLabel = (BBcomTextView) rootView.findViewById(id);
      if (feedFilterLabel == null) {
        break missingId;
      }

      id = R.id.filter_arrow;
      ImageView filterArrow = (ImageView) rootView.findViewById(id);
      if (filterArrow == null) {
        break missingId;
      }

      id = R.id.find_program_button;
      ImageButton findProgramButton = (ImageButton) rootView.findViewById(id);
      if (findProgramButton == null) {
        break missingId;
      }

      id = R.id.find_workout_button;
      ImageButton findWorkoutButton = (ImageButton) rootView.findViewById(id);
      if (findWorkoutButton == null) {
        break missingId;
      }

      id = R.id.fitboard_button;
      ImageButton fitboardButton = (ImageButton) rootView.findViewById(id);
      if (fitboardButton == null) {
        break missingId;
      }

      id = R.id.friends_ql_button;
      ImageButton friendsQlButton = (ImageButton) rootView.findViewById(id);
      if (friendsQlButton == null) {
        break missingId;
      }

      id = R.id.member_search_ql_button;
      ImageButton memberSearchQlButton = (ImageButton) rootView.findViewById(id);
      if (memberSearchQlButton == null) {
        break missingId;
      }

      id = R.id.photos_button;
      ImageButton photosButton = (ImageButton) rootView.findViewById(id);
      if (photosButton == null) {
        break missingId;
      }

      // Because id is assigned before each lookup, a layout without post_button leaves id equal to
      // R.id.post_button at the break, and the message names that id.
      id = R.id.post_button;
      BBcomTextView postButton = (BBcomTextView) rootView.findViewById(id);
      if (postButton == null) {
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

      id = R.id.quick_track;
      QuickTrackView quickTrack = (QuickTrackView) rootView.findViewById(id);
      if (quickTrack == null) {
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

      id = R.id.settings_button;
      ImageButton settingsButton = (ImageButton) rootView.findViewById(id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.store_button;
      ImageButton storeButton = (ImageButton) rootView.findViewById(id);
      if (storeButton == null) {
        break missingId;
      }

      id = R.id.user_info_layout;
      LinearLayout userInfoLayout = (LinearLayout) rootView.findViewById(id);
      if (userInfoLayout == null) {
        break missingId;
      }

      id = R.id.username_textView;
      BBcomTextView usernameTextView = (BBcomTextView) rootView.findViewById(id);
      if (usernameTextView == null) {
        break missingId;
      }

      id = R.id.workout_stats_container;
      LinearLayout workoutStatsContainer = (LinearLayout) rootView.findViewById(id);
      if (workoutStatsContainer == null) {
        break missingId;
      }

      id = R.id.workoutTracker_button;
      ImageButton workoutTrackerButton = (ImageButton) rootView.findViewById(id);
      if (workoutTrackerButton == null) {
        break missingId;
      }

      // Every local here is non-null, which matches the NonNull annotations on all constructor
      // parameters.
      return new IncludeDashboardHeaderLayoutVariation2Binding((LinearLayout) rootView,
          achievementsButton, addPhotoButton, dashboardHeaderLayout, dummyCenter,
          exerciseDatabaseButton, feedFilterButton, feedFilterLabel, filterArrow, findProgramButton,
          findWorkoutButton, fitboardButton, friendsQlButton, memberSearchQlButton, photosButton,
          postButton, profileMainPic, quickPickScrollView, quickTrack, setWeightLifted,
          setWeightUnits, setWorkoutsTracked, settingsButton, storeButton, userInfoLayout,
          usernameTextView, workoutStatsContainer, workoutTrackerButton);
    }
    // Converts the id into a readable resource name, such as
    // "com.ralberex.mobile:id/quick_track", for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports only the first absent view in lookup order; other missing views surface one at a
    // time on later runs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
