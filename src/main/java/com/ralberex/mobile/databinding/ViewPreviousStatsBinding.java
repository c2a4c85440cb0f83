/*
 * Gives typed access to the nineteen child views of R.layout.view_previous_stats under a
 * LinearLayout root, most of them BBcomTextView labels and values, plus image views, containers
 * and a divider. Both inflate overloads create the tree and pass it to bind, which finds each
 * child by id in a fixed order and constructs the binding only after all nineteen are found. A
 * missing child ends binding with a NullPointerException naming that id, so no partly filled
 * binding is ever returned.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomTextView;

public final class ViewPreviousStatsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so it exposes only View methods, and its class in the layout is not
   * checked beyond being a View.
   */
  @NonNull
  public final View calendarContainer;

  @NonNull
  public final BBcomTextView date;

  @NonNull
  public final BBcomTextView dateTimeSeparator;

  @NonNull
  public final BBcomTextView day;

  @NonNull
  public final ImageView energyIcon;

  @NonNull
  public final BBcomTextView energyLabel;

  @NonNull
  public final View energyRatingDivider;

  @NonNull
  public final BBcomTextView energyValue;

  @NonNull
  public final BBcomTextView exerciseName;

  @NonNull
  public final BBcomTextView month;

  @NonNull
  public final ImageView next;

  @NonNull
  public final ImageView prev;

  @NonNull
  public final ImageView ratingIcon;

  @NonNull
  public final BBcomTextView ratingLabel;

  @NonNull
  public final BBcomTextView selfRatingValue;

  /**
   * The only child bound as LinearLayout, so ViewGroup methods such as addView can be called on it
   * directly.
   */
  @NonNull
  public final LinearLayout setsContainer;

  @NonNull
  public final BBcomTextView setsCount;

  @NonNull
  public final BBcomTextView time;

  @NonNull
  public final BBcomTextView year;

  /**
   * Private: instances come only from bind, which passes the views in the same order as the
   * fields.
   */
  private ViewPreviousStatsBinding(@NonNull LinearLayout rootView,
      @NonNull View calendarContainer, @NonNull BBcomTextView date,
      @NonNull BBcomTextView dateTimeSeparator, @NonNull BBcomTextView day,
      @NonNull ImageView energyIcon, @NonNull BBcomTextView energyLabel,
      @NonNull View energyRatingDivider, @NonNull BBcomTextView energyValue,
      @NonNull BBcomTextView exerciseName, @NonNull BBcomTextView month, @NonNull ImageView next,
      @NonNull ImageView prev, @NonNull ImageView ratingIcon, @NonNull BBcomTextView ratingLabel,
      @NonNull BBcomTextView selfRatingValue, @NonNull LinearLayout setsContainer,
      @NonNull BBcomTextView setsCount, @NonNull BBcomTextView time, @NonNull BBcomTextView year) {
    this.rootView = rootView;
    this.calendarContainer = calendarContainer;
    this.date = date;
    this.dateTimeSeparator = dateTimeSeparator;
    this.day = day;
    this.energyIcon = energyIcon;
    this.energyLabel = energyLabel;
    this.energyRatingDivider = energyRatingDivider;
    this.energyValue = energyValue;
    this.exerciseName = exerciseName;
    this.month = month;
    this.next = next;
    this.prev = prev;
    this.ratingIcon = ratingIcon;
    this.ratingLabel = ratingLabel;
    this.selfRatingValue = selfRatingValue;
    this.setsContainer = setsContainer;
    this.setsCount = setsCount;
    this.time = time;
    this.year = year;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received, typed so callers need no cast.
    return rootView;
  }

  @NonNull
  public static ViewPreviousStatsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root receives no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPreviousStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, not the inflater, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_previous_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPreviousStatsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups follow the field order from calendar_container to year. If date and year were both
    // absent, the break at date fires first and year is never searched, so the message names date
    // alone.
    missingId: {
      id = R.id.calendar_container;
      View calendarContainer = rootView.findViewById(id);
      if (calendarContainer == null) {
        break missingId;
      }

      // Each BBcomTextView lookup casts the found view to that class, so a view of another class
      // under the id throws ClassCastException, not the missing-view exception.
      id = R.id.date;
      BBcomTextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.date_time_separator;
      BBcomTextView dateTimeSeparator = rootView.findViewById(id);
      if (dateTimeSeparator == null) {
        break missingId;
      }

      id = R.id.day;
      BBcomTextView day = rootView.findViewById(id);
      if (day == null) {
        break missingId;
      }

      id = R.id.energy_icon;
      ImageView energyIcon = rootView.findViewById(id);
      if (energyIcon == null) {
        break missingId;
      }

      id = R.id.energy_label;
      BBcomTextView energyLabel = rootView.findViewById(id);
      if (energyLabel == null) {
        break missingId;
      }

      id = R.id.energy_rating_divider;
      View energyRatingDivider = rootView.findViewById(id);
      if (energyRatingDivider == null) {
        break missingId;
      }

      id = R.id.energy_value;
      BBcomTextView energyValue = rootView.findViewById(id);
      if (energyValue == null) {
        break missingId;
      }

      id = R.id.exercise_name;
      BBcomTextView exerciseName = rootView.findViewById(id);
      if (exerciseName == null) {
        break missingId;
      }

      id = R.id.month;
      BBcomTextView month = rootView.findViewById(id);
      if (month == null) {
        break missingId;
      }

      // next and prev are looked up as separate ImageViews; losing either id from the layout stops
      // the whole bind.
      id = R.id.next;
      ImageView next = rootView.findViewById(id);
      if (next == null) {
        break missingId;
      }

      id = R.id.prev;
      ImageView prev = rootView.findViewById(id);
      if (prev == null) {
        break missingId;
      }

      id = R.id.rating_icon;
      ImageView ratingIcon = rootView.findViewById(id);
      if (ratingIcon == null) {
        break missingId;
      }

      id = R.id.rating_label;
      BBcomTextView ratingLabel = rootView.findViewById(id);
      if (ratingLabel == null) {
        break missingId;
      }

      id = R.id.self_rating_value;
      BBcomTextView selfRatingValue = rootView.findViewById(id);
      if (selfRatingValue == null) {
        break missingId;
      }

      id = R.id.sets_container;
      LinearLayout setsContainer = rootView.findViewById(id);
      if (setsContainer == null) {
        break missingId;
      }

      id = R.id.sets_count;
      BBcomTextView setsCount = rootView.findViewById(id);
      if (setsCount == null) {
        break missingId;
      }

      id = R.id.time;
      BBcomTextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      // This is the last lookup; only when it succeeds does control reach the constructor call.
      id = R.id.year;
      BBcomTextView year = rootView.findViewById(id);
      if (year == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout, matching the type of rootView.
      return new ViewPreviousStatsBinding((LinearLayout) rootView, calendarContainer, date,
          dateTimeSeparator, day, energyIcon, energyLabel, energyRatingDivider, energyValue,
          exerciseName, month, next, prev, ratingIcon, ratingLabel, selfRatingValue, setsContainer,
          setsCount, time, year);
    }
    // id holds the value set just before the failing lookup, since each break leaves it unchanged.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
