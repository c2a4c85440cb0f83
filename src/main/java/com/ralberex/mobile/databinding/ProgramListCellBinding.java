/*
 * Wraps an inflated program list cell layout and exposes each named child view as a typed final
 * field, so callers read views directly instead of searching the tree. Both inflate overloads end
 * in bind, which looks up every required id under the root in a fixed order and fails on the first
 * one that is absent. One child, background, is held as a nested binding object rather than a
 * plain view. The root must be a RelativeLayout, since bind casts it to that type before building
 * the object.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomTextView;

/**
 * Holds no state beyond the view references fixed at construction. Instances come only from the
 * static bind method, and each view tree needs its own instance because every field is final.
 */
public final class ProgramListCellBinding implements ViewBinding {
  /**
   * Root of the bound tree. It is kept private and exposed through getRoot, which returns it as a
   * RelativeLayout under the ViewBinding contract.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout arrowContainer;

  @NonNull
  public final BBcomTextView averageWorkoutDaysPerWeek;

  @NonNull
  public final BBcomTextView averageWorkoutTime;

  /**
   * Not a view but a binding for an included layout. bind builds it from the view with id
   * background, so the included layout's children are reached through this object's own fields.
   */
  @NonNull
  public final IncludeBrandedProgramBackgroundBinding background;

  @NonNull
  public final ImageView calenderImage;

  @NonNull
  public final RelativeLayout creatorContainer;

  @NonNull
  public final ImageView creatorImageView;

  @NonNull
  public final RelativeLayout creatorInfo;

  @NonNull
  public final LinearLayout detailsLabels;

  /**
   * Typed as plain View, so callers get only base View methods on it unless they cast.
   */
  @NonNull
  public final View dividerBar;

  @NonNull
  public final RelativeLayout extraDataContainer;

  @NonNull
  public final TextView followingText;

  @NonNull
  public final BBcomTextView level;

  @NonNull
  public final BBcomTextView mainGoal;

  @NonNull
  public final LinearLayout programDetailsBoxes;

  @NonNull
  public final BBcomTextView programTitle;

  @NonNull
  public final BBcomTextView setAverageHoursMinutes;

  @NonNull
  public final BBcomTextView setAverageWorkoutDaysPerWeek;

  @NonNull
  public final BBcomTextView setAverageWorkoutTime;

  @NonNull
  public final BBcomTextView setCardioHoursMinutes;

  @NonNull
  public final TextView setFollowingText;

  @NonNull
  public final BBcomTextView setLevel;

  @NonNull
  public final BBcomTextView setMainGoal;

  @NonNull
  public final BBcomTextView setTotalCardio;

  @NonNull
  public final BBcomTextView setTotalHoursMinutes;

  @NonNull
  public final BBcomTextView setTotalTimeWeek;

  @NonNull
  public final BBcomTextView setTotalWeeks;

  @NonNull
  public final BBcomTextView totalCardio;

  @NonNull
  public final BBcomTextView totalTimePerWeek;

  @NonNull
  public final BBcomTextView totalWeeks;

  @NonNull
  public final ImageView viewArrow;

