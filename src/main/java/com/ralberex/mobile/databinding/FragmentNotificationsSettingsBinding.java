/*
 * Binds the views of the notification-settings layout to typed, final fields so callers can reach
 * each control without their own lookups. Callers get an instance only through inflate or bind.
 * inflate creates the tree from R.layout.fragment_notifications_settings and hands its root to
 * bind. bind finds every required view by id under that root and passes them all to the private
 * constructor. If any id has no view, bind throws instead of returning a partly filled object, so
 * every public field of a returned binding holds a view; the instance keeps no other state than
 * those references into the tree it was built from.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomTextView;
import com.ralberex.mobile.controls.NotificationSettingsRow;

/**
 * There is one field per id looked up in bind, each set once in the constructor and never
 * reassigned. The views belong to the tree bind was given, so a binding stays tied to that one
 * tree, and a newly inflated tree needs its own bind call.
 */
public final class FragmentNotificationsSettingsBinding implements ViewBinding {
  /**
   * This is the view bind was called on, cast to LinearLayout. It is kept private and reached only
   * through getRoot, which meets the ViewBinding contract.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Fifteen NotificationSettingsRow fields, this one first, are found by id like every other
   * control. The binding does not group them by section, so which container holds which row is set
   * only by the layout.
   */
  @NonNull
  public final NotificationSettingsRow acceptFriendRequestSettings;

  @NonNull
  public final NotificationSettingsRow bfSettings;

  /**
   * Folding arrow, settings container, switch and top level repeat as a set of four for each of
   * six prefixes: bodystats, fitboard, other, photos, programs and store. Each set is looked up
   * and stored the same way.
   */
  @NonNull
  public final ImageView bodystatsFoldingArrow;

  @NonNull
  public final LinearLayout bodystatsSettingsContainer;

  @NonNull
  public final Switch bodystatsSwitch;

  @NonNull
  public final LinearLayout bodystatsTopLevel;

  @NonNull
  public final NotificationSettingsRow commentOnCommentSettings;

  @NonNull
  public final NotificationSettingsRow commentOnFitStatusSettings;

  @NonNull
  public final NotificationSettingsRow commentOnProfileSettings;

  @NonNull
  public final NotificationSettingsRow commentsOnFitboardSettings;

  @NonNull
  public final NotificationSettingsRow commentsOnGalleryPhotoSettings;

  @NonNull
  public final NotificationSettingsRow commentsOnProgressPhotoSettings;

  @NonNull
  public final NotificationSettingsRow commentsOnTrackedWorkoutSettings;

  /**
   * This is the second set of four, for the fitboard prefix, with the same four roles as the
   * bodystats fields above.
   */
  @NonNull
  public final ImageView fitboardFoldingArrow;

  @NonNull
  public final LinearLayout fitboardSettingsContainer;

  @NonNull
  public final Switch fitboardSwitch;

  @NonNull
  public final LinearLayout fitboardTopLevel;

  @NonNull
  public final NotificationSettingsRow likesPostCommentSettings;

  @NonNull
  public final NotificationSettingsRow mentionSettings;

  @NonNull
  public final ImageView otherFoldingArrow;

  @NonNull
  public final LinearLayout otherSettingsContainer;

  @NonNull
  public final Switch otherSwitch;

  @NonNull
  public final LinearLayout otherTopLevel;

  @NonNull
  public final ImageView photosFoldingArrow;

  @NonNull
  public final LinearLayout photosSettingsContainer;

  @NonNull
  public final Switch photosSwitch;

  @NonNull
  public final LinearLayout photosTopLevel;

  @NonNull
  public final ImageView programsFoldingArrow;

  @NonNull
  public final LinearLayout programsSettingsContainer;

  @NonNull
  public final Switch programsSwitch;

  @NonNull
  public final LinearLayout programsTopLevel;

  @NonNull
  public final NotificationSettingsRow promotionsSettings;

  @NonNull
  public final NotificationSettingsRow ratesGalleryPhotoSettings;

  /**
   * The save control is declared as a BBcomTextView, and callers work with it through that type.
   */
  @NonNull
  public final BBcomTextView saveButton;

  @NonNull
  public final NotificationSettingsRow startsFollowingYouSettings;

