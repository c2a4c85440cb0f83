/*
 * Binds the calendar layout's views to typed fields and hands them back as one object. The two
 * inflate methods build the layout from R.layout.control_body_calendar and pass its root to bind.
 * bind looks up 47 views by id: day cells day_01 to day_42, then the month and year text views,
 * the next and previous month images and the sixth_row container. If every lookup succeeds, bind
 * builds the object through the private constructor. If any lookup fails, no object is returned
 * and an exception names the first id not found.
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
import com.ralberex.mobile.controls.BodyCalendarDayView;

/**
 * Every field is final and set once by the private constructor, so an instance can only come from
 * bind and its references never change afterwards.
 */
public final class ControlBodyCalendarBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot; bind's cast guarantees it is a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * day01 to day42 hold the cells bound from R.id.day_01 to R.id.day_42, in that numeric order;
   * each is non-null once bind has returned.
   */
  @NonNull
  public final BodyCalendarDayView day01;

  @NonNull
  public final BodyCalendarDayView day02;

  @NonNull
  public final BodyCalendarDayView day03;

  @NonNull
  public final BodyCalendarDayView day04;

  @NonNull
  public final BodyCalendarDayView day05;

  @NonNull
  public final BodyCalendarDayView day06;

  @NonNull
  public final BodyCalendarDayView day07;

  @NonNull
  public final BodyCalendarDayView day08;

  @NonNull
  public final BodyCalendarDayView day09;

  @NonNull
  public final BodyCalendarDayView day10;

  @NonNull
  public final BodyCalendarDayView day11;

  @NonNull
  public final BodyCalendarDayView day12;

  @NonNull
  public final BodyCalendarDayView day13;

  @NonNull
  public final BodyCalendarDayView day14;

  @NonNull
  public final BodyCalendarDayView day15;

  @NonNull
  public final BodyCalendarDayView day16;

  @NonNull
  public final BodyCalendarDayView day17;

  @NonNull
  public final BodyCalendarDayView day18;

  @NonNull
  public final BodyCalendarDayView day19;

  @NonNull
  public final BodyCalendarDayView day20;

  @NonNull
  public final BodyCalendarDayView day21;

  @NonNull
  public final BodyCalendarDayView day22;

  @NonNull
  public final BodyCalendarDayView day23;

  @NonNull
  public final BodyCalendarDayView day24;

  @NonNull
  public final BodyCalendarDayView day25;

  @NonNull
  public final BodyCalendarDayView day26;

  @NonNull
  public final BodyCalendarDayView day27;

  @NonNull
  public final BodyCalendarDayView day28;

  @NonNull
  public final BodyCalendarDayView day29;

  @NonNull
  public final BodyCalendarDayView day30;

  @NonNull
  public final BodyCalendarDayView day31;

  @NonNull
  public final BodyCalendarDayView day32;

  @NonNull
  public final BodyCalendarDayView day33;

  @NonNull
  public final BodyCalendarDayView day34;

  @NonNull
  public final BodyCalendarDayView day35;

  @NonNull
  public final BodyCalendarDayView day36;

  @NonNull
  public final BodyCalendarDayView day37;

  @NonNull
  public final BodyCalendarDayView day38;

  @NonNull
  public final BodyCalendarDayView day39;

  @NonNull
  public final BodyCalendarDayView day40;

  @NonNull
  public final BodyCalendarDayView day41;

  @NonNull
  public final BodyCalendarDayView day42;

  /**
   * Bound only after all 42 day cells were found, so a missing day cell is reported before any of
   * the header views.
   */
  @NonNull
  public final BBcomTextView monthValueDisplay;

  /**
   * Only a reference is held; the binding sets no listener on this image or on
   * previousMonthButton.
   */
  @NonNull
  public final ImageView nextMonthButton;

  @NonNull
  public final ImageView previousMonthButton;

  /**
   * Typed as LinearLayout, so a view of another class under sixth_row makes bind fail with
   * ClassCastException instead of the missing-view message.
   */
  @NonNull
  public final LinearLayout sixthRow;

  @NonNull
  public final BBcomTextView yearValueDisplay;

  /**
   * Stores the arguments without any checks; bind has already rejected every null before calling
   * it.
   */
  private ControlBodyCalendarBinding(@NonNull LinearLayout rootView,
      @NonNull BodyCalendarDayView day01, @NonNull BodyCalendarDayView day02,
      @NonNull BodyCalendarDayView day03, @NonNull BodyCalendarDayView day04,
      @NonNull BodyCalendarDayView day05, @NonNull BodyCalendarDayView day06,
      @NonNull BodyCalendarDayView day07, @NonNull BodyCalendarDayView day08,
      @NonNull BodyCalendarDayView day09, @NonNull BodyCalendarDayView day10,
      @NonNull BodyCalendarDayView day11, @NonNull BodyCalendarDayView day12,
      @NonNull BodyCalendarDayView day13, @NonNull BodyCalendarDayView day14,
      @NonNull BodyCalendarDayView day15, @NonNull BodyCalendarDayView day16,
      @NonNull BodyCalendarDayView day17, @NonNull BodyCalendarDayView day18,
      @NonNull BodyCalendarDayView day19, @NonNull BodyCalendarDayView day20,
      @NonNull BodyCalendarDayView day21, @NonNull BodyCalendarDayView day22,
      @NonNull BodyCalendarDayView day23, @NonNull BodyCalendarDayView day24,
      @NonNull BodyCalendarDayView day25, @NonNull BodyCalendarDayView day26,
      @NonNull BodyCalendarDayView day27, @NonNull BodyCalendarDayView day28,
      @NonNull BodyCalendarDayView day29, @NonNull BodyCalendarDayView day30,
      @NonNull BodyCalendarDayView day31, @NonNull BodyCalendarDayView day32,
      @NonNull BodyCalendarDayView day33, @NonNull BodyCalendarDayView day34,
      @NonNull BodyCalendarDayView day35, @NonNull BodyCalendarDayView day36,
      @NonNull BodyCalendarDayView day37, @NonNull BodyCalendarDayView day38,
      @NonNull BodyCalendarDayView day39, @NonNull BodyCalendarDayView day40,
      @NonNull BodyCalendarDayView day41, @NonNull BodyCalendarDayView day42,
      @NonNull BBcomTextView monthValueDisplay, @NonNull ImageView nextMonthButton,
      @NonNull ImageView previousMonthButton, @NonNull LinearLayout sixthRow,
      @NonNull BBcomTextView yearValueDisplay) {
    this.rootView = rootView;
    this.day01 = day01;
    this.day02 = day02;
    this.day03 = day03;
    this.day04 = day04;
    this.day05 = day05;
    this.day06 = day06;
    this.day07 = day07;
    this.day08 = day08;
    this.day09 = day09;
    this.day10 = day10;
    this.day11 = day11;
    this.day12 = day12;
    this.day13 = day13;
    this.day14 = day14;
    this.day15 = day15;
    this.day16 = day16;
    this.day17 = day17;
    this.day18 = day18;
    this.day19 = day19;
    this.day20 = day20;
    this.day21 = day21;
    this.day22 = day22;
    this.day23 = day23;
    this.day24 = day24;
    this.day25 = day25;
    this.day26 = day26;
    this.day27 = day27;
    this.day28 = day28;
    this.day29 = day29;
    this.day30 = day30;
    this.day31 = day31;
    this.day32 = day32;
    this.day33 = day33;
    this.day34 = day34;
    this.day35 = day35;
    this.day36 = day36;
    this.day37 = day37;
    this.day38 = day38;
    this.day39 = day39;
    this.day40 = day40;
    this.day41 = day41;
    this.day42 = day42;
    this.monthValueDisplay = monthValueDisplay;
    this.nextMonthButton = nextMonthButton;
    this.previousMonthButton = previousMonthButton;
    this.sixthRow = sixthRow;
    this.yearValueDisplay = yearValueDisplay;
  }

  /**
   * Returns the same view that was passed to bind, narrowed to LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no parent to resolve the root's layout_* attributes against,
   * and the view is not attached anywhere; the caller must add it.
   */
  @NonNull
  public static ControlBodyCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true requires a non-null parent, because the parent is then used
   * directly.
   */
  @NonNull
  public static ControlBodyCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachment false lets the inflater build LayoutParams that
    // match the parent's type. The return value is then the layout's own root rather than the
    // parent.
    View root = inflater.inflate(R.layout.control_body_calendar, parent, false);
    // addView places the root after the parent's existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attached or not, the root goes through the same lookups and the same failure rules.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds all 47 ids, but that view itself must be a LinearLayout
   * or the final cast fails.
   */
  @NonNull
  public static ControlBodyCalendarBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was not
    // found.
    @SuppressWarnings("ConstantConditions")
    int id;
    // A break jumps past the return to the error code below, so reaching the return means all 47
    // lookups found a view.
    missingId: {
      // Example: if day_01 and day_02 exist but day_03 does not, the break happens with id equal
      // to R.id.day_03, and the message names day_03.
      id = R.id.day_01;
      // findViewById checks rootView itself, then its descendants, and returns the first match, so
      // with duplicate ids the first view found is bound. If that view is not a
      // BodyCalendarDayView, the assignment throws ClassCastException.
      BodyCalendarDayView day01 = rootView.findViewById(id);
      if (day01 == null) {
        break missingId;
      }

      id = R.id.day_02;
      BodyCalendarDayView day02 = rootView.findViewById(id);
      if (day02 == null) {
        break missingId;
      }

      id = R.id.day_03;
      BodyCalendarDayView day03 = rootView.findViewById(id);
      if (day03 == null) {
        break missingId;
      }

      id = R.id.day_04;
      BodyCalendarDayView day04 = rootView.findViewById(id);
      if (day04 == null) {
        break missingId;
      }

      id = R.id.day_05;
      BodyCalendarDayView day05 = rootView.findViewById(id);
      if (day05 == null) {
        break missingId;
      }

      id = R.id.day_06;
      BodyCalendarDayView day06 = rootView.findViewById(id);
      if (day06 == null) {
        break missingId;
      }

      id = R.id.day_07;
      BodyCalendarDayView day07 = rootView.findViewById(id);
      if (day07 == null) {
        break missingId;
      }

      id = R.id.day_08;
      BodyCalendarDayView day08 = rootView.findViewById(id);
      if (day08 == null) {
        break missingId;
      }

      id = R.id.day_09;
      BodyCalendarDayView day09 = rootView.findViewById(id);
      if (day09 == null) {
        break missingId;
      }

      id = R.id.day_10;
      BodyCalendarDayView day10 = rootView.findViewById(id);
      if (day10 == null) {
        break missingId;
      }

      id = R.id.day_11;
      BodyCalendarDayView day11 = rootView.findViewById(id);
      if (day11 == null) {
        break missingId;
      }

      id = R.id.day_12;
      BodyCalendarDayView day12 = rootView.findViewById(id);
      if (day12 == null) {
        break missingId;
      }

      id = R.id.day_13;
      BodyCalendarDayView day13 = rootView.findViewById(id);
      if (day13 == null) {
        break missingId;
      }

      id = R.id.day_14;
      BodyCalendarDayView day14 = rootView.findViewById(id);
      if (day14 == null) {
        break missingId;
      }

      id = R.id.day_15;
      BodyCalendarDayView day15 = rootView.findViewById(id);
      if (day15 == null) {
        break missingId;
      }

      id = R.id.day_16;
      BodyCalendarDayView day16 = rootView.findViewById(id);
      if (day16 == null) {
        break missingId;
      }

      id = R.id.day_17;
      BodyCalendarDayView day17 = rootView.findViewById(id);
      if (day17 == null) {
        break missingId;
      }

      id = R.id.day_18;
      BodyCalendarDayView day18 = rootView.findViewById(id);
      if (day18 == null) {
        break missingId;
      }

      id = R.id.day_19;
      BodyCalendarDayView day19 = rootView.findViewById(id);
      if (day19 == null) {
        break missingId;
      }

      id = R.id.day_20;
      BodyCalendarDayView day20 = rootView.findViewById(id);
      if (day20 == null) {
        break missingId;
      }

      id = R.id.day_21;
      BodyCalendarDayView day21 = rootView.findViewById(id);
      if (day21 == null) {
        break missingId;
      }

      id = R.id.day_22;
      BodyCalendarDayView day22 = rootView.findViewById(id);
      if (day22 == null) {
        break missingId;
      }

      id = R.id.day_23;
      BodyCalendarDayView day23 = rootView.findViewById(id);
      if (day23 == null) {
        break missingId;
      }

      id = R.id.day_24;
      BodyCalendarDayView day24 = rootView.findViewById(id);
      if (day24 == null) {
        break missingId;
      }

      id = R.id.day_25;
      BodyCalendarDayView day25 = rootView.findViewById(id);
      if (day25 == null) {
        break missingId;
      }

      id = R.id.day_26;
      BodyCalendarDayView day26 = rootView.findViewById(id);
      if (day26 == null) {
        break missingId;
      }

      id = R.id.day_27;
      BodyCalendarDayView day27 = rootView.findViewById(id);
      if (day27 == null) {
        break missingId;
      }

      id = R.id.day_28;
      BodyCalendarDayView day28 = rootView.findViewById(id);
      if (day28 == null) {
        break missingId;
      }

      id = R.id.day_29;
      BodyCalendarDayView day29 = rootView.findViewById(id);
      if (day29 == null) {
        break missingId;
      }

      id = R.id.day_30;
      BodyCalendarDayView day30 = rootView.findViewById(id);
      if (day30 == null) {
        break missingId;
      }

      id = R.id.day_31;
      BodyCalendarDayView day31 = rootView.findViewById(id);
      if (day31 == null) {
        break missingId;
      }

      id = R.id.day_32;
      BodyCalendarDayView day32 = rootView.findViewById(id);
      if (day32 == null) {
        break missingId;
      }

      id = R.id.day_33;
      BodyCalendarDayView day33 = rootView.findViewById(id);
      if (day33 == null) {
        break missingId;
      }

      id = R.id.day_34;
      BodyCalendarDayView day34 = rootView.findViewById(id);
      if (day34 == null) {
        break missingId;
      }

      id = R.id.day_35;
      BodyCalendarDayView day35 = rootView.findViewById(id);
      if (day35 == null) {
        break missingId;
      }

      id = R.id.day_36;
      BodyCalendarDayView day36 = rootView.findViewById(id);
      if (day36 == null) {
        break missingId;
      }

      id = R.id.day_37;
      BodyCalendarDayView day37 = rootView.findViewById(id);
      if (day37 == null) {
        break missingId;
      }

      id = R.id.day_38;
      BodyCalendarDayView day38 = rootView.findViewById(id);
      if (day38 == null) {
        break missingId;
      }

      id = R.id.day_39;
      BodyCalendarDayView day39 = rootView.findViewById(id);
      if (day39 == null) {
        break missingId;
      }

      id = R.id.day_40;
      BodyCalendarDayView day40 = rootView.findViewById(id);
      if (day40 == null) {
        break missingId;
      }

      id = R.id.day_41;
      BodyCalendarDayView day41 = rootView.findViewById(id);
      if (day41 == null) {
        break missingId;
      }

      // Last day cell; the five remaining lookups cover the header views and the sixth row.
      id = R.id.day_42;
      BodyCalendarDayView day42 = rootView.findViewById(id);
      if (day42 == null) {
        break missingId;
      }

      // Must be found as a BBcomTextView; yearValueDisplay follows the same rule at the end of the
      // block.
      id = R.id.month_value_display;
      BBcomTextView monthValueDisplay = rootView.findViewById(id);
      if (monthValueDisplay == null) {
        break missingId;
      }

      id = R.id.next_month_button;
      ImageView nextMonthButton = rootView.findViewById(id);
      if (nextMonthButton == null) {
        break missingId;
      }

      id = R.id.previous_month_button;
      ImageView previousMonthButton = rootView.findViewById(id);
      if (previousMonthButton == null) {
        break missingId;
      }

      // Looked up by id like the cells; its children are not checked here beyond the day cells
      // already bound.
      id = R.id.sixth_row;
      LinearLayout sixthRow = rootView.findViewById(id);
      if (sixthRow == null) {
        break missingId;
      }

      id = R.id.year_value_display;
      BBcomTextView yearValueDisplay = rootView.findViewById(id);
      if (yearValueDisplay == null) {
        break missingId;
      }

      // The cast happens only after every lookup has succeeded, so a root that is not a
      // LinearLayout fails here with ClassCastException even when all children exist.
      return new ControlBodyCalendarBinding((LinearLayout) rootView, day01, day02, day03, day04,
          day05, day06, day07, day08, day09, day10, day11, day12, day13, day14, day15, day16, day17,
          day18, day19, day20, day21, day22, day23, day24, day25, day26, day27, day28, day29, day30,
          day31, day32, day33, day34, day35, day36, day37, day38, day39, day40, day41, day42,
          monthValueDisplay, nextMonthButton, previousMonthButton, sixthRow, yearValueDisplay);
    }
    // getResourceName gives the full "package:type/entry" form. For example,
    // "com.ralberex.mobile:id/day_07" is reported if day_07 is the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never gets an object with some fields left
    // unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