  /**
   * Private, so every instance passes through bind's null checks. The parameter order must match
   * bind's single call; many parameters share the type BBcomTextView, so a swapped pair would
   * still compile and bind the wrong views.
   */
  private ProgramListCellBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout arrowContainer, @NonNull BBcomTextView averageWorkoutDaysPerWeek,
      @NonNull BBcomTextView averageWorkoutTime,
      @NonNull IncludeBrandedProgramBackgroundBinding background, @NonNull ImageView calenderImage,
      @NonNull RelativeLayout creatorContainer, @NonNull ImageView creatorImageView,
      @NonNull RelativeLayout creatorInfo, @NonNull LinearLayout detailsLabels,
      @NonNull View dividerBar, @NonNull RelativeLayout extraDataContainer,
      @NonNull TextView followingText, @NonNull BBcomTextView level,
      @NonNull BBcomTextView mainGoal, @NonNull LinearLayout programDetailsBoxes,
      @NonNull BBcomTextView programTitle, @NonNull BBcomTextView setAverageHoursMinutes,
      @NonNull BBcomTextView setAverageWorkoutDaysPerWeek,
      @NonNull BBcomTextView setAverageWorkoutTime, @NonNull BBcomTextView setCardioHoursMinutes,
      @NonNull TextView setFollowingText, @NonNull BBcomTextView setLevel,
      @NonNull BBcomTextView setMainGoal, @NonNull BBcomTextView setTotalCardio,
      @NonNull BBcomTextView setTotalHoursMinutes, @NonNull BBcomTextView setTotalTimeWeek,
      @NonNull BBcomTextView setTotalWeeks, @NonNull BBcomTextView totalCardio,
      @NonNull BBcomTextView totalTimePerWeek, @NonNull BBcomTextView totalWeeks,
      @NonNull ImageView viewArrow) {
    this.rootView = rootView;
    this.arrowContainer = arrowContainer;
    this.averageWorkoutDaysPerWeek = averageWorkoutDaysPerWeek;
    this.averageWorkoutTime = averageWorkoutTime;
    this.background = background;
    this.calenderImage = calenderImage;
    this.creatorContainer = creatorContainer;
    this.creatorImageView = creatorImageView;
    this.creatorInfo = creatorInfo;
    this.detailsLabels = detailsLabels;
    this.dividerBar = dividerBar;
    this.extraDataContainer = extraDataContainer;
    this.followingText = followingText;
    this.level = level;
    this.mainGoal = mainGoal;
    this.programDetailsBoxes = programDetailsBoxes;
    this.programTitle = programTitle;
    this.setAverageHoursMinutes = setAverageHoursMinutes;
    this.setAverageWorkoutDaysPerWeek = setAverageWorkoutDaysPerWeek;
    this.setAverageWorkoutTime = setAverageWorkoutTime;
    this.setCardioHoursMinutes = setCardioHoursMinutes;
    this.setFollowingText = setFollowingText;
    this.setLevel = setLevel;
    this.setMainGoal = setMainGoal;
    this.setTotalCardio = setTotalCardio;
    this.setTotalHoursMinutes = setTotalHoursMinutes;
    this.setTotalTimeWeek = setTotalTimeWeek;
    this.setTotalWeeks = setTotalWeeks;
    this.totalCardio = totalCardio;
    this.totalTimePerWeek = totalTimePerWeek;
    this.totalWeeks = totalWeeks;
    this.viewArrow = viewArrow;
  }

  /**
   * Returns the same RelativeLayout that was passed to bind. Add it to a parent or set it as
   * content to show the cell.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout parameters written on the XML root are not turned into
   * LayoutParams. The container decides sizing when the view is later added.
   */
  @NonNull
  public static ProgramListCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent true requires a non-null parent, since parent.addView is called on it
   * directly.
   */
  @NonNull
  public static ProgramListCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still given to the inflater with attachToRoot false. LayoutParams are
    // generated for that parent's type, while the inflater returns the cell's own root rather than
    // the parent.
    View root = inflater.inflate(R.layout.program_list_cell, parent, false);
    // Attaching is done here by hand instead of by the inflater, so root stays the cell root that
    // bind casts to RelativeLayout.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required child with findViewById, which searches rootView and its descendants
   * and returns the first match, then wraps them in a new binding. It also works on a tree
   * inflated elsewhere, as long as that tree has every id.
   */
  @NonNull
  public static ProgramListCellBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it holds the id whose view was not found.
    int id;
    // Breaking out of this labeled block is the single failure exit. Reaching its return means all
    // thirty-one lookups succeeded.
    missingId: {
      id = R.id.arrow_container;
      LinearLayout arrowContainer = rootView.findViewById(id);
      if (arrowContainer == null) {
        break missingId;
      }

      id = R.id.averageWorkoutDaysPerWeek;
      // findViewById is generic, so a view of another class under this id makes the assignment
      // throw ClassCastException instead of reaching the null check.
      BBcomTextView averageWorkoutDaysPerWeek = rootView.findViewById(id);
      if (averageWorkoutDaysPerWeek == null) {
        break missingId;
      }

      id = R.id.averageWorkoutTime;
      BBcomTextView averageWorkoutTime = rootView.findViewById(id);
      if (averageWorkoutTime == null) {
        break missingId;
      }

      // The included layout's root view is found under id background and checked for null before
      // the nested binding is built from it.
      id = R.id.background;
      View background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }
      // Children of the included layout are resolved by the nested class's bind, not by this
      // method, and that happens before the remaining ids below are checked.
      IncludeBrandedProgramBackgroundBinding binding_background = IncludeBrandedProgramBackgroundBinding.bind(background);

      id = R.id.calenderImage;
      ImageView calenderImage = rootView.findViewById(id);
      if (calenderImage == null) {
        break missingId;
      }

      id = R.id.creatorContainer;
      RelativeLayout creatorContainer = rootView.findViewById(id);
      if (creatorContainer == null) {
        break missingId;
      }

      id = R.id.creatorImageView;
      ImageView creatorImageView = rootView.findViewById(id);
      if (creatorImageView == null) {
        break missingId;
      }

      id = R.id.creatorInfo;
      RelativeLayout creatorInfo = rootView.findViewById(id);
      if (creatorInfo == null) {
        break missingId;
      }

      id = R.id.details_labels;
      LinearLayout detailsLabels = rootView.findViewById(id);
      if (detailsLabels == null) {
        break missingId;
      }

      id = R.id.divider_bar;
      View dividerBar = rootView.findViewById(id);
      if (dividerBar == null) {
        break missingId;
      }

      id = R.id.extraDataContainer;
      RelativeLayout extraDataContainer = rootView.findViewById(id);
      if (extraDataContainer == null) {
        break missingId;
      }

      id = R.id.followingText;
      TextView followingText = rootView.findViewById(id);
      if (followingText == null) {
        break missingId;
      }

      id = R.id.level;
      BBcomTextView level = rootView.findViewById(id);
      if (level == null) {
        break missingId;
      }

      id = R.id.mainGoal;
      BBcomTextView mainGoal = rootView.findViewById(id);
      if (mainGoal == null) {
        break missingId;
      }

      id = R.id.program_details_boxes;
      LinearLayout programDetailsBoxes = rootView.findViewById(id);
      if (programDetailsBoxes == null) {
        break missingId;
      }

      id = R.id.programTitle;
      BBcomTextView programTitle = rootView.findViewById(id);
      if (programTitle == null) {
        break missingId;
      }

      id = R.id.setAverageHoursMinutes;
      BBcomTextView setAverageHoursMinutes = rootView.findViewById(id);
      if (setAverageHoursMinutes == null) {
        break missingId;
      }

      id = R.id.setAverageWorkoutDaysPerWeek;
      BBcomTextView setAverageWorkoutDaysPerWeek = rootView.findViewById(id);
      if (setAverageWorkoutDaysPerWeek == null) {
        break missingId;
      }

      id = R.id.setAverageWorkoutTime;
      BBcomTextView setAverageWorkoutTime = rootView.findViewById(id);
      if (setAverageWorkoutTime == null) {
        break missingId;
      }

      id = R.id.setCardioHoursMinutes;
      BBcomTextView setCardioHoursMinutes = rootView.findViewById(id);
      if (setCardioHoursMinutes == null) {
        break missingId;
      }

      id = R.id.setFollowingText;
      TextView setFollowingText = rootView.findViewById(id);
      if (setFollowingText == null) {
        break missingId;
      }

      id = R.id.setLevel;
      BBcomTextView setLevel = rootView.findViewById(id);
      if (setLevel == null) {
        break missingId;
      }

      id = R.id.setMainGoal;
      BBcomTextView setMainGoal = rootView.findViewById(id);
      if (setMainGoal == null) {
        break missingId;
      }

      id = R.id.setTotalCardio;
      BBcomTextView setTotalCardio = rootView.findViewById(id);
      if (setTotalCardio == null) {
        break missingId;
      }

      id = R.id.setTotalHoursMinutes;
      BBcomTextView setTotalHoursMinutes = rootView.findViewById(id);
      if (setTotalHoursMinutes == null) {
        break missingId;
      }

      id = R.id.setTotalTimeWeek;
      BBcomTextView setTotalTimeWeek = rootView.findViewById(id);
      if (setTotalTimeWeek == null) {
        break missingId;
      }

      id = R.id.setTotalWeeks;
      BBcomTextView setTotalWeeks = rootView.findViewById(id);
      if (setTotalWeeks == null) {
        break missingId;
      }

      id = R.id.totalCardio;
      BBcomTextView totalCardio = rootView.findViewById(id);
      if (totalCardio == null) {
        break missingId;
      }

      id = R.id.totalTimePerWeek;
      BBcomTextView totalTimePerWeek = rootView.findViewById(id);
      if (totalTimePerWeek == null) {
        break missingId;
      }

      id = R.id.totalWeeks;
      BBcomTextView totalWeeks = rootView.findViewById(id);
      if (totalWeeks == null) {
        break missingId;
      }

      id = R.id.viewArrow;
      ImageView viewArrow = rootView.findViewById(id);
      if (viewArrow == null) {
        break missingId;
      }

      // rootView is not type-checked before this point, so a root of another class fails here with
      // ClassCastException, and only after every child lookup has succeeded.
      return new ProgramListCellBinding((RelativeLayout) rootView, arrowContainer,
          averageWorkoutDaysPerWeek, averageWorkoutTime, binding_background, calenderImage,
          creatorContainer, creatorImageView, creatorInfo, detailsLabels, dividerBar,
          extraDataContainer, followingText, level, mainGoal, programDetailsBoxes, programTitle,
          setAverageHoursMinutes, setAverageWorkoutDaysPerWeek, setAverageWorkoutTime,
          setCardioHoursMinutes, setFollowingText, setLevel, setMainGoal, setTotalCardio,
          setTotalHoursMinutes, setTotalTimeWeek, setTotalWeeks, totalCardio, totalTimePerWeek,
          totalWeeks, viewArrow);
    }
    // getResourceName turns the failing id into a readable package:type/entry name for the
    // message. Lookups run in field order and stop at the first miss. For example, if both level
    // and viewArrow were absent, id would hold R.id.level and only that name would be reported.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown on purpose, so a layout lacking a required id fails at bind time rather than later at
    // the first field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