  @NonNull
  public final ImageView storeFoldingArrow;

  @NonNull
  public final LinearLayout storeSettingsContainer;

  @NonNull
  public final Switch storeSwitch;

  @NonNull
  public final LinearLayout storeTopLevel;

  /**
   * This scroll view is a child found under the root, not the root itself, because bind requires
   * the root to be a LinearLayout.
   */
  @NonNull
  public final ScrollView topLevelScrollView;

  @NonNull
  public final NotificationSettingsRow weightSettings;

  /**
   * The constructor is private so instances come only from bind, which has already rejected every
   * null argument. Parameters follow the same alphabetical-by-name order as the lookups in bind,
   * so adding a view means changing the field list, the parameters and the constructor call
   * together.
   */
  private FragmentNotificationsSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull NotificationSettingsRow acceptFriendRequestSettings,
      @NonNull NotificationSettingsRow bfSettings, @NonNull ImageView bodystatsFoldingArrow,
      @NonNull LinearLayout bodystatsSettingsContainer, @NonNull Switch bodystatsSwitch,
      @NonNull LinearLayout bodystatsTopLevel,
      @NonNull NotificationSettingsRow commentOnCommentSettings,
      @NonNull NotificationSettingsRow commentOnFitStatusSettings,
      @NonNull NotificationSettingsRow commentOnProfileSettings,
      @NonNull NotificationSettingsRow commentsOnFitboardSettings,
      @NonNull NotificationSettingsRow commentsOnGalleryPhotoSettings,
      @NonNull NotificationSettingsRow commentsOnProgressPhotoSettings,
      @NonNull NotificationSettingsRow commentsOnTrackedWorkoutSettings,
      @NonNull ImageView fitboardFoldingArrow, @NonNull LinearLayout fitboardSettingsContainer,
      @NonNull Switch fitboardSwitch, @NonNull LinearLayout fitboardTopLevel,
      @NonNull NotificationSettingsRow likesPostCommentSettings,
      @NonNull NotificationSettingsRow mentionSettings, @NonNull ImageView otherFoldingArrow,
      @NonNull LinearLayout otherSettingsContainer, @NonNull Switch otherSwitch,
      @NonNull LinearLayout otherTopLevel, @NonNull ImageView photosFoldingArrow,
      @NonNull LinearLayout photosSettingsContainer, @NonNull Switch photosSwitch,
      @NonNull LinearLayout photosTopLevel, @NonNull ImageView programsFoldingArrow,
      @NonNull LinearLayout programsSettingsContainer, @NonNull Switch programsSwitch,
      @NonNull LinearLayout programsTopLevel,
      @NonNull NotificationSettingsRow promotionsSettings,
      @NonNull NotificationSettingsRow ratesGalleryPhotoSettings,
      @NonNull BBcomTextView saveButton,
      @NonNull NotificationSettingsRow startsFollowingYouSettings,
      @NonNull ImageView storeFoldingArrow, @NonNull LinearLayout storeSettingsContainer,
      @NonNull Switch storeSwitch, @NonNull LinearLayout storeTopLevel,
      @NonNull ScrollView topLevelScrollView, @NonNull NotificationSettingsRow weightSettings) {
    // These are plain reference assignments; nothing is checked here, because bind has already
    // confirmed each view exists.
    this.rootView = rootView;
    this.acceptFriendRequestSettings = acceptFriendRequestSettings;
    this.bfSettings = bfSettings;
    this.bodystatsFoldingArrow = bodystatsFoldingArrow;
    this.bodystatsSettingsContainer = bodystatsSettingsContainer;
    this.bodystatsSwitch = bodystatsSwitch;
    this.bodystatsTopLevel = bodystatsTopLevel;
    this.commentOnCommentSettings = commentOnCommentSettings;
    this.commentOnFitStatusSettings = commentOnFitStatusSettings;
    this.commentOnProfileSettings = commentOnProfileSettings;
    this.commentsOnFitboardSettings = commentsOnFitboardSettings;
    this.commentsOnGalleryPhotoSettings = commentsOnGalleryPhotoSettings;
    this.commentsOnProgressPhotoSettings = commentsOnProgressPhotoSettings;
    this.commentsOnTrackedWorkoutSettings = commentsOnTrackedWorkoutSettings;
    this.fitboardFoldingArrow = fitboardFoldingArrow;
    this.fitboardSettingsContainer = fitboardSettingsContainer;
    this.fitboardSwitch = fitboardSwitch;
    this.fitboardTopLevel = fitboardTopLevel;
    this.likesPostCommentSettings = likesPostCommentSettings;
    this.mentionSettings = mentionSettings;
    this.otherFoldingArrow = otherFoldingArrow;
    this.otherSettingsContainer = otherSettingsContainer;
    this.otherSwitch = otherSwitch;
    this.otherTopLevel = otherTopLevel;
    this.photosFoldingArrow = photosFoldingArrow;
    this.photosSettingsContainer = photosSettingsContainer;
    this.photosSwitch = photosSwitch;
    this.photosTopLevel = photosTopLevel;
    this.programsFoldingArrow = programsFoldingArrow;
    this.programsSettingsContainer = programsSettingsContainer;
    this.programsSwitch = programsSwitch;
    this.programsTopLevel = programsTopLevel;
    this.promotionsSettings = promotionsSettings;
    this.ratesGalleryPhotoSettings = ratesGalleryPhotoSettings;
    this.saveButton = saveButton;
    this.startsFollowingYouSettings = startsFollowingYouSettings;
    this.storeFoldingArrow = storeFoldingArrow;
    this.storeSettingsContainer = storeSettingsContainer;
    this.storeSwitch = storeSwitch;
    this.storeTopLevel = storeTopLevel;
    this.topLevelScrollView = topLevelScrollView;
    this.weightSettings = weightSettings;
  }

  /**
   * Returns the same LinearLayout that bind received, so callers can add or return the whole tree
   * in one step.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument inflate with no parent and no attaching. The root therefore
   * gets no layout params from a parent, and the caller must add it to a container for it to be
   * shown.
   */
  @NonNull
  public static FragmentNotificationsSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When parent is given, the inflater uses it to build the root's layout params, even though
   * attaching is left to this method. When attachToParent is true, parent must be non-null, or the
   * addView call throws NullPointerException.
   */
  @NonNull
  public static FragmentNotificationsSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed regardless of attachToParent because, with true, the inflater would return
    // the parent rather than the new root. bind needs the root itself to search its children and
    // cast it to LinearLayout.
    View root = inflater.inflate(R.layout.fragment_notifications_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing id surfaces here as the exception thrown by bind. If attachToParent was true, the
    // root has already been added to parent by then.
    return bind(root);
  }

  /**
   * bind also works on a tree inflated elsewhere, as long as the root is a LinearLayout and every
   * id below exists somewhere under it. Lookups run in alphabetical order of field name and stop
   * at the first null, so only that one id is reported even when several are missing.
   */
  @NonNull
  public static FragmentNotificationsSettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be named in the error.
    int id;
    // The labeled block serves as a forward jump: each break skips the remaining lookups and lands
    // after the block with id still holding the failed id. The success path returns from inside
    // the block, so the code after it runs only on failure.
    missingId: {
      id = R.id.accept_friend_request_settings;
      // findViewById checks the root as well as its descendants. If the layout puts a view of a
      // different class at an id, the assignment throws ClassCastException before the null check
      // runs.
      NotificationSettingsRow acceptFriendRequestSettings = rootView.findViewById(id);
      if (acceptFriendRequestSettings == null) {
        break missingId;
      }

      id = R.id.bf_settings;
      NotificationSettingsRow bfSettings = rootView.findViewById(id);
      if (bfSettings == null) {
        break missingId;
      }

      id = R.id.bodystats_folding_arrow;
      ImageView bodystatsFoldingArrow = rootView.findViewById(id);
      if (bodystatsFoldingArrow == null) {
        break missingId;
      }

      id = R.id.bodystats_settings_container;
      LinearLayout bodystatsSettingsContainer = rootView.findViewById(id);
      if (bodystatsSettingsContainer == null) {
        break missingId;
      }

      id = R.id.bodystats_switch;
      Switch bodystatsSwitch = rootView.findViewById(id);
      if (bodystatsSwitch == null) {
        break missingId;
      }

      id = R.id.bodystats_top_level;
      LinearLayout bodystatsTopLevel = rootView.findViewById(id);
      if (bodystatsTopLevel == null) {
        break missingId;
      }

      id = R.id.comment_on_comment_settings;
      NotificationSettingsRow commentOnCommentSettings = rootView.findViewById(id);
      if (commentOnCommentSettings == null) {
        break missingId;
      }

      id = R.id.comment_on_fit_status_settings;
      NotificationSettingsRow commentOnFitStatusSettings = rootView.findViewById(id);
      if (commentOnFitStatusSettings == null) {
        break missingId;
      }

      id = R.id.comment_on_profile_settings;
      NotificationSettingsRow commentOnProfileSettings = rootView.findViewById(id);
      if (commentOnProfileSettings == null) {
        break missingId;
      }

      id = R.id.comments_on_fitboard_settings;
      NotificationSettingsRow commentsOnFitboardSettings = rootView.findViewById(id);
      if (commentsOnFitboardSettings == null) {
        break missingId;
      }

      id = R.id.comments_on_gallery_photo_settings;
      NotificationSettingsRow commentsOnGalleryPhotoSettings = rootView.findViewById(id);
      if (commentsOnGalleryPhotoSettings == null) {
        break missingId;
      }

      id = R.id.comments_on_progress_photo_settings;
      NotificationSettingsRow commentsOnProgressPhotoSettings = rootView.findViewById(id);
      if (commentsOnProgressPhotoSettings == null) {
        break missingId;
      }

      id = R.id.comments_on_tracked_workout_settings;
      NotificationSettingsRow commentsOnTrackedWorkoutSettings = rootView.findViewById(id);
      if (commentsOnTrackedWorkoutSettings == null) {
        break missingId;
      }

      id = R.id.fitboard_folding_arrow;
      ImageView fitboardFoldingArrow = rootView.findViewById(id);
      if (fitboardFoldingArrow == null) {
        break missingId;
      }

      id = R.id.fitboard_settings_container;
      LinearLayout fitboardSettingsContainer = rootView.findViewById(id);
      if (fitboardSettingsContainer == null) {
        break missingId;
      }

      id = R.id.fitboard_switch;
      Switch fitboardSwitch = rootView.findViewById(id);
      if (fitboardSwitch == null) {
        break missingId;
      }

      id = R.id.fitboard_top_level;
      LinearLayout fitboardTopLevel = rootView.findViewById(id);
      if (fitboardTopLevel == null) {
        break missingId;
      }

      id = R.id.likes_post_comment_settings;
      NotificationSettingsRow likesPostCommentSettings = rootView.findViewById(id);
      if (likesPostCommentSettings == null) {
        break missingId;
      }

      id = R.id.mention_settings;
      NotificationSettingsRow mentionSettings = rootView.findViewById(id);
      if (mentionSettings == null) {
        break missingId;
      }

      id = R.id.other_folding_arrow;
      ImageView otherFoldingArrow = rootView.findViewById(id);
      if (otherFoldingArrow == null) {
        break missingId;
      }

      id = R.id.other_settings_container;
      LinearLayout otherSettingsContainer = rootView.findViewById(id);
      if (otherSettingsContainer == null) {
        break missingId;
      }

      id = R.id.other_switch;
      Switch otherSwitch = rootView.findViewById(id);
      if (otherSwitch == null) {
        break missingId;
      }

      id = R.id.other_top_level;
      LinearLayout otherTopLevel = rootView.findViewById(id);
      if (otherTopLevel == null) {
        break missingId;
      }

      id = R.id.photos_folding_arrow;
      ImageView photosFoldingArrow = rootView.findViewById(id);
      if (photosFoldingArrow == null) {
        break missingId;
      }

      id = R.id.photos_settings_container;
      LinearLayout photosSettingsContainer = rootView.findViewById(id);
      if (photosSettingsContainer == null) {
        break missingId;
      }

      id = R.id.photos_switch;
      Switch photosSwitch = rootView.findViewById(id);
      if (photosSwitch == null) {
        break missingId;
      }

      id = R.id.photos_top_level;
      LinearLayout photosTopLevel = rootView.findViewById(id);
      if (photosTopLevel == null) {
        break missingId;
      }

      id = R.id.programs_folding_arrow;
      ImageView programsFoldingArrow = rootView.findViewById(id);
      if (programsFoldingArrow == null) {
        break missingId;
      }

      id = R.id.programs_settings_container;
      LinearLayout programsSettingsContainer = rootView.findViewById(id);
      if (programsSettingsContainer == null) {
        break missingId;
      }

      id = R.id.programs_switch;
      Switch programsSwitch = rootView.findViewById(id);
      if (programsSwitch == null) {
        break missingId;
      }

      id = R.id.programs_top_level;
      LinearLayout programsTopLevel = rootView.findViewById(id);
      if (programsTopLevel == null) {
        break missingId;
      }

      id = R.id.promotions_settings;
      NotificationSettingsRow promotionsSettings = rootView.findViewById(id);
      if (promotionsSettings == null) {
        break missingId;
      }

      id = R.id.rates_gallery_photo_settings;
      NotificationSettingsRow ratesGalleryPhotoSettings = rootView.findViewById(id);
      if (ratesGalleryPhotoSettings == null) {
        break missingId;
      }

      id = R.id.save_button;
      BBcomTextView saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.starts_following_you_settings;
      NotificationSettingsRow startsFollowingYouSettings = rootView.findViewById(id);
      if (startsFollowingYouSettings == null) {
        break missingId;
      }

      id = R.id.store_folding_arrow;
      ImageView storeFoldingArrow = rootView.findViewById(id);
      if (storeFoldingArrow == null) {
        break missingId;
      }

      id = R.id.store_settings_container;
      LinearLayout storeSettingsContainer = rootView.findViewById(id);
      if (storeSettingsContainer == null) {
        break missingId;
      }

      id = R.id.store_switch;
      Switch storeSwitch = rootView.findViewById(id);
      if (storeSwitch == null) {
        break missingId;
      }

      id = R.id.store_top_level;
      LinearLayout storeTopLevel = rootView.findViewById(id);
      if (storeTopLevel == null) {
        break missingId;
      }

      id = R.id.top_level_scroll_view;
      ScrollView topLevelScrollView = rootView.findViewById(id);
      if (topLevelScrollView == null) {
        break missingId;
      }

      // This is the last lookup; once it passes, every local is known to be non-null, which is
      // what the @NonNull annotations on the fields rely on.
      id = R.id.weight_settings;
      NotificationSettingsRow weightSettings = rootView.findViewById(id);
      if (weightSettings == null) {
        break missingId;
      }

      // The cast runs only after every lookup has succeeded, so a root that is not a LinearLayout
      // fails here with ClassCastException, not with the missing-view message.
      return new FragmentNotificationsSettingsBinding((LinearLayout) rootView,
          acceptFriendRequestSettings, bfSettings, bodystatsFoldingArrow,
          bodystatsSettingsContainer, bodystatsSwitch, bodystatsTopLevel,
          commentOnCommentSettings, commentOnFitStatusSettings, commentOnProfileSettings,
          commentsOnFitboardSettings, commentsOnGalleryPhotoSettings,
          commentsOnProgressPhotoSettings, commentsOnTrackedWorkoutSettings, fitboardFoldingArrow,
          fitboardSettingsContainer, fitboardSwitch, fitboardTopLevel, likesPostCommentSettings,
          mentionSettings, otherFoldingArrow, otherSettingsContainer, otherSwitch, otherTopLevel,
          photosFoldingArrow, photosSettingsContainer, photosSwitch, photosTopLevel,
          programsFoldingArrow, programsSettingsContainer, programsSwitch, programsTopLevel,
          promotionsSettings, ratesGalleryPhotoSettings, saveButton, startsFollowingYouSettings,
          storeFoldingArrow, storeSettingsContainer, storeSwitch, storeTopLevel, topLevelScrollView,
          weightSettings);
    }
    // Reached only after a break. getResourceName turns the numeric id into its full
    // package:type/entry name; for example, a missing save view is reported with a name ending in
    // id/save_button.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws rather than returning null, so no caller ever holds a binding with an
    // empty field. The message is the fixed prefix followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
