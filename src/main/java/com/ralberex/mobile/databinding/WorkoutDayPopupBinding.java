/*
 * Gives typed access to the workout_day_popup layout. It covers a RelativeLayout root, which is
 * also exposed as background, header pieces such as the title, week-day label and close button, a
 * block of paired total and setTotal text views, and a template ListView with its container and a
 * progress spinner. The two inflate overloads inflate the layout and funnel into bind, and bind
 * can also be called on a tree inflated elsewhere. bind checks twenty-two child ids in a fixed
 * order and builds the holder only if every one is found; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomTextView;

public final class WorkoutDayPopupBinding implements ViewBinding {
  /**
   * This is the same instance as background. getRoot returns it typed as RelativeLayout, a
   * narrower return type than the View declared by the ViewBinding interface.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This field is not found by id: bind stores the root itself here, so background and getRoot()
   * are the same object.
   */
  @NonNull
  public final RelativeLayout background;

  @NonNull
  public final RelativeLayout bottomContainer;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final RelativeLayout closeButtonContainer;

  /**
   * Declared as a plain View, so bind accepts any view class under highlight_line; the same holds
   * for noButtonRoundedCorner.
   */
  @NonNull
  public final View highlightLine;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final View noButtonRoundedCorner;

  @NonNull
  public final BBcomTextView setTotalCardio;

  @NonNull
  public final BBcomTextView setTotalExercises;

  @NonNull
  public final BBcomTextView setTotalSets;

  @NonNull
  public final BBcomTextView setTotalWorkoutTime;

  @NonNull
  public final ProgressBar spinner;

  @NonNull
  public final ListView templateList;

  @NonNull
  public final RelativeLayout templateListContainer;

  @NonNull
  public final BBcomTextView title;

  @NonNull
  public final RelativeLayout titleContainer;

  @NonNull
  public final BBcomTextView totalCardio;

  @NonNull
  public final BBcomTextView totalCardioTimeLabel;

  @NonNull
  public final BBcomTextView totalExercises;

  @NonNull
  public final BBcomTextView totalSets;

  @NonNull
  public final BBcomTextView totalWorkoutTime;

  @NonNull
  public final BBcomTextView totalWorkoutTimeLabel;

  @NonNull
  public final BBcomTextView weekDayLabel;

  /**
   * The constructor is private, so instances come only from bind after all lookups succeed. The
   * parameter order must match the call at the end of bind. Many parameters share the
   * BBcomTextView type, so swapping two of them in either place still compiles and wires the wrong
   * views.
   */
  private WorkoutDayPopupBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout background, @NonNull RelativeLayout bottomContainer,
      @NonNull ImageView closeButton, @NonNull RelativeLayout closeButtonContainer,
      @NonNull View highlightLine, @NonNull LinearLayout infoContainer,
      @NonNull View noButtonRoundedCorner, @NonNull BBcomTextView setTotalCardio,
      @NonNull BBcomTextView setTotalExercises, @NonNull BBcomTextView setTotalSets,
      @NonNull BBcomTextView setTotalWorkoutTime, @NonNull ProgressBar spinner,
      @NonNull ListView templateList, @NonNull RelativeLayout templateListContainer,
      @NonNull BBcomTextView title, @NonNull RelativeLayout titleContainer,
      @NonNull BBcomTextView totalCardio, @NonNull BBcomTextView totalCardioTimeLabel,
      @NonNull BBcomTextView totalExercises, @NonNull BBcomTextView totalSets,
      @NonNull BBcomTextView totalWorkoutTime, @NonNull BBcomTextView totalWorkoutTimeLabel,
      @NonNull BBcomTextView weekDayLabel) {
    this.rootView = rootView;
    this.background = background;
    this.bottomContainer = bottomContainer;
    this.closeButton = closeButton;
    this.closeButtonContainer = closeButtonContainer;
    this.highlightLine = highlightLine;
    this.infoContainer = infoContainer;
    this.noButtonRoundedCorner = noButtonRoundedCorner;
    this.setTotalCardio = setTotalCardio;
    this.setTotalExercises = setTotalExercises;
    this.setTotalSets = setTotalSets;
    this.setTotalWorkoutTime = setTotalWorkoutTime;
    this.spinner = spinner;
    this.templateList = templateList;
    this.templateListContainer = templateListContainer;
    this.title = title;
    this.titleContainer = titleContainer;
    this.totalCardio = totalCardio;
    this.totalCardioTimeLabel = totalCardioTimeLabel;
    this.totalExercises = totalExercises;
    this.totalSets = totalSets;
    this.totalWorkoutTime = totalWorkoutTime;
    this.totalWorkoutTimeLabel = totalWorkoutTimeLabel;
    this.weekDayLabel = weekDayLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkoutDayPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the popup root without parent-generated layout params until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkoutDayPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed regardless of attachToParent, so the inflater returns the popup root rather
    // than parent. Attaching happens next through addView, which throws NullPointerException if
    // attachment is requested with a null parent.
    View root = inflater.inflate(R.layout.workout_day_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing id throws while the root is already attached to
    // parent.
    return bind(root);
  }

  @NonNull
  public static WorkoutDayPopupBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // The cast comes before the first lookup, so a root that is not a RelativeLayout throws
      // ClassCastException without any id being checked.
      RelativeLayout background = (RelativeLayout) rootView;

      id = R.id.bottom_container;
      RelativeLayout bottomContainer = rootView.findViewById(id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.closeButtonContainer;
      RelativeLayout closeButtonContainer = rootView.findViewById(id);
      if (closeButtonContainer == null) {
        break missingId;
      }

      id = R.id.highlight_line;
      View highlightLine = rootView.findViewById(id);
      if (highlightLine == null) {
        break missingId;
      }

      id = R.id.infoContainer;
      LinearLayout infoContainer = rootView.findViewById(id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.no_button_rounded_corner;
      View noButtonRoundedCorner = rootView.findViewById(id);
      if (noButtonRoundedCorner == null) {
        break missingId;
      }

      id = R.id.setTotalCardio;
      // The generic result of findViewById is cast to BBcomTextView on assignment. A view of
      // another class under setTotalCardio throws ClassCastException, not the missing-view
      // exception.
      BBcomTextView setTotalCardio = rootView.findViewById(id);
      if (setTotalCardio == null) {
        break missingId;
      }

      id = R.id.setTotalExercises;
      BBcomTextView setTotalExercises = rootView.findViewById(id);
      if (setTotalExercises == null) {
        break missingId;
      }

      id = R.id.setTotalSets;
      BBcomTextView setTotalSets = rootView.findViewById(id);
      if (setTotalSets == null) {
        break missingId;
      }

      id = R.id.setTotalWorkoutTime;
      BBcomTextView setTotalWorkoutTime = rootView.findViewById(id);
      if (setTotalWorkoutTime == null) {
        break missingId;
      }

      id = R.id.spinner;
      // The ProgressBar is required like every other child here. A layout without spinner fails
      // the whole bind rather than leaving the field null.
      ProgressBar spinner = rootView.findViewById(id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.templateList;
      ListView templateList = rootView.findViewById(id);
      if (templateList == null) {
        break missingId;
      }

      id = R.id.templateListContainer;
      RelativeLayout templateListContainer = rootView.findViewById(id);
      if (templateListContainer == null) {
        break missingId;
      }

      // R.id.title is shared with other layouts in the same R class, but the search covers only
      // this root and its descendants and returns the first match found.
      id = R.id.title;
      BBcomTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleContainer;
      RelativeLayout titleContainer = rootView.findViewById(id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.totalCardio;
      BBcomTextView totalCardio = rootView.findViewById(id);
      if (totalCardio == null) {
        break missingId;
      }

      id = R.id.totalCardioTimeLabel;
      BBcomTextView totalCardioTimeLabel = rootView.findViewById(id);
      if (totalCardioTimeLabel == null) {
        break missingId;
      }

      id = R.id.totalExercises;
      BBcomTextView totalExercises = rootView.findViewById(id);
      if (totalExercises == null) {
        break missingId;
      }

      id = R.id.totalSets;
      BBcomTextView totalSets = rootView.findViewById(id);
      if (totalSets == null) {
        break missingId;
      }

      id = R.id.totalWorkoutTime;
      BBcomTextView totalWorkoutTime = rootView.findViewById(id);
      if (totalWorkoutTime == null) {
        break missingId;
      }

      id = R.id.totalWorkoutTimeLabel;
      BBcomTextView totalWorkoutTimeLabel = rootView.findViewById(id);
      if (totalWorkoutTimeLabel == null) {
        break missingId;
      }

      id = R.id.weekDayLabel;
      BBcomTextView weekDayLabel = rootView.findViewById(id);
      if (weekDayLabel == null) {
        break missingId;
      }

      // This is reached only after all twenty-two lookups succeed, and background and the root
      // argument are the same view.
      return new WorkoutDayPopupBinding((RelativeLayout) rootView, background, bottomContainer,
          closeButton, closeButtonContainer, highlightLine, infoContainer, noButtonRoundedCorner,
          setTotalCardio, setTotalExercises, setTotalSets, setTotalWorkoutTime, spinner,
          templateList, templateListContainer, title, titleContainer, totalCardio,
          totalCardioTimeLabel, totalExercises, totalSets, totalWorkoutTime, totalWorkoutTimeLabel,
          weekDayLabel);
    }
    // id holds whichever lookup broke out. For example, a popup lacking both spinner and
    // weekDayLabel reports spinner, because spinner is checked eleventh and weekDayLabel last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
