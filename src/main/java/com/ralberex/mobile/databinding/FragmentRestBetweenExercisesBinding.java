/*
 * Gives callers typed fields for the views of the rest-between-exercises layout, so they can reach
 * each view directly instead of searching the view tree again. An instance comes from one of the
 * inflate methods, which inflate the layout and pass its root to bind, or from calling bind
 * directly on a tree that is already inflated. bind looks up each view by id in a fixed order and
 * checks each required one for null. It then passes them all to the private constructor, which
 * only stores them. If a required view is absent, bind throws a NullPointerException naming the
 * first missing id; the two nullable fields simply stay null when their views are absent.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.AnimatedFlipClock;
import com.ralberex.mobile.controls.BBcomButton;
import com.ralberex.mobile.controls.BBcomTextView;

/**
 * Implements ViewBinding so generic code can get the root through getRoot. Every field is final
 * and is set once in the constructor, so an instance stays tied to the one view tree it was bound
 * to. A fresh inflation of the layout needs a fresh binding from inflate or bind.
 */
public final class FragmentRestBetweenExercisesBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; it is the exact object passed to bind, cast to
   * LinearLayout, not a copy or a lookup by id.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Required, like every public field here except interimBestSetContainer and scrollContainer.
   * bind throws before construction when this view is missing, so code that reads the field needs
   * no null check.
   */
  @NonNull
  public final LinearLayout cardioPlyoContainer;

  /**
   * Declared as AnimatedFlipClock even though the name says container. The view under
   * flip_clock_container must really be that class, or the assignment in bind fails with a
   * ClassCastException before any null check runs.
   */
  @NonNull
  public final AnimatedFlipClock flipClockContainer;

  /**
   * One of four BBcomButton fields, with cancel, done-with-workout and next-exercise. Nothing here
   * attaches listeners, so click handling belongs to whoever holds the binding.
   */
  @NonNull
  public final BBcomButton interimAddSetsButton;

  /**
   * Nullable because bind looks it up without a check, so it is null whenever the bound tree has
   * no view with interim_best_set_container. Callers must test it before use, while
   * interimBestSetDisplay and interimBestSetLabel next to it are required and never null.
   */
  @Nullable
  public final LinearLayout interimBestSetContainer;

  @NonNull
  public final BBcomTextView interimBestSetDisplay;

  @NonNull
  public final BBcomTextView interimBestSetLabel;

  /**
   * bind checks that interimBlueHeader, interimHeaderCompleteText and
   * interimHeaderExerciseDoneCheck exist somewhere under the root. It does not check that the text
   * and image sit inside this header layout.
   */
  @NonNull
  public final RelativeLayout interimBlueHeader;

  /**
   * interimBottomButtonsContainer, interimExtraButtonsContainer and
   * interimStandardButtonsContainer are three separate required lookups. Removing any one of them
   * from the layout makes bind throw, even if its buttons are still present.
   */
  @NonNull
  public final RelativeLayout interimBottomButtonsContainer;

  @NonNull
  public final BBcomButton interimCancelButton;

  /**
   * A required text view; like every BBcomTextView field, the matching view must be of that class
   * or a subclass, or the generic findViewById assignment in bind throws ClassCastException.
   */
  @NonNull
  public final BBcomTextView interimCompletedAnnouncement;

  @NonNull
  public final BBcomButton interimDoneWithWorkoutButton;

  @NonNull
  public final LinearLayout interimExtraButtonsContainer;

  @NonNull
  public final BBcomTextView interimHeaderCompleteText;

  @NonNull
  public final ImageView interimHeaderExerciseDoneCheck;

  /**
   * The interimNextExercise fields (button, equipment label and value, label, muscle label and
   * value, name, timer container) are looked up one after another in bind. A missing view in this
   * run is reported by its own id, not the group's.
   */
  @NonNull
  public final BBcomButton interimNextExerciseButton;

  @NonNull
  public final BBcomTextView interimNextExerciseEquipmentLabel;

  @NonNull
  public final BBcomTextView interimNextExerciseEquipmentValue;

  @NonNull
  public final BBcomTextView interimNextExerciseLabel;

  @NonNull
  public final BBcomTextView interimNextExerciseMuscleLabel;

  @NonNull
  public final BBcomTextView interimNextExerciseMuscleValue;

  @NonNull
  public final BBcomTextView interimNextExerciseName;

  @NonNull
  public final LinearLayout interimNextExerciseTimerContainer;

  /**
   * Required even if the screen hides it most of the time; bind checks presence in the tree, not
   * visibility, so a gone or invisible view still binds.
   */
  @NonNull
  public final BBcomTextView interimNoSignalMessage;

  /**
   * The interimOrm fields (badge, top container, weight label, weight value) are plain references
   * with no grouping in this class. Moving the badge out of the top container in the layout would
   * not change how bind finds it.
   */
  @NonNull
  public final ImageView interimOrmBadge;

  @NonNull
  public final RelativeLayout interimOrmTopContainer;

  @NonNull
  public final BBcomTextView interimOrmWeightLabel;

  @NonNull
  public final BBcomTextView interimOrmWeightValue;

  /**
   * The rest timer container, label, target label and target value are all required;
   * restTimerVerticalRule, declared much later, is also required but is looked up near the end of
   * bind because lookups follow field order, not screen position.
   */
  @NonNull
  public final RelativeLayout interimRestTimerContainer;

  @NonNull
  public final BBcomTextView interimRestTimerLabel;

  @NonNull
  public final BBcomTextView interimRestTimerTargetLabel;

  @NonNull
  public final BBcomTextView interimRestTimerTargetValue;

  @NonNull
  public final LinearLayout interimStandardButtonsContainer;

  /**
   * The five bars are typed as plain View, so any view class under those ids satisfies bind. Their
   * numbering 1 to 5 matches interimStatsBars1Container to interimStatsBars5Container,
   * interimStatsDate1 to 5, interimStatsLabel1 to 5 and interimStatsWeight1 to 5.
   */
  @NonNull
  public final View interimStatsBar1;

  @NonNull
  public final View interimStatsBar2;

  @NonNull
  public final View interimStatsBar3;

  @NonNull
  public final View interimStatsBar4;

  @NonNull
  public final View interimStatsBar5;

  /**
   * Each numbered bars container is a separate required RelativeLayout. bind does not check that
   * bar N sits inside container N, only that both ids exist under the root.
   */
  @NonNull
  public final RelativeLayout interimStatsBars1Container;

  @NonNull
  public final RelativeLayout interimStatsBars2Container;

  @NonNull
  public final RelativeLayout interimStatsBars3Container;

  @NonNull
  public final RelativeLayout interimStatsBars4Container;

  @NonNull
  public final RelativeLayout interimStatsBars5Container;

  /**
   * The LinearLayout that the layout gives for interim_stats_bars_container; distinct from the
   * five numbered RelativeLayout containers above, each of which bind checks on its own.
   */
  @NonNull
  public final LinearLayout interimStatsBarsContainer;

  @NonNull
  public final RelativeLayout interimStatsContainer;

  /**
   * Dates 1 to 5 are checked in ascending order in bind, so if dates 2 and 4 are both missing, the
   * exception names only interim_stats_date_2.
   */
  @NonNull
  public final BBcomTextView interimStatsDate1;

  @NonNull
  public final BBcomTextView interimStatsDate2;

  @NonNull
  public final BBcomTextView interimStatsDate3;

  @NonNull
  public final BBcomTextView interimStatsDate4;

  @NonNull
  public final BBcomTextView interimStatsDate5;

  @NonNull
  public final LinearLayout interimStatsDatesContainer;

  /**
   * Divider numbering runs 2 to 5, four fields in all, with no divider 1, while bars, dates,
   * labels and weights each run 1 to 5. Code that loops over index 1 to 5 must skip index 1 for
   * dividers.
   */
  @NonNull
  public final View interimStatsDivider2;

  @NonNull
  public final View interimStatsDivider3;

  @NonNull
  public final View interimStatsDivider4;

  @NonNull
  public final View interimStatsDivider5;

  /**
   * Labels 1 to 5 are distinct from the interimUpStatsLabel fields further down; both series are
   * required and bound independently.
   */
  @NonNull
  public final BBcomTextView interimStatsLabel1;

  @NonNull
  public final BBcomTextView interimStatsLabel2;

  @NonNull
  public final BBcomTextView interimStatsLabel3;

  @NonNull
  public final BBcomTextView interimStatsLabel4;

  @NonNull
  public final BBcomTextView interimStatsLabel5;

  /**
   * Required, so it is present in every bound tree even when stats exist; showing or hiding it is
   * left to callers.
   */
  @NonNull
  public final BBcomTextView interimStatsNotAvailableMessage;

  /**
   * Typed ImageView, so the view under interim_stats_notch must be an ImageView or subclass.
   */
  @NonNull
  public final ImageView interimStatsNotch;

  @NonNull
  public final LinearLayout interimStatsScaleContainer;

  /**
   * Typed as plain View, so any view class under interim_stats_swipe_detector satisfies bind. No
   * touch handling is attached here.
   */
  @NonNull
  public final View interimStatsSwipeDetector;

  /**
   * Weights 1 to 5 are the last of the numbered stats series checked in bind before the header and
   * the up-stats series.
   */
  @NonNull
  public final BBcomTextView interimStatsWeight1;

  @NonNull
  public final BBcomTextView interimStatsWeight2;

  @NonNull
  public final BBcomTextView interimStatsWeight3;

  @NonNull
  public final BBcomTextView interimStatsWeight4;

  @NonNull
  public final BBcomTextView interimStatsWeight5;

  /**
   * The stats header layout and its title are both required, checked one after the other in bind.
   */
  @NonNull
  public final RelativeLayout interimThisExerciseStatsHeader;

  @NonNull
  public final BBcomTextView interimThisExerciseStatsTitle;

  /**
   * The interimUpStatsLabel and interimUpStatsWeight series each hold five required text views,
   * numbered 1 to 5. bind checks all five labels before any weight.
   */
  @NonNull
  public final BBcomTextView interimUpStatsLabel1;

  @NonNull
  public final BBcomTextView interimUpStatsLabel2;

  @NonNull
  public final BBcomTextView interimUpStatsLabel3;

  @NonNull
  public final BBcomTextView interimUpStatsLabel4;

  @NonNull
  public final BBcomTextView interimUpStatsLabel5;

  /**
   * Weight fields 1 to 5 here pair by number with interimUpStatsLabel1 to 5 only by naming; this
   * class keeps no array or mapping between them.
   */
  @NonNull
  public final BBcomTextView interimUpStatsWeight1;

  @NonNull
  public final BBcomTextView interimUpStatsWeight2;

  @NonNull
  public final BBcomTextView interimUpStatsWeight3;

  @NonNull
  public final BBcomTextView interimUpStatsWeight4;

  @NonNull
  public final BBcomTextView interimUpStatsWeight5;

  /**
   * Plain View, so any view class under rest_timer_vertical_rule satisfies bind. It is the last
   * required lookup, so a missing rule is reported only if every earlier view was found.
   */
  @NonNull
  public final View restTimerVerticalRule;

  /**
   * Nullable like interimBestSetContainer: bind assigns whatever findViewById returns for
   * scroll_container, so callers must check it for null before use.
   */
  @Nullable
  public final ScrollView scrollContainer;

  private FragmentRestBetweenExercisesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cardioPlyoContainer, @NonNull AnimatedFlipClock flipClockContainer,
      @NonNull BBcomButton interimAddSetsButton, @Nullable LinearLayout interimBestSetContainer,
      @NonNull BBcomTextView interimBestSetDisplay, @NonNull BBcomTextView interimBestSetLabel,
      @NonNull RelativeLayout interimBlueHeader,
      @NonNull RelativeLayout interimBottomButtonsContainer, @NonNull BBcomButton interimCancelButton,
      @NonNull BBcomTextView interimCompletedAnnouncement,
      @NonNull BBcomButton interimDoneWithWorkoutButton,
      @NonNull LinearLayout interimExtraButtonsContainer,
      @NonNull BBcomTextView interimHeaderCompleteText,
      @NonNull ImageView interimHeaderExerciseDoneCheck,
      @NonNull BBcomButton interimNextExerciseButton,
      @NonNull BBcomTextView interimNextExerciseEquipmentLabel,
      @NonNull BBcomTextView interimNextExerciseEquipmentValue,
      @NonNull BBcomTextView interimNextExerciseLabel,
      @NonNull BBcomTextView interimNextExerciseMuscleLabel,
      @NonNull BBcomTextView interimNextExerciseMuscleValue,
      @NonNull BBcomTextView interimNextExerciseName,
      @NonNull LinearLayout interimNextExerciseTimerContainer,
      @NonNull BBcomTextView interimNoSignalMessage, @NonNull ImageView interimOrmBadge,
      @NonNull RelativeLayout interimOrmTopContainer, @NonNull BBcomTextView interimOrmWeightLabel,
      @NonNull BBcomTextView interimOrmWeightValue,
      @NonNull RelativeLayout interimRestTimerContainer, @NonNull BBcomTextView interimRestTimerLabel,
      @NonNull BBcomTextView interimRestTimerTargetLabel,
      @NonNull BBcomTextView interimRestTimerTargetValue,
      @NonNull LinearLayout interimStandardButtonsContainer, @NonNull View interimStatsBar1,
      @NonNull View interimStatsBar2, @NonNull View interimStatsBar3, @NonNull View interimStatsBar4,
      @NonNull View interimStatsBar5, @NonNull RelativeLayout interimStatsBars1Container,
      @NonNull RelativeLayout interimStatsBars2Container,
      @NonNull RelativeLayout interimStatsBars3Container,
      @NonNull RelativeLayout interimStatsBars4Container,
      @NonNull RelativeLayout interimStatsBars5Container,
      @NonNull LinearLayout interimStatsBarsContainer,
      @NonNull RelativeLayout interimStatsContainer, @NonNull BBcomTextView interimStatsDate1,
      @NonNull BBcomTextView interimStatsDate2, @NonNull BBcomTextView interimStatsDate3,
      @NonNull BBcomTextView interimStatsDate4, @NonNull BBcomTextView interimStatsDate5,
      @NonNull LinearLayout interimStatsDatesContainer, @NonNull View interimStatsDivider2,
      @NonNull View interimStatsDivider3, @NonNull View interimStatsDivider4,
      @NonNull View interimStatsDivider5, @NonNull BBcomTextView interimStatsLabel1,
      @NonNull BBcomTextView interimStatsLabel2, @NonNull BBcomTextView interimStatsLabel3,
      @NonNull BBcomTextView interimStatsLabel4, @NonNull BBcomTextView interimStatsLabel5,
      @NonNull BBcomTextView interimStatsNotAvailableMessage, @NonNull ImageView interimStatsNotch,
      @NonNull LinearLayout interimStatsScaleContainer, @NonNull View interimStatsSwipeDetector,
      @NonNull BBcomTextView interimStatsWeight1, @NonNull BBcomTextView interimStatsWeight2,
      @NonNull BBcomTextView interimStatsWeight3, @NonNull BBcomTextView interimStatsWeight4,
      @NonNull BBcomTextView interimStatsWeight5,
      @NonNull RelativeLayout interimThisExerciseStatsHeader,
      @NonNull BBcomTextView interimThisExerciseStatsTitle,
      @NonNull BBcomTextView interimUpStatsLabel1, @NonNull BBcomTextView interimUpStatsLabel2,
      @NonNull BBcomTextView interimUpStatsLabel3, @NonNull BBcomTextView interimUpStatsLabel4,
      @NonNull BBcomTextView interimUpStatsLabel5, @NonNull BBcomTextView interimUpStatsWeight1,
      @NonNull BBcomTextView interimUpStatsWeight2, @NonNull BBcomTextView interimUpStatsWeight3,
      @NonNull BBcomTextView interimUpStatsWeight4, @NonNull BBcomTextView interimUpStatsWeight5,
      @NonNull View restTimerVerticalRule, @Nullable ScrollView scrollContainer) {
    // Stores references only. Each field ends up pointing at the live view object from the tree,
    // so changes made through a field show on screen.
    this.rootView = rootView;
    this.cardioPlyoContainer = cardioPlyoContainer;
    this.flipClockContainer = flipClockContainer;
    this.interimAddSetsButton = interimAddSetsButton;
    // Stored as given, which may be null; see the field's @Nullable note.
    this.interimBestSetContainer = interimBestSetContainer;
    this.interimBestSetDisplay = interimBestSetDisplay;
    this.interimBestSetLabel = interimBestSetLabel;
    this.interimBlueHeader = interimBlueHeader;
    this.interimBottomButtonsContainer = interimBottomButtonsContainer;
    this.interimCancelButton = interimCancelButton;
    this.interimCompletedAnnouncement = interimCompletedAnnouncement;
    this.interimDoneWithWorkoutButton = interimDoneWithWorkoutButton;
    this.interimExtraButtonsContainer = interimExtraButtonsContainer;
    this.interimHeaderCompleteText = interimHeaderCompleteText;
    this.interimHeaderExerciseDoneCheck = interimHeaderExerciseDoneCheck;
    this.interimNextExerciseButton = interimNextExerciseButton;
    this.interimNextExerciseEquipmentLabel = interimNextExerciseEquipmentLabel;
    this.interimNextExerciseEquipmentValue = interimNextExerciseEquipmentValue;
    this.interimNextExerciseLabel = interimNextExerciseLabel;
    this.interimNextExerciseMuscleLabel = interimNextExerciseMuscleLabel;
    this.interimNextExerciseMuscleValue = interimNextExerciseMuscleValue;
    this.interimNextExerciseName = interimNextExerciseName;
    this.interimNextExerciseTimerContainer = interimNextExerciseTimerContainer;
    this.interimNoSignalMessage = interimNoSignalMessage;
    this.interimOrmBadge = interimOrmBadge;
    this.interimOrmTopContainer = interimOrmTopContainer;
    this.interimOrmWeightLabel = interimOrmWeightLabel;
    this.interimOrmWeightValue = interimOrmWeightValue;
    this.interimRestTimerContainer = interimRestTimerContainer;
    this.interimRestTimerLabel = interimRestTimerLabel;
    this.interimRestTimerTargetLabel = interimRestTimerTargetLabel;
    this.interimRestTimerTargetValue = interimRestTimerTargetValue;
    this.interimStandardButtonsContainer = interimStandardButtonsContainer;
    this.interimStatsBar1 = interimStatsBar1;
    this.interimStatsBar2 = interimStatsBar2;
    this.interimStatsBar3 = interimStatsBar3;
    this.interimStatsBar4 = interimStatsBar4;
    this.interimStatsBar5 = interimStatsBar5;
    this.interimStatsBars1Container = interimStatsBars1Container;
    this.interimStatsBars2Container = interimStatsBars2Container;
    this.interimStatsBars3Container = interimStatsBars3Container;
    this.interimStatsBars4Container = interimStatsBars4Container;
    this.interimStatsBars5Container = interimStatsBars5Container;
    this.interimStatsBarsContainer = interimStatsBarsContainer;
    this.interimStatsContainer = interimStatsContainer;
    this.interimStatsDate1 = interimStatsDate1;
    this.interimStatsDate2 = interimStatsDate2;
    this.interimStatsDate3 = interimStatsDate3;
    this.interimStatsDate4 = interimStatsDate4;
    this.interimStatsDate5 = interimStatsDate5;
    this.interimStatsDatesContainer = interimStatsDatesContainer;
    this.interimStatsDivider2 = interimStatsDivider2;
    this.interimStatsDivider3 = interimStatsDivider3;
    this.interimStatsDivider4 = interimStatsDivider4;
    this.interimStatsDivider5 = interimStatsDivider5;
    this.interimStatsLabel1 = interimStatsLabel1;
    this.interimStatsLabel2 = interimStatsLabel2;
    this.interimStatsLabel3 = interimStatsLabel3;
    this.interimStatsLabel4 = interimStatsLabel4;
    this.interimStatsLabel5 = interimStatsLabel5;
    this.interimStatsNotAvailableMessage = interimStatsNotAvailableMessage;
    this.interimStatsNotch = interimStatsNotch;
    this.interimStatsScaleContainer = interimStatsScaleContainer;
    this.interimStatsSwipeDetector = interimStatsSwipeDetector;
    this.interimStatsWeight1 = interimStatsWeight1;
    this.interimStatsWeight2 = interimStatsWeight2;
    this.interimStatsWeight3 = interimStatsWeight3;
    this.interimStatsWeight4 = interimStatsWeight4;
    this.interimStatsWeight5 = interimStatsWeight5;
    this.interimThisExerciseStatsHeader = interimThisExerciseStatsHeader;
    this.interimThisExerciseStatsTitle = interimThisExerciseStatsTitle;
    this.interimUpStatsLabel1 = interimUpStatsLabel1;
    this.interimUpStatsLabel2 = interimUpStatsLabel2;
    this.interimUpStatsLabel3 = interimUpStatsLabel3;
    this.interimUpStatsLabel4 = interimUpStatsLabel4;
    this.interimUpStatsLabel5 = interimUpStatsLabel5;
    this.interimUpStatsWeight1 = interimUpStatsWeight1;
    this.interimUpStatsWeight2 = interimUpStatsWeight2;
    this.interimUpStatsWeight3 = interimUpStatsWeight3;
    this.interimUpStatsWeight4 = interimUpStatsWeight4;
    this.interimUpStatsWeight5 = interimUpStatsWeight5;
    this.restTimerVerticalRule = restTimerVerticalRule;
    // Last assignment; may store null when the tree has no scroll_container view.
    this.scrollContainer = scrollContainer;
  }

  /**
   * Returns the same root object on every call, never null, because bind always casts and passes
   * its non-null argument.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for the three-argument inflate with no parent and no attachment, so the returned root
   * has no parent and its layout params come only from the layout itself.
   */
  @NonNull
  public static FragmentRestBetweenExercisesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it
   * directly. With attachToParent false, parent may be null and is used only during inflation.
   */
  @NonNull
  public static FragmentRestBetweenExercisesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater. Inflating against a non-null parent still lets
    // LayoutInflater build layout params from it, and the call returns the layout's own root
    // rather than the parent. That lets bind receive the layout root in both cases.
    View root = inflater.inflate(R.layout.fragment_rest_between_exercises, parent, false);
    if (attachToParent) {
      // Attaching here, after inflation, keeps root as the inflated layout's own view. If the
      // inflater attached it instead, inflate would return parent and bind would run against the
      // wrong view.
      parent.addView(root);
    }
    // All lookups and null checks happen in bind, so both inflate paths fail the same way when the
    // layout lacks a required view.
    return bind(root);
  }

  /**
   * Accepts any view whose tree contains the required ids; the root itself must be a LinearLayout,
   * or the cast at construction throws ClassCastException after every lookup has succeeded.
   */
  @NonNull
  public static FragmentRestBetweenExercisesBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was missing.
    int id;
    // Labeled block: each failed check breaks out past the return to the exception code below. The
    // block ends in a return, so the lines after it run only after a break.
    missingId: {
      // Pattern for every required view: set id, look the view up, break if null. If
      // interim_cancel_button were missing, id would equal that view's id when the break happens.
      // The message would then end with that name, and no later view would be checked.
      id = R.id.cardio_plyo_container;
      // findViewById matches rootView itself as well as its descendants. If two views in the tree
      // share this id, only one of them is returned and bound.
      LinearLayout cardioPlyoContainer = rootView.findViewById(R.id.cardio_plyo_container);
      if (cardioPlyoContainer == null) {
        break missingId;
      }

      id = R.id.flip_clock_container;
      // findViewById is generic, so the result is cast to the declared type on assignment. A view
      // of another class under this id throws ClassCastException here, not the missing-id
      // exception.
      AnimatedFlipClock flipClockContainer = rootView.findViewById(R.id.flip_clock_container);
      if (flipClockContainer == null) {
        break missingId;
      }

      id = R.id.interim_add_sets_button;
      BBcomButton interimAddSetsButton = rootView.findViewById(R.id.interim_add_sets_button);
      if (interimAddSetsButton == null) {
        break missingId;
      }

      // Optional lookup with no id assignment and no check. id still holds
      // interim_add_sets_button's value, which is harmless because it is overwritten before the
      // next possible break.
      LinearLayout interimBestSetContainer = rootView.findViewById(R.id.interim_best_set_container);

      id = R.id.interim_best_set_display;
      BBcomTextView interimBestSetDisplay = rootView.findViewById(R.id.interim_best_set_display);
      if (interimBestSetDisplay == null) {
        break missingId;
      }

      id = R.id.interim_best_set_label;
      BBcomTextView interimBestSetLabel = rootView.findViewById(R.id.interim_best_set_label);
      if (interimBestSetLabel == null) {
        break missingId;
      }

      id = R.id.interim_blue_header;
      RelativeLayout interimBlueHeader = rootView.findViewById(R.id.interim_blue_header);
      if (interimBlueHeader == null) {
        break missingId;
      }

      // Required like the header lookups above; the order of these checks decides which missing id
      // is reported when several are absent.
      id = R.id.interim_bottom_buttons_container;
      RelativeLayout interimBottomButtonsContainer = rootView.findViewById(R.id.interim_bottom_buttons_container);
      if (interimBottomButtonsContainer == null) {
        break missingId;
      }

      id = R.id.interim_cancel_button;
      BBcomButton interimCancelButton = rootView.findViewById(R.id.interim_cancel_button);
      if (interimCancelButton == null) {
        break missingId;
      }

      id = R.id.interim_completed_announcement;
      BBcomTextView interimCompletedAnnouncement = rootView.findViewById(R.id.interim_completed_announcement);
      if (interimCompletedAnnouncement == null) {
        break missingId;
      }

      id = R.id.interim_done_with_workout_button;
      BBcomButton interimDoneWithWorkoutButton = rootView.findViewById(R.id.interim_done_with_workout_button);
      if (interimDoneWithWorkoutButton == null) {
        break missingId;
      }

      id = R.id.interim_extra_buttons_container;
      LinearLayout interimExtraButtonsContainer = rootView.findViewById(R.id.interim_extra_buttons_container);
      if (interimExtraButtonsContainer == null) {
        break missingId;
      }

      id = R.id.interim_header_complete_text;
      BBcomTextView interimHeaderCompleteText = rootView.findViewById(R.id.interim_header_complete_text);
      if (interimHeaderCompleteText == null) {
        break missingId;
      }

      id = R.id.interim_header_exercise_done_check;
      ImageView interimHeaderExerciseDoneCheck = rootView.findViewById(R.id.interim_header_exercise_done_check);
      if (interimHeaderExerciseDoneCheck == null) {
        break missingId;
      }

      // Start of the next-exercise run of lookups, checked in the same order as the fields are
      // declared.
      id = R.id.interim_next_exercise_button;
      BBcomButton interimNextExerciseButton = rootView.findViewById(R.id.interim_next_exercise_button);
      if (interimNextExerciseButton == null) {
        break missingId;
      }

      id = R.id.interim_next_exercise_equipment_label;
      BBcomTextView interimNextExerciseEquipmentLabel = rootView.findViewById(R.id.interim_next_exercise_equipment_label);
      if (interimNextExerciseEquipmentLabel == null) {
        break missingId;
      }

      id = R.id.interim_next_exercise_equipment_value;
      BBcomTextView interimNextExerciseEquipmentValue = rootView.findViewById(R.id.interim_next_exercise_equipment_value);
      if (interimNextExerciseEquipmentValue == null) {
        break missingId;
      }

      id = R.id.interim_next_exercise_label;
      BBcomTextView interimNextExerciseLabel = rootView.findViewById(R.id.interim_next_exercise_label);
      if (interimNextExerciseLabel == null) {
        break missingId;
      }

      id = R.id.interim_next_exercise_muscle_label;
      BBcomTextView interimNextExerciseMuscleLabel = rootView.findViewById(R.id.interim_next_exercise_muscle_label);
      if (interimNextExerciseMuscleLabel == null) {
        break missingId;
      }

      id = R.id.interim_next_exercise_muscle_value;
      BBcomTextView interimNextExerciseMuscleValue = rootView.findViewById(R.id.interim_next_exercise_muscle_value);
      if (interimNextExerciseMuscleValue == null) {
        break missingId;
      }

      id = R.id.interim_next_exercise_name;
      BBcomTextView interimNextExerciseName = rootView.findViewById(R.id.interim_next_exercise_name);
      if (interimNextExerciseName == null) {
        break missingId;
      }

      id = R.id.interim_next_exercise_timer_container;
      LinearLayout interimNextExerciseTimerContainer = rootView.findViewById(R.id.interim_next_exercise_timer_container);
      if (interimNextExerciseTimerContainer == null) {
        break missingId;
      }

      // Checked before the interim_orm lookups, so if both this view and interim_orm_badge are
      // missing, the message names interim_no_signal_message.
      id = R.id.interim_no_signal_message;
      BBcomTextView interimNoSignalMessage = rootView.findViewById(R.id.interim_no_signal_message);
      if (interimNoSignalMessage == null) {
        break missingId;
      }

      id = R.id.interim_orm_badge;
      ImageView interimOrmBadge = rootView.findViewById(R.id.interim_orm_badge);
      if (interimOrmBadge == null) {
        break missingId;
      }

      id = R.id.interim_orm_top_container;
      RelativeLayout interimOrmTopContainer = rootView.findViewById(R.id.interim_orm_top_container);
      if (interimOrmTopContainer == null) {
        break missingId;
      }

      id = R.id.interim_orm_weight_label;
      BBcomTextView interimOrmWeightLabel = rootView.findViewById(R.id.interim_orm_weight_label);
      if (interimOrmWeightLabel == null) {
        break missingId;
      }

      id = R.id.interim_orm_weight_value;
      BBcomTextView interimOrmWeightValue = rootView.findViewById(R.id.interim_orm_weight_value);
      if (interimOrmWeightValue == null) {
        break missingId;
      }

      // The rest timer lookups run in declared order: container, label, target label, target
      // value.
      id = R.id.interim_rest_timer_container;
      RelativeLayout interimRestTimerContainer = rootView.findViewById(R.id.interim_rest_timer_container);
      if (interimRestTimerContainer == null) {
        break missingId;
      }

      id = R.id.interim_rest_timer_label;
      BBcomTextView interimRestTimerLabel = rootView.findViewById(R.id.interim_rest_timer_label);
      if (interimRestTimerLabel == null) {
        break missingId;
      }

      id = R.id.interim_rest_timer_target_label;
      BBcomTextView interimRestTimerTargetLabel = rootView.findViewById(R.id.interim_rest_timer_target_label);
      if (interimRestTimerTargetLabel == null) {
        break missingId;
      }

      id = R.id.interim_rest_timer_target_value;
      BBcomTextView interimRestTimerTargetValue = rootView.findViewById(R.id.interim_rest_timer_target_value);
      if (interimRestTimerTargetValue == null) {
        break missingId;
      }

      id = R.id.interim_standard_buttons_container;
      LinearLayout interimStandardButtonsContainer = rootView.findViewById(R.id.interim_standard_buttons_container);
      if (interimStandardButtonsContainer == null) {
        break missingId;
      }

      // The numbered stats bars are checked in ascending order, 1 through 5. The first missing
      // number is the one reported.
      id = R.id.interim_stats_bar_1;
      View interimStatsBar1 = rootView.findViewById(R.id.interim_stats_bar_1);
      if (interimStatsBar1 == null) {
        break missingId;
      }

      id = R.id.interim_stats_bar_2;
      View interimStatsBar2 = rootView.findViewById(R.id.interim_stats_bar_2);
      if (interimStatsBar2 == null) {
        break missingId;
      }

      id = R.id.interim_stats_bar_3;
      View interimStatsBar3 = rootView.findViewById(R.id.interim_stats_bar_3);
      if (interimStatsBar3 == null) {
        break missingId;
      }

      id = R.id.interim_stats_bar_4;
      View interimStatsBar4 = rootView.findViewById(R.id.interim_stats_bar_4);
      if (interimStatsBar4 == null) {
        break missingId;
      }

      id = R.id.interim_stats_bar_5;
      View interimStatsBar5 = rootView.findViewById(R.id.interim_stats_bar_5);
      if (interimStatsBar5 == null) {
        break missingId;
      }

      // The numbered bars containers are checked after all five bars, so a tree missing bar 3 and
      // container 1 reports bar 3.
      id = R.id.interim_stats_bars_1_container;
      RelativeLayout interimStatsBars1Container = rootView.findViewById(R.id.interim_stats_bars_1_container);
      if (interimStatsBars1Container == null) {
        break missingId;
      }

      id = R.id.interim_stats_bars_2_container;
      RelativeLayout interimStatsBars2Container = rootView.findViewById(R.id.interim_stats_bars_2_container);
      if (interimStatsBars2Container == null) {
        break missingId;
      }

      id = R.id.interim_stats_bars_3_container;
      RelativeLayout interimStatsBars3Container = rootView.findViewById(R.id.interim_stats_bars_3_container);
      if (interimStatsBars3Container == null) {
        break missingId;
      }

      id = R.id.interim_stats_bars_4_container;
      RelativeLayout interimStatsBars4Container = rootView.findViewById(R.id.interim_stats_bars_4_container);
      if (interimStatsBars4Container == null) {
        break missingId;
      }

      id = R.id.interim_stats_bars_5_container;
      RelativeLayout interimStatsBars5Container = rootView.findViewById(R.id.interim_stats_bars_5_container);
      if (interimStatsBars5Container == null) {
        break missingId;
      }

      // The LinearLayout that holds the bars; checked after the five numbered containers.
      id = R.id.interim_stats_bars_container;
      LinearLayout interimStatsBarsContainer = rootView.findViewById(R.id.interim_stats_bars_container);
      if (interimStatsBarsContainer == null) {
        break missingId;
      }

      id = R.id.interim_stats_container;
      RelativeLayout interimStatsContainer = rootView.findViewById(R.id.interim_stats_container);
      if (interimStatsContainer == null) {
        break missingId;
      }

      // Dates are checked 1 through 5, after the stats container.
      id = R.id.interim_stats_date_1;
      BBcomTextView interimStatsDate1 = rootView.findViewById(R.id.interim_stats_date_1);
      if (interimStatsDate1 == null) {
        break missingId;
      }

      id = R.id.interim_stats_date_2;
      BBcomTextView interimStatsDate2 = rootView.findViewById(R.id.interim_stats_date_2);
      if (interimStatsDate2 == null) {
        break missingId;
      }

      id = R.id.interim_stats_date_3;
      BBcomTextView interimStatsDate3 = rootView.findViewById(R.id.interim_stats_date_3);
      if (interimStatsDate3 == null) {
        break missingId;
      }

      id = R.id.interim_stats_date_4;
      BBcomTextView interimStatsDate4 = rootView.findViewById(R.id.interim_stats_date_4);
      if (interimStatsDate4 == null) {
        break missingId;
      }

      id = R.id.interim_stats_date_5;
      BBcomTextView interimStatsDate5 = rootView.findViewById(R.id.interim_stats_date_5);
      if (interimStatsDate5 == null) {
        break missingId;
      }

      id = R.id.interim_stats_dates_container;
      LinearLayout interimStatsDatesContainer = rootView.findViewById(R.id.interim_stats_dates_container);
      if (interimStatsDatesContainer == null) {
        break missingId;
      }

      // Divider lookups start at 2 and stop at 5, matching the four divider fields.
      id = R.id.interim_stats_divider_2;
      View interimStatsDivider2 = rootView.findViewById(R.id.interim_stats_divider_2);
      if (interimStatsDivider2 == null) {
        break missingId;
      }

      id = R.id.interim_stats_divider_3;
      View interimStatsDivider3 = rootView.findViewById(R.id.interim_stats_divider_3);
      if (interimStatsDivider3 == null) {
        break missingId;
      }

      id = R.id.interim_stats_divider_4;
      View interimStatsDivider4 = rootView.findViewById(R.id.interim_stats_divider_4);
      if (interimStatsDivider4 == null) {
        break missingId;
      }

      id = R.id.interim_stats_divider_5;
      View interimStatsDivider5 = rootView.findViewById(R.id.interim_stats_divider_5);
      if (interimStatsDivider5 == null) {
        break missingId;
      }

      // Label lookups 1 through 5 in order, after the dividers.
      id = R.id.interim_stats_label_1;
      BBcomTextView interimStatsLabel1 = rootView.findViewById(R.id.interim_stats_label_1);
      if (interimStatsLabel1 == null) {
        break missingId;
      }

      id = R.id.interim_stats_label_2;
      BBcomTextView interimStatsLabel2 = rootView.findViewById(R.id.interim_stats_label_2);
      if (interimStatsLabel2 == null) {
        break missingId;
      }

      id = R.id.interim_stats_label_3;
      BBcomTextView interimStatsLabel3 = rootView.findViewById(R.id.interim_stats_label_3);
      if (interimStatsLabel3 == null) {
        break missingId;
      }

      id = R.id.interim_stats_label_4;
      BBcomTextView interimStatsLabel4 = rootView.findViewById(R.id.interim_stats_label_4);
      if (interimStatsLabel4 == null) {
        break missingId;
      }

      id = R.id.interim_stats_label_5;
      BBcomTextView interimStatsLabel5 = rootView.findViewById(R.id.interim_stats_label_5);
      if (interimStatsLabel5 == null) {
        break missingId;
      }

      // Required message view; checked after the five labels and before the notch.
      id = R.id.interim_stats_not_available_message;
      BBcomTextView interimStatsNotAvailableMessage = rootView.findViewById(R.id.interim_stats_not_available_message);
      if (interimStatsNotAvailableMessage == null) {
        break missingId;
      }

      id = R.id.interim_stats_notch;
      ImageView interimStatsNotch = rootView.findViewById(R.id.interim_stats_notch);
      if (interimStatsNotch == null) {
        break missingId;
      }

      // Typed LinearLayout; a view of another class under interim_stats_scale_container fails with
      // ClassCastException here.
      id = R.id.interim_stats_scale_container;
      LinearLayout interimStatsScaleContainer = rootView.findViewById(R.id.interim_stats_scale_container);
      if (interimStatsScaleContainer == null) {
        break missingId;
      }

      // Any view class is accepted here because the variable is a plain View.
      id = R.id.interim_stats_swipe_detector;
      View interimStatsSwipeDetector = rootView.findViewById(R.id.interim_stats_swipe_detector);
      if (interimStatsSwipeDetector == null) {
        break missingId;
      }

      // Weight lookups 1 through 5 in order, the last numbered stats series before the header.
      id = R.id.interim_stats_weight_1;
      BBcomTextView interimStatsWeight1 = rootView.findViewById(R.id.interim_stats_weight_1);
      if (interimStatsWeight1 == null) {
        break missingId;
      }

      id = R.id.interim_stats_weight_2;
      BBcomTextView interimStatsWeight2 = rootView.findViewById(R.id.interim_stats_weight_2);
      if (interimStatsWeight2 == null) {
        break missingId;
      }

      id = R.id.interim_stats_weight_3;
      BBcomTextView interimStatsWeight3 = rootView.findViewById(R.id.interim_stats_weight_3);
      if (interimStatsWeight3 == null) {
        break missingId;
      }

      id = R.id.interim_stats_weight_4;
      BBcomTextView interimStatsWeight4 = rootView.findViewById(R.id.interim_stats_weight_4);
      if (interimStatsWeight4 == null) {
        break missingId;
      }

      id = R.id.interim_stats_weight_5;
      BBcomTextView interimStatsWeight5 = rootView.findViewById(R.id.interim_stats_weight_5);
      if (interimStatsWeight5 == null) {
        break missingId;
      }

      // The header layout is checked before its title; both are required.
      id = R.id.interim_this_exercise_stats_header;
      RelativeLayout interimThisExerciseStatsHeader = rootView.findViewById(R.id.interim_this_exercise_stats_header);
      if (interimThisExerciseStatsHeader == null) {
        break missingId;
      }

      id = R.id.interim_this_exercise_stats_title;
      BBcomTextView interimThisExerciseStatsTitle = rootView.findViewById(R.id.interim_this_exercise_stats_title);
      if (interimThisExerciseStatsTitle == null) {
        break missingId;
      }

      // The up-stats labels 1 to 5 are all checked before any up-stats weight.
      id = R.id.interim_up_stats_label_1;
      BBcomTextView interimUpStatsLabel1 = rootView.findViewById(R.id.interim_up_stats_label_1);
      if (interimUpStatsLabel1 == null) {
        break missingId;
      }

      id = R.id.interim_up_stats_label_2;
      BBcomTextView interimUpStatsLabel2 = rootView.findViewById(R.id.interim_up_stats_label_2);
      if (interimUpStatsLabel2 == null) {
        break missingId;
      }

      id = R.id.interim_up_stats_label_3;
      BBcomTextView interimUpStatsLabel3 = rootView.findViewById(R.id.interim_up_stats_label_3);
      if (interimUpStatsLabel3 == null) {
        break missingId;
      }

      id = R.id.interim_up_stats_label_4;
      BBcomTextView interimUpStatsLabel4 = rootView.findViewById(R.id.interim_up_stats_label_4);
      if (interimUpStatsLabel4 == null) {
        break missingId;
      }

      id = R.id.interim_up_stats_label_5;
      BBcomTextView interimUpStatsLabel5 = rootView.findViewById(R.id.interim_up_stats_label_5);
      if (interimUpStatsLabel5 == null) {
        break missingId;
      }

      // The up-stats weights 1 to 5 follow the labels in the same ascending order.
      id = R.id.interim_up_stats_weight_1;
      BBcomTextView interimUpStatsWeight1 = rootView.findViewById(R.id.interim_up_stats_weight_1);
      if (interimUpStatsWeight1 == null) {
        break missingId;
      }

      id = R.id.interim_up_stats_weight_2;
      BBcomTextView interimUpStatsWeight2 = rootView.findViewById(R.id.interim_up_stats_weight_2);
      if (interimUpStatsWeight2 == null) {
        break missingId;
      }

      id = R.id.interim_up_stats_weight_3;
      BBcomTextView interimUpStatsWeight3 = rootView.findViewById(R.id.interim_up_stats_weight_3);
      if (interimUpStatsWeight3 == null) {
        break missingId;
      }

      id = R.id.interim_up_stats_weight_4;
      BBcomTextView interimUpStatsWeight4 = rootView.findViewById(R.id.interim_up_stats_weight_4);
      if (interimUpStatsWeight4 == null) {
        break missingId;
      }

      id = R.id.interim_up_stats_weight_5;
      BBcomTextView interimUpStatsWeight5 = rootView.findViewById(R.id.interim_up_stats_weight_5);
      if (interimUpStatsWeight5 == null) {
        break missingId;
      }

      // Last required check; once it passes, bind can no longer throw the missing-id exception.
      id = R.id.rest_timer_vertical_rule;
      View restTimerVerticalRule = rootView.findViewById(R.id.rest_timer_vertical_rule);
      if (restTimerVerticalRule == null) {
        break missingId;
      }

      // Second optional lookup with no check, so a tree without scroll_container still binds and
      // the field is null.
      ScrollView scrollContainer = rootView.findViewById(R.id.scroll_container);

      // The cast is the last thing that can fail: a root that is not a LinearLayout throws
      // ClassCastException even though every required child was found.
      return new FragmentRestBetweenExercisesBinding((LinearLayout) rootView, cardioPlyoContainer,
          flipClockContainer, interimAddSetsButton, interimBestSetContainer, interimBestSetDisplay,
          interimBestSetLabel, interimBlueHeader, interimBottomButtonsContainer,
          interimCancelButton, interimCompletedAnnouncement, interimDoneWithWorkoutButton,
          interimExtraButtonsContainer, interimHeaderCompleteText,
          interimHeaderExerciseDoneCheck, interimNextExerciseButton,
          interimNextExerciseEquipmentLabel, interimNextExerciseEquipmentValue,
          interimNextExerciseLabel, interimNextExerciseMuscleLabel, interimNextExerciseMuscleValue,
          interimNextExerciseName, interimNextExerciseTimerContainer, interimNoSignalMessage,
          interimOrmBadge, interimOrmTopContainer, interimOrmWeightLabel, interimOrmWeightValue,
          interimRestTimerContainer, interimRestTimerLabel, interimRestTimerTargetLabel,
          interimRestTimerTargetValue, interimStandardButtonsContainer, interimStatsBar1,
          interimStatsBar2, interimStatsBar3, interimStatsBar4, interimStatsBar5,
          interimStatsBars1Container, interimStatsBars2Container, interimStatsBars3Container,
          interimStatsBars4Container, interimStatsBars5Container, interimStatsBarsContainer,
          interimStatsContainer, interimStatsDate1, interimStatsDate2, interimStatsDate3,
          interimStatsDate4, interimStatsDate5, interimStatsDatesContainer, interimStatsDivider2,
          interimStatsDivider3, interimStatsDivider4, interimStatsDivider5, interimStatsLabel1,
          interimStatsLabel2, interimStatsLabel3, interimStatsLabel4, interimStatsLabel5,
          interimStatsNotAvailableMessage, interimStatsNotch, interimStatsScaleContainer,
          interimStatsSwipeDetector, interimStatsWeight1, interimStatsWeight2, interimStatsWeight3,
          interimStatsWeight4, interimStatsWeight5, interimThisExerciseStatsHeader,
          interimThisExerciseStatsTitle, interimUpStatsLabel1, interimUpStatsLabel2,
          interimUpStatsLabel3, interimUpStatsLabel4, interimUpStatsLabel5, interimUpStatsWeight1,
          interimUpStatsWeight2, interimUpStatsWeight3, interimUpStatsWeight4, interimUpStatsWeight5,
          restTimerVerticalRule, scrollContainer);
    }
    // Reached only through a break. getResourceName turns the numeric id into the full
    // package:type/entry name, such as com.ralberex.mobile:id/interim_cancel_button, so the
    // message is readable without looking up numbers.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports a single missing view, the first one in check order, so fixing one missing id can
    // reveal the next one on the following run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
