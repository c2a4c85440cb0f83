/*
 * Connects the views of the exercise_detail_fragment layout to typed, final fields so callers
 * reach them without their own lookups. Both inflate overloads build the view tree and hand its
 * root to bind. bind finds each required child in a fixed order, throws on the first id it cannot
 * find, and otherwise passes every view to the private constructor. The returned object only holds
 * references, and getRoot gives back the tree's top RelativeLayout for the caller to place on
 * screen, unless inflate already attached it. Code that already has an inflated tree can call bind
 * directly and skip inflation.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomButton;
import com.ralberex.mobile.controls.BBcomTextView;

/**
 * An instance exists only for a tree in which all thirty-five lookups in bind succeeded, so no
 * field is ever null and none can be reassigned.
 */
public final class ExerciseDetailFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object bind received, cast to
   * RelativeLayout, not a looked-up child.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is filled by one id lookup in bind, and its declared type must match the
   * class of that view in the layout, because the findViewById result is cast to the field type
   * and a mismatch throws ClassCastException.
   */
  @NonNull
  public final LinearLayout buttons;

  /**
   * Looked up under the platform id android.R.id.closeButton rather than an app id, so the layout
   * must give this view that framework id.
   */
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final BBcomTextView exerciseDetailsLabel;

  @NonNull
  public final BBcomTextView exerciseEquipmentLabel;

  @NonNull
  public final BBcomTextView exerciseEquipmentValue;

  @NonNull
  public final ImageView exerciseImageOne;

  @NonNull
  public final ImageView exerciseImageTwo;

  @NonNull
  public final LinearLayout exerciseImagesLayout;

  @NonNull
  public final HorizontalScrollView exerciseImagesLayoutScroller;

  @NonNull
  public final BBcomTextView exerciseInstructionsHeader;

  @NonNull
  public final BBcomTextView exerciseInstructionsTextview;

  @NonNull
  public final WebView exerciseInstructionsWebview;

  @NonNull
  public final RelativeLayout exerciseMainDetsPanel;

  @NonNull
  public final BBcomTextView exerciseMuscleLabel;

  @NonNull
  public final BBcomTextView exerciseMuscleValue;

  @NonNull
  public final BBcomTextView exerciseNameLabelBody;

  @NonNull
  public final BBcomTextView exerciseNameLabelHeader;

  @NonNull
  public final RelativeLayout exerciseOneRepMax;

  @NonNull
  public final RelativeLayout exercisePreviousStats;

  @NonNull
  public final LinearLayout exerciseRating;

  @NonNull
  public final BBcomTextView exerciseRatingDisplay;

  @NonNull
  public final BBcomTextView exerciseTypeLabel;

  @NonNull
  public final BBcomTextView exerciseTypeValue;

  @NonNull
  public final FrameLayout exerciseWatchVideo;

  @NonNull
  public final BBcomButton exerciseWatchVideoButton;

  @NonNull
  public final LinearLayout extraPopupContainer;

  /**
   * Also bound through a platform id, android.R.id.icon1, rather than an app id.
   */
  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView ormButtonIcon;

  /**
   * Typed as plain View, so bind accepts any view class under this id without a cast failure; the
   * same holds for prevStatsButtonSelector.
   */
  @NonNull
  public final View ormButtonSelector;

  @NonNull
  public final BBcomTextView ormButtonText;

  @NonNull
  public final RelativeLayout popupHeader;

  @NonNull
  public final ImageView prevStatsButtonIcon;

  @NonNull
  public final View prevStatsButtonSelector;

  @NonNull
  public final BBcomTextView prevStatsButtonText;

  /**
   * Found under android.R.id.title and checked last in bind, so its absence is reported only when
   * every earlier view exists.
   */
  @NonNull
  public final LinearLayout title;

  /**
   * Only bind calls this, after every lookup has returned non-null, so the NonNull annotations
   * hold for each argument. The parameter order must match the argument list in bind exactly,
   * because many neighbouring parameters share a type and a swap would still compile.
   */
  private ExerciseDetailFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout buttons, @NonNull ImageView closeButton,
      @NonNull BBcomTextView exerciseDetailsLabel, @NonNull BBcomTextView exerciseEquipmentLabel,
      @NonNull BBcomTextView exerciseEquipmentValue, @NonNull ImageView exerciseImageOne,
      @NonNull ImageView exerciseImageTwo, @NonNull LinearLayout exerciseImagesLayout,
      @NonNull HorizontalScrollView exerciseImagesLayoutScroller,
      @NonNull BBcomTextView exerciseInstructionsHeader,
      @NonNull BBcomTextView exerciseInstructionsTextview,
      @NonNull WebView exerciseInstructionsWebview, @NonNull RelativeLayout exerciseMainDetsPanel,
      @NonNull BBcomTextView exerciseMuscleLabel, @NonNull BBcomTextView exerciseMuscleValue,
      @NonNull BBcomTextView exerciseNameLabelBody, @NonNull BBcomTextView exerciseNameLabelHeader,
      @NonNull RelativeLayout exerciseOneRepMax, @NonNull RelativeLayout exercisePreviousStats,
      @NonNull LinearLayout exerciseRating, @NonNull BBcomTextView exerciseRatingDisplay,
      @NonNull BBcomTextView exerciseTypeLabel, @NonNull BBcomTextView exerciseTypeValue,
      @NonNull FrameLayout exerciseWatchVideo, @NonNull BBcomButton exerciseWatchVideoButton,
      @NonNull LinearLayout extraPopupContainer, @NonNull ImageView icon1,
      @NonNull ImageView ormButtonIcon, @NonNull View ormButtonSelector,
      @NonNull BBcomTextView ormButtonText, @NonNull RelativeLayout popupHeader,
      @NonNull ImageView prevStatsButtonIcon, @NonNull View prevStatsButtonSelector,
      @NonNull BBcomTextView prevStatsButtonText, @NonNull LinearLayout title) {
    this.rootView = rootView;
    this.buttons = buttons;
    this.closeButton = closeButton;
    this.exerciseDetailsLabel = exerciseDetailsLabel;
    this.exerciseEquipmentLabel = exerciseEquipmentLabel;
    this.exerciseEquipmentValue = exerciseEquipmentValue;
    this.exerciseImageOne = exerciseImageOne;
    this.exerciseImageTwo = exerciseImageTwo;
    this.exerciseImagesLayout = exerciseImagesLayout;
    this.exerciseImagesLayoutScroller = exerciseImagesLayoutScroller;
    this.exerciseInstructionsHeader = exerciseInstructionsHeader;
    this.exerciseInstructionsTextview = exerciseInstructionsTextview;
    this.exerciseInstructionsWebview = exerciseInstructionsWebview;
    this.exerciseMainDetsPanel = exerciseMainDetsPanel;
    this.exerciseMuscleLabel = exerciseMuscleLabel;
    this.exerciseMuscleValue = exerciseMuscleValue;
    this.exerciseNameLabelBody = exerciseNameLabelBody;
    this.exerciseNameLabelHeader = exerciseNameLabelHeader;
    this.exerciseOneRepMax = exerciseOneRepMax;
    this.exercisePreviousStats = exercisePreviousStats;
    this.exerciseRating = exerciseRating;
    this.exerciseRatingDisplay = exerciseRatingDisplay;
    this.exerciseTypeLabel = exerciseTypeLabel;
    this.exerciseTypeValue = exerciseTypeValue;
    this.exerciseWatchVideo = exerciseWatchVideo;
    this.exerciseWatchVideoButton = exerciseWatchVideoButton;
    this.extraPopupContainer = extraPopupContainer;
    this.icon1 = icon1;
    this.ormButtonIcon = ormButtonIcon;
    this.ormButtonSelector = ormButtonSelector;
    this.ormButtonText = ormButtonText;
    this.popupHeader = popupHeader;
    this.prevStatsButtonIcon = prevStatsButtonIcon;
    this.prevStatsButtonSelector = prevStatsButtonSelector;
    this.prevStatsButtonText = prevStatsButtonText;
    this.title = title;
  }

  /**
   * Satisfies ViewBinding with the narrower RelativeLayout return type, so callers need no cast to
   * use RelativeLayout methods on the root.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout attributes have no
   * container to turn them into layout params until the caller adds getRoot somewhere itself.
   */
  @NonNull
  public static ExerciseDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since addView is then called on it; with
   * false, parent may be null and, when given, only shapes the root's layout params.
   */
  @NonNull
  public static ExerciseDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching, so inflate returns the
    // layout's own root rather than the parent, which is what bind needs; a non-null parent still
    // supplies the layout params.
    View root = inflater.inflate(R.layout.exercise_detail_fragment, parent, false);
    // Attaching here, after inflation, adds the root as the parent's last child using the params
    // built from parent above.
    if (attachToParent) {
      parent.addView(root);
    }
    // All views are resolved against the fresh tree, so a layout missing any required id fails
    // here, before the caller ever holds a binding.
    return bind(root);
  }

  /**
   * Works on any already-inflated tree whose top view is a RelativeLayout. Lookups run in the
   * order below and stop at the first null, so when several views are missing only the first in
   * this order is named. Each call builds a new binding; none is cached.
   */
  @NonNull
  public static ExerciseDetailFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // The labelled block gives every failed lookup a single exit: break jumps past the return to
    // the shared throw, carrying the id recorded just before that lookup.
    missingId: {
      id = R.id.buttons;
      // findViewById checks rootView itself and its descendants and returns one match, so if an id
      // occurs more than once in the layout only that one view is bound.
      LinearLayout buttons = rootView.findViewById(R.id.buttons);
      if (buttons == null) {
        break missingId;
      }

      // This lookup and the icon1 and title lookups use platform ids, so a failure here names an
      // android:id/ entry instead of one under the app package.
      id = android.R.id.closeButton;
      ImageView closeButton = rootView.findViewById(android.R.id.closeButton);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.exercise_details_label;
      BBcomTextView exerciseDetailsLabel = rootView.findViewById(R.id.exercise_details_label);
      if (exerciseDetailsLabel == null) {
        break missingId;
      }

      id = R.id.exercise_equipment_label;
      BBcomTextView exerciseEquipmentLabel = rootView.findViewById(R.id.exercise_equipment_label);
      if (exerciseEquipmentLabel == null) {
        break missingId;
      }

      id = R.id.exercise_equipment_value;
      BBcomTextView exerciseEquipmentValue = rootView.findViewById(R.id.exercise_equipment_value);
      if (exerciseEquipmentValue == null) {
        break missingId;
      }

      id = R.id.exercise_image_one;
      ImageView exerciseImageOne = rootView.findViewById(R.id.exercise_image_one);
      if (exerciseImageOne == null) {
        break missingId;
      }

      id = R.id.exercise_image_two;
      ImageView exerciseImageTwo = rootView.findViewById(R.id.exercise_image_two);
      if (exerciseImageTwo == null) {
        break missingId;
      }

      id = R.id.exercise_images_layout;
      LinearLayout exerciseImagesLayout = rootView.findViewById(R.id.exercise_images_layout);
      if (exerciseImagesLayout == null) {
        break missingId;
      }

      id = R.id.exercise_images_layout_scroller;
      // The scroller and exerciseImagesLayout are bound under their own ids; bind checks only that
      // each exists, not that one contains the other.
      HorizontalScrollView exerciseImagesLayoutScroller = rootView.findViewById(R.id.exercise_images_layout_scroller);
      if (exerciseImagesLayoutScroller == null) {
        break missingId;
      }

      id = R.id.exercise_instructions_header;
      BBcomTextView exerciseInstructionsHeader = rootView.findViewById(R.id.exercise_instructions_header);
      if (exerciseInstructionsHeader == null) {
        break missingId;
      }

      id = R.id.exercise_instructions_textview;
      BBcomTextView exerciseInstructionsTextview = rootView.findViewById(R.id.exercise_instructions_textview);
      if (exerciseInstructionsTextview == null) {
        break missingId;
      }

      id = R.id.exercise_instructions_webview;
      WebView exerciseInstructionsWebview = rootView.findViewById(R.id.exercise_instructions_webview);
      if (exerciseInstructionsWebview == null) {
        break missingId;
      }

      id = R.id.exercise_main_dets_panel;
      RelativeLayout exerciseMainDetsPanel = rootView.findViewById(R.id.exercise_main_dets_panel);
      if (exerciseMainDetsPanel == null) {
        break missingId;
      }

      id = R.id.exercise_muscle_label;
      BBcomTextView exerciseMuscleLabel = rootView.findViewById(R.id.exercise_muscle_label);
      if (exerciseMuscleLabel == null) {
        break missingId;
      }

      id = R.id.exercise_muscle_value;
      BBcomTextView exerciseMuscleValue = rootView.findViewById(R.id.exercise_muscle_value);
      if (exerciseMuscleValue == null) {
        break missingId;
      }

      id = R.id.exercise_name_label_body;
      BBcomTextView exerciseNameLabelBody = rootView.findViewById(R.id.exercise_name_label_body);
      if (exerciseNameLabelBody == null) {
        break missingId;
      }

      id = R.id.exercise_name_label_header;
      BBcomTextView exerciseNameLabelHeader = rootView.findViewById(R.id.exercise_name_label_header);
      if (exerciseNameLabelHeader == null) {
        break missingId;
      }

      id = R.id.exercise_one_rep_max;
      RelativeLayout exerciseOneRepMax = rootView.findViewById(R.id.exercise_one_rep_max);
      if (exerciseOneRepMax == null) {
        break missingId;
      }

      id = R.id.exercise_previous_stats;
      RelativeLayout exercisePreviousStats = rootView.findViewById(R.id.exercise_previous_stats);
      if (exercisePreviousStats == null) {
        break missingId;
      }

      id = R.id.exercise_rating;
      LinearLayout exerciseRating = rootView.findViewById(R.id.exercise_rating);
      if (exerciseRating == null) {
        break missingId;
      }

      id = R.id.exercise_rating_display;
      BBcomTextView exerciseRatingDisplay = rootView.findViewById(R.id.exercise_rating_display);
      if (exerciseRatingDisplay == null) {
        break missingId;
      }

      id = R.id.exercise_type_label;
      BBcomTextView exerciseTypeLabel = rootView.findViewById(R.id.exercise_type_label);
      if (exerciseTypeLabel == null) {
        break missingId;
      }

      id = R.id.exercise_type_value;
      BBcomTextView exerciseTypeValue = rootView.findViewById(R.id.exercise_type_value);
      if (exerciseTypeValue == null) {
        break missingId;
      }

      id = R.id.exercise_watch_video;
      FrameLayout exerciseWatchVideo = rootView.findViewById(R.id.exercise_watch_video);
      if (exerciseWatchVideo == null) {
        break missingId;
      }

      id = R.id.exercise_watch_video_button;
      BBcomButton exerciseWatchVideoButton = rootView.findViewById(R.id.exercise_watch_video_button);
      if (exerciseWatchVideoButton == null) {
        break missingId;
      }

      id = R.id.extra_popup_container;
      LinearLayout extraPopupContainer = rootView.findViewById(R.id.extra_popup_container);
      if (extraPopupContainer == null) {
        break missingId;
      }

      id = android.R.id.icon1;
      ImageView icon1 = rootView.findViewById(android.R.id.icon1);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.orm_button_icon;
      ImageView ormButtonIcon = rootView.findViewById(R.id.orm_button_icon);
      if (ormButtonIcon == null) {
        break missingId;
      }

      id = R.id.orm_button_selector;
      View ormButtonSelector = rootView.findViewById(R.id.orm_button_selector);
      if (ormButtonSelector == null) {
        break missingId;
      }

      id = R.id.orm_button_text;
      BBcomTextView ormButtonText = rootView.findViewById(R.id.orm_button_text);
      if (ormButtonText == null) {
        break missingId;
      }

      id = R.id.popupHeader;
      RelativeLayout popupHeader = rootView.findViewById(R.id.popupHeader);
      if (popupHeader == null) {
        break missingId;
      }

      id = R.id.prev_stats_button_icon;
      ImageView prevStatsButtonIcon = rootView.findViewById(R.id.prev_stats_button_icon);
      if (prevStatsButtonIcon == null) {
        break missingId;
      }

      id = R.id.prev_stats_button_selector;
      View prevStatsButtonSelector = rootView.findViewById(R.id.prev_stats_button_selector);
      if (prevStatsButtonSelector == null) {
        break missingId;
      }

      id = R.id.prev_stats_button_text;
      BBcomTextView prevStatsButtonText = rootView.findViewById(R.id.prev_stats_button_text);
      if (prevStatsButtonText == null) {
        break missingId;
      }

      id = android.R.id.title;
      LinearLayout title = rootView.findViewById(android.R.id.title);
      if (title == null) {
        break missingId;
      }

      // The RelativeLayout cast is the last check: a tree whose top view is another class throws
      // ClassCastException here even when every child was found. The arguments follow the
      // constructor's parameter order one for one.
      return new ExerciseDetailFragmentBinding((RelativeLayout) rootView, buttons, closeButton,
          exerciseDetailsLabel, exerciseEquipmentLabel, exerciseEquipmentValue, exerciseImageOne,
          exerciseImageTwo, exerciseImagesLayout, exerciseImagesLayoutScroller,
          exerciseInstructionsHeader, exerciseInstructionsTextview, exerciseInstructionsWebview,
          exerciseMainDetsPanel, exerciseMuscleLabel, exerciseMuscleValue, exerciseNameLabelBody,
          exerciseNameLabelHeader, exerciseOneRepMax, exercisePreviousStats, exerciseRating,
          exerciseRatingDisplay, exerciseTypeLabel, exerciseTypeValue, exerciseWatchVideo,
          exerciseWatchVideoButton, extraPopupContainer, icon1, ormButtonIcon, ormButtonSelector,
          ormButtonText, popupHeader, prevStatsButtonIcon, prevStatsButtonSelector,
          prevStatsButtonText, title);
    }
    // Reached only through a break. getResourceName returns "package:type/entry", so a missing
    // buttons view reads "com.ralberex.mobile:id/buttons".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the NonNull result true on every path; the message
    // is the fixed prefix followed by the full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
