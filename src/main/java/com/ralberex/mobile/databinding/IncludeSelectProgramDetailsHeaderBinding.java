/*
 * Gives typed, non-null access to the views of the program-details header layout, whose root is a
 * RelativeLayout. Callers either inflate the layout, optionally adding it to a parent, or pass an
 * already inflated root to bind. Both paths end in bind, which looks up each of the thirty-four
 * child views by resource ID and casts it to its declared type. Only when every lookup succeeds
 * does bind call the private constructor, so a returned instance never holds a null field. The
 * first ID that is not found stops binding with a NullPointerException naming that ID.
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
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomTextView;

public final class IncludeSelectProgramDetailsHeaderBinding implements ViewBinding {
  /**
   * The view bind received, cast to RelativeLayout and exposed only through getRoot; every child
   * view below is a public final field set once in the constructor.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BBcomTextView averageWorkoutDaysPerWeek;

  @NonNull
  public final BBcomTextView averageWorkoutTime;

  /**
   * Declared as ImageView, so the view under the calenderImage ID must be an ImageView or a
   * subclass, or the cast in bind throws ClassCastException.
   */
  @NonNull
  public final ImageView calenderImage;

  @NonNull
  public final BBcomTextView cardioTimeHoursMinutes;

  @NonNull
  public final BBcomTextView cardioTimePerWeek;

  @NonNull
  public final BBcomTextView createdBy;

  /**
   * The cast in bind requires an ImageView or subclass under the creatorContainer ID; any other
   * view class there fails binding with ClassCastException.
   */
  @NonNull
  public final ImageView creatorContainer;

  @NonNull
  public final ImageView creatorImageView;

  @NonNull
  public final BBcomTextView dateCreated;

  /**
   * Containers are bound the same way as the text views: a ViewGroup other than LinearLayout under
   * this ID fails the cast in bind.
   */
  @NonNull
  public final LinearLayout extraDataContainer;

  @NonNull
  public final BBcomTextView level;

  @NonNull
  public final BBcomTextView mainGoal;

  /**
   * Bound from the underscored ID program_articles; the field name is its camel-case form, while
   * the other IDs in this layout already match their field names.
   */
  @NonNull
  public final LinearLayout programArticles;

  @NonNull
  public final LinearLayout programDetailsContainer;

  @NonNull
  public final BBcomTextView programFor;

  /**
   * A RelativeLayout nested inside the root RelativeLayout; bind finds it by ID, separately from
   * the cast applied to the root.
   */
  @NonNull
  public final RelativeLayout programInfo;

  @NonNull
  public final BBcomTextView programTitle;

  @NonNull
  public final LinearLayout secondValuesContainer;

  @NonNull
  public final BBcomTextView setAverageHoursMinutes;

  @NonNull
  public final BBcomTextView setAverageWorkoutDaysPerWeek;

  @NonNull
  public final BBcomTextView setAverageWorkoutTime;

  @NonNull
  public final BBcomTextView setCardioTimeWeek;

  @NonNull
  public final BBcomTextView setCreatedBy;

  @NonNull
  public final BBcomTextView setDateCreated;

  @NonNull
  public final BBcomTextView setFollowingText;

  @NonNull
  public final BBcomTextView setLevel;

  @NonNull
  public final BBcomTextView setMainGoal;

  @NonNull
  public final BBcomTextView setProgramFor;

  @NonNull
  public final BBcomTextView setTotalTimeWeek;

  @NonNull
  public final BBcomTextView setTotalWeeks;

  /**
   * Held as a plain View: bind applies no cast to it, so any view class the layout places under
   * the shadow ID binds.
   */
  @NonNull
  public final View shadow;

  @NonNull
  public final BBcomTextView totalTimeHoursMinutes;

  @NonNull
  public final BBcomTextView totalTimePerWeek;

  @NonNull
  public final BBcomTextView totalWeeks;

  /**
   * Private, so instances come only from bind after all 34 lookups have succeeded. Arguments
   * follow the order of the field declarations, and swapping two BBcomTextView arguments would
   * still compile but wire the wrong views.
   */
  private IncludeSelectProgramDetailsHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull BBcomTextView averageWorkoutDaysPerWeek, @NonNull BBcomTextView averageWorkoutTime,
      @NonNull ImageView calenderImage, @NonNull BBcomTextView cardioTimeHoursMinutes,
      @NonNull BBcomTextView cardioTimePerWeek, @NonNull BBcomTextView createdBy,
      @NonNull ImageView creatorContainer, @NonNull ImageView creatorImageView,
      @NonNull BBcomTextView dateCreated, @NonNull LinearLayout extraDataContainer,
      @NonNull BBcomTextView level, @NonNull BBcomTextView mainGoal,
      @NonNull LinearLayout programArticles, @NonNull LinearLayout programDetailsContainer,
      @NonNull BBcomTextView programFor, @NonNull RelativeLayout programInfo,
      @NonNull BBcomTextView programTitle, @NonNull LinearLayout secondValuesContainer,
      @NonNull BBcomTextView setAverageHoursMinutes,
      @NonNull BBcomTextView setAverageWorkoutDaysPerWeek,
      @NonNull BBcomTextView setAverageWorkoutTime, @NonNull BBcomTextView setCardioTimeWeek,
      @NonNull BBcomTextView setCreatedBy, @NonNull BBcomTextView setDateCreated,
      @NonNull BBcomTextView setFollowingText, @NonNull BBcomTextView setLevel,
      @NonNull BBcomTextView setMainGoal, @NonNull BBcomTextView setProgramFor,
      @NonNull BBcomTextView setTotalTimeWeek, @NonNull BBcomTextView setTotalWeeks,
      @NonNull View shadow, @NonNull BBcomTextView totalTimeHoursMinutes,
      @NonNull BBcomTextView totalTimePerWeek, @NonNull BBcomTextView totalWeeks) {
    // Plain stores with no checks; the non-null guarantee rests entirely on bind having tested
    // each view first.
    this.rootView = rootView;
    this.averageWorkoutDaysPerWeek = averageWorkoutDaysPerWeek;
    this.averageWorkoutTime = averageWorkoutTime;
    this.calenderImage = calenderImage;
    this.cardioTimeHoursMinutes = cardioTimeHoursMinutes;
    this.cardioTimePerWeek = cardioTimePerWeek;
    this.createdBy = createdBy;
    this.creatorContainer = creatorContainer;
    this.creatorImageView = creatorImageView;
    this.dateCreated = dateCreated;
    this.extraDataContainer = extraDataContainer;
    this.level = level;
    this.mainGoal = mainGoal;
    this.programArticles = programArticles;
    this.programDetailsContainer = programDetailsContainer;
    this.programFor = programFor;
    this.programInfo = programInfo;
    this.programTitle = programTitle;
    this.secondValuesContainer = secondValuesContainer;
    this.setAverageHoursMinutes = setAverageHoursMinutes;
    this.setAverageWorkoutDaysPerWeek = setAverageWorkoutDaysPerWeek;
    this.setAverageWorkoutTime = setAverageWorkoutTime;
    this.setCardioTimeWeek = setCardioTimeWeek;
    this.setCreatedBy = setCreatedBy;
    this.setDateCreated = setDateCreated;
    this.setFollowingText = setFollowingText;
    this.setLevel = setLevel;
    this.setMainGoal = setMainGoal;
    this.setProgramFor = setProgramFor;
    this.setTotalTimeWeek = setTotalTimeWeek;
    this.setTotalWeeks = setTotalWeeks;
    this.shadow = shadow;
    this.totalTimeHoursMinutes = totalTimeHoursMinutes;
    this.totalTimePerWeek = totalTimePerWeek;
    this.totalWeeks = totalWeeks;
  }

  /**
   * Returns the root this binding was created from, narrowed to RelativeLayout from the View type
   * that ViewBinding declares.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes get no container to produce layout
   * params, and nothing is attached; the caller adds the root to a hierarchy itself.
   */
  @NonNull
  public static IncludeSelectProgramDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent is accepted only while attachToParent is false; with true, addView is called on
   * parent.
   */
  @NonNull
  public static IncludeSelectProgramDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attaching even when attachToParent is true, because LayoutInflater.inflate
    // with attach set returns the parent rather than the inflated root, and bind needs the root.
    // The parent is still used to build layout params from the root's layout_ attributes.
    View root = inflater.inflate(R.layout.include_select_program_details_header, parent, false);
    if (attachToParent) {
      // Adding after inflation gives the same attached result as inflating with attach set, while
      // root still refers to the inflated layout.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works for any view whose subtree holds the 34 IDs, whether it was inflated here or elsewhere.
   * The root itself must be a RelativeLayout, or the cast in the final return throws
   * ClassCastException.
   */
  @NonNull
  public static IncludeSelectProgramDetailsHeaderBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. It is declared outside the labeled block so that
    // after a break it still names the view that was not found.
    int id;
    // Each failed lookup breaks out of this block to the throw below. The only normal exit is the
    // return at its end, so code after the block runs only when a view is missing.
    missingId: {
      // Lookups run in field order and stop at the first missing ID. For example, if both level
      // and totalWeeks are absent, only level is reported.
      id = R.id.averageWorkoutDaysPerWeek;
      // findViewById checks rootView itself and then its descendants. The cast assumes the view
      // found is a BBcomTextView and throws ClassCastException otherwise, which is not caught
      // here.
      BBcomTextView averageWorkoutDaysPerWeek = (BBcomTextView) rootView.findViewById(id);
      if (averageWorkoutDaysPerWeek == null) {
        break missingId;
      }

      id = R.id.averageWorkoutTime;
      BBcomTextView averageWorkoutTime = (BBcomTextView) rootView.findViewById(id);
      if (averageWorkoutTime == null) {
        break missingId;
      }

      id = R.id.calenderImage;
      ImageView calenderImage = (ImageView) rootView.findViewById(id);
      if (calenderImage == null) {
        break missingId;
      }

      id = R.id.cardioTimeHoursMinutes;
      BBcomTextView cardioTimeHoursMinutes = (BBcomTextView) rootView.findViewById(id);
      if (cardioTimeHoursMinutes == null) {
        break missingId;
      }

      id = R.id.cardioTimePerWeek;
      BBcomTextView cardioTimePerWeek = (BBcomTextView) rootView.findViewById(id);
      if (cardioTimePerWeek == null) {
        break missingId;
      }

      id = R.id.createdBy;
      BBcomTextView createdBy = (BBcomTextView) rootView.findViewById(id);
      if (createdBy == null) {
        break missingId;
      }

      id = R.id.creatorContainer;
      ImageView creatorContainer = (ImageView) rootView.findViewById(id);
      if (creatorContainer == null) {
        break missingId;
      }

      id = R.id.creatorImageView;
      ImageView creatorImageView = (ImageView) rootView.findViewById(id);
      if (creatorImageView == null) {
        break missingId;
      }

      id = R.id.dateCreated;
      BBcomTextView dateCreated = (BBcomTextView) rootView.findViewById(id);
      if (dateCreated == null) {
        break missingId;
      }

      id = R.id.extraDataContainer;
      LinearLayout extraDataContainer = (LinearLayout) rootView.findViewById(id);
      if (extraDataContainer == null) {
        break missingId;
      }

      id = R.id.level;
      BBcomTextView level = (BBcomTextView) rootView.findViewById(id);
      if (level == null) {
        break missingId;
      }

      id = R.id.mainGoal;
      BBcomTextView mainGoal = (BBcomTextView) rootView.findViewById(id);
      if (mainGoal == null) {
        break missingId;
      }

      // The underscored resource ID program_articles maps to the camel-case local and field
      // programArticles.
      id = R.id.program_articles;
      LinearLayout programArticles = (LinearLayout) rootView.findViewById(id);
      if (programArticles == null) {
        break missingId;
      }

      id = R.id.programDetailsContainer;
      LinearLayout programDetailsContainer = (LinearLayout) rootView.findViewById(id);
      if (programDetailsContainer == null) {
        break missingId;
      }

      id = R.id.programFor;
      BBcomTextView programFor = (BBcomTextView) rootView.findViewById(id);
      if (programFor == null) {
        break missingId;
      }

      id = R.id.programInfo;
      RelativeLayout programInfo = (RelativeLayout) rootView.findViewById(id);
      if (programInfo == null) {
        break missingId;
      }

      id = R.id.programTitle;
      BBcomTextView programTitle = (BBcomTextView) rootView.findViewById(id);
      if (programTitle == null) {
        break missingId;
      }

      id = R.id.secondValuesContainer;
      LinearLayout secondValuesContainer = (LinearLayout) rootView.findViewById(id);
      if (secondValuesContainer == null) {
        break missingId;
      }

      id = R.id.setAverageHoursMinutes;
      BBcomTextView setAverageHoursMinutes = (BBcomTextView) rootView.findViewById(id);
      if (setAverageHoursMinutes == null) {
        break missingId;
      }

      id = R.id.setAverageWorkoutDaysPerWeek;
      BBcomTextView setAverageWorkoutDaysPerWeek = (BBcomTextView) rootView.findViewById(id);
      if (setAverageWorkoutDaysPerWeek == null) {
        break missingId;
      }

      id = R.id.setAverageWorkoutTime;
      BBcomTextView setAverageWorkoutTime = (BBcomTextView) rootView.findViewById(id);
      if (setAverageWorkoutTime == null) {
        break missingId;
      }

      id = R.id.setCardioTimeWeek;
      BBcomTextView setCardioTimeWeek = (BBcomTextView) rootView.findViewById(id);
      if (setCardioTimeWeek == null) {
        break missingId;
      }

      id = R.id.setCreatedBy;
      BBcomTextView setCreatedBy = (BBcomTextView) rootView.findViewById(id);
      if (setCreatedBy == null) {
        break missingId;
      }

      id = R.id.setDateCreated;
      BBcomTextView setDateCreated = (BBcomTextView) rootView.findViewById(id);
      if (setDateCreated == null) {
        break missingId;
      }

      id = R.id.setFollowingText;
      BBcomTextView setFollowingText = (BBcomTextView) rootView.findViewById(id);
      if (setFollowingText == null) {
        break missingId;
      }

      id = R.id.setLevel;
      BBcomTextView setLevel = (BBcomTextView) rootView.findViewById(id);
      if (setLevel == null) {
        break missingId;
      }

      id = R.id.setMainGoal;
      BBcomTextView setMainGoal = (BBcomTextView) rootView.findViewById(id);
      if (setMainGoal == null) {
        break missingId;
      }

      id = R.id.setProgramFor;
      BBcomTextView setProgramFor = (BBcomTextView) rootView.findViewById(id);
      if (setProgramFor == null) {
        break missingId;
      }

      id = R.id.setTotalTimeWeek;
      BBcomTextView setTotalTimeWeek = (BBcomTextView) rootView.findViewById(id);
      if (setTotalTimeWeek == null) {
        break missingId;
      }

      id = R.id.setTotalWeeks;
      BBcomTextView setTotalWeeks = (BBcomTextView) rootView.findViewById(id);
      if (setTotalWeeks == null) {
        break missingId;
      }

      id = R.id.shadow;
      // No cast here, matching the plain View type of the shadow field.
      View shadow = rootView.findViewById(id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.totalTimeHoursMinutes;
      BBcomTextView totalTimeHoursMinutes = (BBcomTextView) rootView.findViewById(id);
      if (totalTimeHoursMinutes == null) {
        break missingId;
      }

      id = R.id.totalTimePerWeek;
      BBcomTextView totalTimePerWeek = (BBcomTextView) rootView.findViewById(id);
      if (totalTimePerWeek == null) {
        break missingId;
      }

      id = R.id.totalWeeks;
      BBcomTextView totalWeeks = (BBcomTextView) rootView.findViewById(id);
      if (totalWeeks == null) {
        break missingId;
      }

      // Reached only with all 34 views non-null, which is what backs the NonNull annotations on
      // the fields.
      return new IncludeSelectProgramDetailsHeaderBinding((RelativeLayout) rootView,
          averageWorkoutDaysPerWeek, averageWorkoutTime, calenderImage, cardioTimeHoursMinutes,
          cardioTimePerWeek, createdBy, creatorContainer, creatorImageView, dateCreated,
          extraDataContainer, level, mainGoal, programArticles, programDetailsContainer, programFor,
          programInfo, programTitle, secondValuesContainer, setAverageHoursMinutes,
          setAverageWorkoutDaysPerWeek, setAverageWorkoutTime, setCardioTimeWeek, setCreatedBy,
          setDateCreated, setFollowingText, setLevel, setMainGoal, setProgramFor, setTotalTimeWeek,
          setTotalWeeks, shadow, totalTimeHoursMinutes, totalTimePerWeek, totalWeeks);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for a readable
    // message; it throws Resources.NotFoundException if the ID has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers of bind and inflate never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
