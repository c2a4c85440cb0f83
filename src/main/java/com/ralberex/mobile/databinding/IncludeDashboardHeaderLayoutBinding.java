/*
 * Wraps the views of the include_dashboard_header_layout resource in one object whose public final
 * fields give typed access to each header child. Callers either inflate the layout through one of
 * the two inflate methods or pass an already inflated tree to bind. Both paths end in bind, which
 * looks up every child by id once and hands the results to the private constructor. Binding fails
 * fast: the first required child that is not found stops the lookups and raises a
 * NullPointerException naming its id. The fields are fixed after construction, so a binding
 * reflects the tree it was built from and does not follow later changes to that tree.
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

/**
 * Holds references only and creates no views of its own. It keeps no state beyond the fields set
 * in the constructor, so one instance per inflated header is enough, and it can live as long as
 * the views it points to.
 */
public final class IncludeDashboardHeaderLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as LinearLayout. bind casts
   * the view it receives to that type before storing it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton achievementsButton;

  @NonNull
  public final LinearLayout addPhotoButton;

  @NonNull
  public final RelativeLayout dashboardHeaderLayout;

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
  public final LinearLayout fitStatusButton;

  @NonNull
  public final ImageButton fitboardButton;

  @NonNull
  public final ImageButton friendsQlButton;

  /**
   * The only nullable field: bind stores whatever the header_buttons lookup returns without a
   * check, so code that uses it must test for null first.
   */
  @Nullable
  public final LinearLayout headerButtons;

  @NonNull
  public final ImageButton memberSearchQlButton;

  @NonNull
  public final LinearLayout motivationButton;

  @NonNull
  public final ImageButton photosButton;

  @NonNull
  public final ImageView profileMainPic;

  @NonNull
  public final HorizontalScrollView quickPickScrollView;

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
   * Private so that instances come only from bind, which has already checked that every argument
   * except headerButtons is non-null.
   */
  private IncludeDashboardHeaderLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton achievementsButton, @NonNull LinearLayout addPhotoButton,
      @NonNull RelativeLayout dashboardHeaderLayout, @NonNull ImageButton exerciseDatabaseButton,
      @NonNull LinearLayout feedFilterButton, @NonNull BBcomTextView feedFilterLabel,
      @NonNull ImageView filterArrow, @NonNull ImageButton findProgramButton,
      @NonNull ImageButton findWorkoutButton, @NonNull LinearLayout fitStatusButton,
      @NonNull ImageButton fitboardButton, @NonNull ImageButton friendsQlButton,
      @Nullable LinearLayout headerButtons, @NonNull ImageButton memberSearchQlButton,
      @NonNull LinearLayout motivationButton, @NonNull ImageButton photosButton,
      @NonNull ImageView profileMainPic, @NonNull HorizontalScrollView quickPickScrollView,
      @NonNull BBcomTextView setWeightLifted, @NonNull BBcomTextView setWeightUnits,
      @NonNull BBcomTextView setWorkoutsTracked, @NonNull ImageButton settingsButton,
      @NonNull ImageButton storeButton, @NonNull LinearLayout userInfoLayout,
      @NonNull BBcomTextView usernameTextView, @NonNull LinearLayout workoutStatsContainer,
      @NonNull ImageButton workoutTrackerButton) {
    this.rootView = rootView;
    this.achievementsButton = achievementsButton;
    this.addPhotoButton = addPhotoButton;
    this.dashboardHeaderLayout = dashboardHeaderLayout;
    this.exerciseDatabaseButton = exerciseDatabaseButton;
    this.feedFilterButton = feedFilterButton;
    this.feedFilterLabel = feedFilterLabel;
    this.filterArrow = filterArrow;
    this.findProgramButton = findProgramButton;
    this.findWorkoutButton = findWorkoutButton;
    this.fitStatusButton = fitStatusButton;
    this.fitboardButton = fitboardButton;
    this.friendsQlButton = friendsQlButton;
    this.headerButtons = headerButtons;
    this.memberSearchQlButton = memberSearchQlButton;
    this.motivationButton = motivationButton;
    this.photosButton = photosButton;
    this.profileMainPic = profileMainPic;
    this.quickPickScrollView = quickPickScrollView;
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
   * Satisfies ViewBinding and returns the same LinearLayout that bind received, not a copy.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout parameters are not resolved against a
   * container, and the caller must attach the returned root itself.
   */
  @NonNull
  public static IncludeDashboardHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeDashboardHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true. LayoutInflater.inflate with true returns the
    // parent rather than the new root, and bind needs the root.
    View root = inflater.inflate(R.layout.include_dashboard_header_layout, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null; a null parent throws a
      // NullPointerException here, before any binding happens.
      parent.addView(root);
    }
    // Binding runs after attaching, so if bind throws, the root has already been added to the
    // parent.
    return bind(root);
  }

  /**
   * Looks up each child under rootView in a fixed order. rootView must be the LinearLayout at the
   * top of this layout, or the cast in the final return throws ClassCastException.
   */
  @NonNull
  public static IncludeDashboardHeaderLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress so that, after a break, the code below the block
    // knows which view was missing.
    int id;
    // A labeled block used as a forward jump: any failed required lookup breaks out to the error
    // path, and only the full success path reaches the return inside it.
    missingId: {
      id = R.id.achievements_button;
      // The cast assumes the view with this id has the expected class. A view of another type
      // under the same id throws ClassCastException instead of the missing-view error.
      ImageButton achievementsButton = (ImageButton) rootView.findViewById(id);
      if (achievementsButton == null) {
        break missingId;
      }

      id = R.id.add_photo_button;
      LinearLayout addPhotoButton = (LinearLayout) rootView.findViewById(id);
      if (addPhotoButton == null) {
        break missingId;
      }

      id = R.id.dashboard_header_layout;
      RelativeLayout dashboardHeaderLayout = (RelativeLayout) rootView.findViewById(id);
      if (dashboardHeaderLayout == null) {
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

      id = R.id.fit_status_button;
      LinearLayout fitStatusButton = (LinearLayout) rootView.findViewById(id);
      if (fitStatusButton == null) {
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

      // Optional view: may be absent in some layout configurations
      LinearLayout headerButtons = (LinearLayout) rootView.findViewById(R.id.header_buttons);

      // The header_buttons lookup above does not update id, so from here id again tracks the
      // current required lookup. For example, if member_search_ql_button is absent, id equals
      // R.id.member_search_ql_button when the break jumps.
      id = R.id.member_search_ql_button;
      ImageButton memberSearchQlButton = (ImageButton) rootView.findViewById(id);
      if (memberSearchQlButton == null) {
        break missingId;
      }

      id = R.id.motivation_button;
      LinearLayout motivationButton = (LinearLayout) rootView.findViewById(id);
      if (motivationButton == null) {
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

      // Reached only when every required lookup succeeded; headerButtons may still be null at this
      // point.
      return new IncludeDashboardHeaderLayoutBinding((LinearLayout) rootView, achievementsButton,
          addPhotoButton, dashboardHeaderLayout, exerciseDatabaseButton, feedFilterButton,
          feedFilterLabel, filterArrow, findProgramButton, findWorkoutButton, fitStatusButton,
          fitboardButton, friendsQlButton, headerButtons, memberSearchQlButton, motivationButton,
          photosButton, profileMainPic, quickPickScrollView, setWeightLifted, setWeightUnits,
          setWorkoutsTracked, settingsButton, storeButton, userInfoLayout, usernameTextView,
          workoutStatsContainer, workoutTrackerButton);
    }
    // Turns the numeric id into its resource name, such as
    // "com.ralberex.mobile:id/store_button", so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported. If several are absent, supplying that one only
    // moves the failure to the next absent id in lookup order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
