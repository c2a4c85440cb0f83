/*
 * Binds a calendar control's inflated layout to typed fields: five numbered row containers plus a
 * separate sixth row, a switch image, 42 FoodJournalCalendarDayView cells and a BBcomTextView for
 * the month and year. Callers either use one of the two inflate overloads, which both end in bind,
 * or call bind directly on a view tree they already hold. bind looks up every view by id in a
 * fixed order and builds the instance only when all are present; otherwise it throws, naming the
 * first id it could not find. Every field is final and set once in the private constructor, so a
 * binding never changes which views it points at.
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
import com.ralberex.mobile.controls.foodjournal.FoodJournalCalendarDayView;

/**
 * Holds view references only and keeps no other state, so reading and updating the views' contents
 * is left to whoever holds the binding.
 */
public final class ControlFoodJournalCalendarBinding implements ViewBinding {
  /**
   * Root of the bound tree, typed as LinearLayout because bind casts the view it is given; getRoot
   * hands this same object back.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * calRow01 to calRow05 are the containers found under ids cal_row_01 to cal_row_05; like every
   * field here, each is non-null once bind has returned.
   */
  @NonNull
  public final LinearLayout calRow01;

  @NonNull
  public final LinearLayout calRow02;

  @NonNull
  public final LinearLayout calRow03;

  @NonNull
  public final LinearLayout calRow04;

  @NonNull
  public final LinearLayout calRow05;

  /**
   * Image view found under cal_switch; this class attaches no listener to it, so any click
   * handling must be set by the code holding the binding.
   */
  @NonNull
  public final ImageView calSwitch;

  /**
   * day01 through day42 are the 42 cells looked up as day_01 through day_42; which row container
   * holds each cell is decided by the layout file, not by this class.
   */
  @NonNull
  public final FoodJournalCalendarDayView day01;

  @NonNull
  public final FoodJournalCalendarDayView day02;

  @NonNull
  public final FoodJournalCalendarDayView day03;

  @NonNull
  public final FoodJournalCalendarDayView day04;

  @NonNull
  public final FoodJournalCalendarDayView day05;

  @NonNull
  public final FoodJournalCalendarDayView day06;

  @NonNull
  public final FoodJournalCalendarDayView day07;

  @NonNull
  public final FoodJournalCalendarDayView day08;

  @NonNull
  public final FoodJournalCalendarDayView day09;

  @NonNull
  public final FoodJournalCalendarDayView day10;

  @NonNull
  public final FoodJournalCalendarDayView day11;

  @NonNull
  public final FoodJournalCalendarDayView day12;

  @NonNull
  public final FoodJournalCalendarDayView day13;

  @NonNull
  public final FoodJournalCalendarDayView day14;

  @NonNull
  public final FoodJournalCalendarDayView day15;

  @NonNull
  public final FoodJournalCalendarDayView day16;

  @NonNull
  public final FoodJournalCalendarDayView day17;

  @NonNull
  public final FoodJournalCalendarDayView day18;

  @NonNull
  public final FoodJournalCalendarDayView day19;

  @NonNull
  public final FoodJournalCalendarDayView day20;

  @NonNull
  public final FoodJournalCalendarDayView day21;

  @NonNull
  public final FoodJournalCalendarDayView day22;

  @NonNull
  public final FoodJournalCalendarDayView day23;

  @NonNull
  public final FoodJournalCalendarDayView day24;

  @NonNull
  public final FoodJournalCalendarDayView day25;

  @NonNull
  public final FoodJournalCalendarDayView day26;

  @NonNull
  public final FoodJournalCalendarDayView day27;

  @NonNull
  public final FoodJournalCalendarDayView day28;

  @NonNull
  public final FoodJournalCalendarDayView day29;

  @NonNull
  public final FoodJournalCalendarDayView day30;

  @NonNull
  public final FoodJournalCalendarDayView day31;

  @NonNull
  public final FoodJournalCalendarDayView day32;

  @NonNull
  public final FoodJournalCalendarDayView day33;

  @NonNull
  public final FoodJournalCalendarDayView day34;

  @NonNull
  public final FoodJournalCalendarDayView day35;

  @NonNull
  public final FoodJournalCalendarDayView day36;

  @NonNull
  public final FoodJournalCalendarDayView day37;

  @NonNull
  public final FoodJournalCalendarDayView day38;

  @NonNull
  public final FoodJournalCalendarDayView day39;

  @NonNull
  public final FoodJournalCalendarDayView day40;

  @NonNull
  public final FoodJournalCalendarDayView day41;

  @NonNull
  public final FoodJournalCalendarDayView day42;

  /**
   * Text view found under month_year_value_display; it is looked up after every day cell, so a
   * missing day id is reported ahead of a missing display.
   */
  @NonNull
  public final BBcomTextView monthYearValueDisplay;

  /**
   * Row found under sixth_row; it is the last lookup in bind, so its absence is reported only when
   * every other required view exists.
   */
  @NonNull
  public final LinearLayout sixthRow;

  /**
   * Private, so bind is the only way to obtain an instance; the argument order in bind must match
   * this parameter list exactly, because many neighbouring parameters share a type and a swap
   * would still compile.
   */
  private ControlFoodJournalCalendarBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout calRow01, @NonNull LinearLayout calRow02, @NonNull LinearLayout calRow03,
      @NonNull LinearLayout calRow04, @NonNull LinearLayout calRow05, @NonNull ImageView calSwitch,
      @NonNull FoodJournalCalendarDayView day01, @NonNull FoodJournalCalendarDayView day02,
      @NonNull FoodJournalCalendarDayView day03, @NonNull FoodJournalCalendarDayView day04,
      @NonNull FoodJournalCalendarDayView day05, @NonNull FoodJournalCalendarDayView day06,
      @NonNull FoodJournalCalendarDayView day07, @NonNull FoodJournalCalendarDayView day08,
      @NonNull FoodJournalCalendarDayView day09, @NonNull FoodJournalCalendarDayView day10,
      @NonNull FoodJournalCalendarDayView day11, @NonNull FoodJournalCalendarDayView day12,
      @NonNull FoodJournalCalendarDayView day13, @NonNull FoodJournalCalendarDayView day14,
      @NonNull FoodJournalCalendarDayView day15, @NonNull FoodJournalCalendarDayView day16,
      @NonNull FoodJournalCalendarDayView day17, @NonNull FoodJournalCalendarDayView day18,
      @NonNull FoodJournalCalendarDayView day19, @NonNull FoodJournalCalendarDayView day20,
      @NonNull FoodJournalCalendarDayView day21, @NonNull FoodJournalCalendarDayView day22,
      @NonNull FoodJournalCalendarDayView day23, @NonNull FoodJournalCalendarDayView day24,
      @NonNull FoodJournalCalendarDayView day25, @NonNull FoodJournalCalendarDayView day26,
      @NonNull FoodJournalCalendarDayView day27, @NonNull FoodJournalCalendarDayView day28,
      @NonNull FoodJournalCalendarDayView day29, @NonNull FoodJournalCalendarDayView day30,
      @NonNull FoodJournalCalendarDayView day31, @NonNull FoodJournalCalendarDayView day32,
      @NonNull FoodJournalCalendarDayView day33, @NonNull FoodJournalCalendarDayView day34,
      @NonNull FoodJournalCalendarDayView day35, @NonNull FoodJournalCalendarDayView day36,
      @NonNull FoodJournalCalendarDayView day37, @NonNull FoodJournalCalendarDayView day38,
      @NonNull FoodJournalCalendarDayView day39, @NonNull FoodJournalCalendarDayView day40,
      @NonNull FoodJournalCalendarDayView day41, @NonNull FoodJournalCalendarDayView day42,
      @NonNull BBcomTextView monthYearValueDisplay, @NonNull LinearLayout sixthRow) {
    this.rootView = rootView;
    this.calRow01 = calRow01;
    this.calRow02 = calRow02;
    this.calRow03 = calRow03;
    this.calRow04 = calRow04;
    this.calRow05 = calRow05;
    this.calSwitch = calSwitch;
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
    this.monthYearValueDisplay = monthYearValueDisplay;
    this.sixthRow = sixthRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view that bind received, which after inflate is the view the inflater
    // created, never the parent.
    return rootView;
  }

  /**
   * With no parent, no layout parameters from a container are applied to the root and it is
   * attached nowhere; the caller must add getRoot to a container itself.
   */
  @NonNull
  public static ControlFoodJournalCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlFoodJournalCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout parameters for the root from it;
    // attachment is kept false here, because with true the inflater would return the parent and
    // bind would then search the wrong view.
    View root = inflater.inflate(R.layout.control_food_journal_calendar, parent, false);
    // A true attachToParent needs a non-null parent; with null, the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Validation runs after attaching, so when a required view is missing the root has already
    // been added to parent before the exception is thrown.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds the required ids, and findViewById also matches the view
   * itself. The root must be a LinearLayout, and that is checked only by the cast after every
   * lookup has succeeded.
   */
  @NonNull
  public static ControlFoodJournalCalendarBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // The labeled block serves as an early exit: each step records the id it is about to seek
    // before the lookup, so a break leaves id naming the view that was not found.
    missingId: {
      // Lookup order decides which id is reported: if cal_row_02 and day_30 were both absent, the
      // block breaks at cal_row_02 and only that name appears in the message.
      id = R.id.cal_row_01;
      LinearLayout calRow01 = rootView.findViewById(R.id.cal_row_01);
      if (calRow01 == null) {
        break missingId;
      }

      id = R.id.cal_row_02;
      LinearLayout calRow02 = rootView.findViewById(R.id.cal_row_02);
      if (calRow02 == null) {
        break missingId;
      }

      id = R.id.cal_row_03;
      LinearLayout calRow03 = rootView.findViewById(R.id.cal_row_03);
      if (calRow03 == null) {
        break missingId;
      }

      id = R.id.cal_row_04;
      LinearLayout calRow04 = rootView.findViewById(R.id.cal_row_04);
      if (calRow04 == null) {
        break missingId;
      }

      id = R.id.cal_row_05;
      LinearLayout calRow05 = rootView.findViewById(R.id.cal_row_05);
      if (calRow05 == null) {
        break missingId;
      }

      id = R.id.cal_switch;
      ImageView calSwitch = rootView.findViewById(R.id.cal_switch);
      if (calSwitch == null) {
        break missingId;
      }

      // Day cells are checked from day_01 to day_42 in turn; a view found under one of these ids
      // but of another class fails the cast at assignment with ClassCastException rather than
      // being reported as missing.
      id = R.id.day_01;
      FoodJournalCalendarDayView day01 = rootView.findViewById(R.id.day_01);
      if (day01 == null) {
        break missingId;
      }

      id = R.id.day_02;
      FoodJournalCalendarDayView day02 = rootView.findViewById(R.id.day_02);
      if (day02 == null) {
        break missingId;
      }

      id = R.id.day_03;
      FoodJournalCalendarDayView day03 = rootView.findViewById(R.id.day_03);
      if (day03 == null) {
        break missingId;
      }

      id = R.id.day_04;
      FoodJournalCalendarDayView day04 = rootView.findViewById(R.id.day_04);
      if (day04 == null) {
        break missingId;
      }

      id = R.id.day_05;
      FoodJournalCalendarDayView day05 = rootView.findViewById(R.id.day_05);
      if (day05 == null) {
        break missingId;
      }

      id = R.id.day_06;
      FoodJournalCalendarDayView day06 = rootView.findViewById(R.id.day_06);
      if (day06 == null) {
        break missingId;
      }

      id = R.id.day_07;
      FoodJournalCalendarDayView day07 = rootView.findViewById(R.id.day_07);
      if (day07 == null) {
        break missingId;
      }

      id = R.id.day_08;
      FoodJournalCalendarDayView day08 = rootView.findViewById(R.id.day_08);
      if (day08 == null) {
        break missingId;
      }

      id = R.id.day_09;
      FoodJournalCalendarDayView day09 = rootView.findViewById(R.id.day_09);
      if (day09 == null) {
        break missingId;
      }

      id = R.id.day_10;
      FoodJournalCalendarDayView day10 = rootView.findViewById(R.id.day_10);
      if (day10 == null) {
        break missingId;
      }

      id = R.id.day_11;
      FoodJournalCalendarDayView day11 = rootView.findViewById(R.id.day_11);
      if (day11 == null) {
        break missingId;
      }

      id = R.id.day_12;
      FoodJournalCalendarDayView day12 = rootView.findViewById(R.id.day_12);
      if (day12 == null) {
        break missingId;
      }

      id = R.id.day_13;
      FoodJournalCalendarDayView day13 = rootView.findViewById(R.id.day_13);
      if (day13 == null) {
        break missingId;
      }

      id = R.id.day_14;
      FoodJournalCalendarDayView day14 = rootView.findViewById(R.id.day_14);
      if (day14 == null) {
        break missingId;
      }

      id = R.id.day_15;
      FoodJournalCalendarDayView day15 = rootView.findViewById(R.id.day_15);
      if (day15 == null) {
        break missingId;
      }

      id = R.id.day_16;
      FoodJournalCalendarDayView day16 = rootView.findViewById(R.id.day_16);
      if (day16 == null) {
        break missingId;
      }

      id = R.id.day_17;
      FoodJournalCalendarDayView day17 = rootView.findViewById(R.id.day_17);
      if (day17 == null) {
        break missingId;
      }

      id = R.id.day_18;
      FoodJournalCalendarDayView day18 = rootView.findViewById(R.id.day_18);
      if (day18 == null) {
        break missingId;
      }

      id = R.id.day_19;
      FoodJournalCalendarDayView day19 = rootView.findViewById(R.id.day_19);
      if (day19 == null) {
        break missingId;
      }

      id = R.id.day_20;
      FoodJournalCalendarDayView day20 = rootView.findViewById(R.id.day_20);
      if (day20 == null) {
        break missingId;
      }

      id = R.id.day_21;
      FoodJournalCalendarDayView day21 = rootView.findViewById(R.id.day_21);
      if (day21 == null) {
        break missingId;
      }

      id = R.id.day_22;
      FoodJournalCalendarDayView day22 = rootView.findViewById(R.id.day_22);
      if (day22 == null) {
        break missingId;
      }

      id = R.id.day_23;
      FoodJournalCalendarDayView day23 = rootView.findViewById(R.id.day_23);
      if (day23 == null) {
        break missingId;
      }

      id = R.id.day_24;
      FoodJournalCalendarDayView day24 = rootView.findViewById(R.id.day_24);
      if (day24 == null) {
        break missingId;
      }

      id = R.id.day_25;
      FoodJournalCalendarDayView day25 = rootView.findViewById(R.id.day_25);
      if (day25 == null) {
        break missingId;
      }

      id = R.id.day_26;
      FoodJournalCalendarDayView day26 = rootView.findViewById(R.id.day_26);
      if (day26 == null) {
        break missingId;
      }

      id = R.id.day_27;
      FoodJournalCalendarDayView day27 = rootView.findViewById(R.id.day_27);
      if (day27 == null) {
        break missingId;
      }

      id = R.id.day_28;
      FoodJournalCalendarDayView day28 = rootView.findViewById(R.id.day_28);
      if (day28 == null) {
        break missingId;
      }

      id = R.id.day_29;
      FoodJournalCalendarDayView day29 = rootView.findViewById(R.id.day_29);
      if (day29 == null) {
        break missingId;
      }

      id = R.id.day_30;
      FoodJournalCalendarDayView day30 = rootView.findViewById(R.id.day_30);
      if (day30 == null) {
        break missingId;
      }

      id = R.id.day_31;
      FoodJournalCalendarDayView day31 = rootView.findViewById(R.id.day_31);
      if (day31 == null) {
        break missingId;
      }

      id = R.id.day_32;
      FoodJournalCalendarDayView day32 = rootView.findViewById(R.id.day_32);
      if (day32 == null) {
        break missingId;
      }

      id = R.id.day_33;
      FoodJournalCalendarDayView day33 = rootView.findViewById(R.id.day_33);
      if (day33 == null) {
        break missingId;
      }

      id = R.id.day_34;
      FoodJournalCalendarDayView day34 = rootView.findViewById(R.id.day_34);
      if (day34 == null) {
        break missingId;
      }

      id = R.id.day_35;
      FoodJournalCalendarDayView day35 = rootView.findViewById(R.id.day_35);
      if (day35 == null) {
        break missingId;
      }

      id = R.id.day_36;
      FoodJournalCalendarDayView day36 = rootView.findViewById(R.id.day_36);
      if (day36 == null) {
        break missingId;
      }

      id = R.id.day_37;
      FoodJournalCalendarDayView day37 = rootView.findViewById(R.id.day_37);
      if (day37 == null) {
        break missingId;
      }

      id = R.id.day_38;
      FoodJournalCalendarDayView day38 = rootView.findViewById(R.id.day_38);
      if (day38 == null) {
        break missingId;
      }

      id = R.id.day_39;
      FoodJournalCalendarDayView day39 = rootView.findViewById(R.id.day_39);
      if (day39 == null) {
        break missingId;
      }

      id = R.id.day_40;
      FoodJournalCalendarDayView day40 = rootView.findViewById(R.id.day_40);
      if (day40 == null) {
        break missingId;
      }

      id = R.id.day_41;
      FoodJournalCalendarDayView day41 = rootView.findViewById(R.id.day_41);
      if (day41 == null) {
        break missingId;
      }

      id = R.id.day_42;
      FoodJournalCalendarDayView day42 = rootView.findViewById(R.id.day_42);
      if (day42 == null) {
        break missingId;
      }

      id = R.id.month_year_value_display;
      BBcomTextView monthYearValueDisplay = rootView.findViewById(R.id.month_year_value_display);
      if (monthYearValueDisplay == null) {
        break missingId;
      }

      id = R.id.sixth_row;
      LinearLayout sixthRow = rootView.findViewById(R.id.sixth_row);
      if (sixthRow == null) {
        break missingId;
      }

      // Reached only when all 49 lookups found a view; the cast to LinearLayout throws
      // ClassCastException if the root is of another type.
      return new ControlFoodJournalCalendarBinding((LinearLayout) rootView, calRow01, calRow02,
          calRow03, calRow04, calRow05, calSwitch, day01, day02, day03, day04, day05, day06, day07,
          day08, day09, day10, day11, day12, day13, day14, day15, day16, day17, day18, day19, day20,
          day21, day22, day23, day24, day25, day26, day27, day28, day29, day30, day31, day32, day33,
          day34, day35, day36, day37, day38, day39, day40, day41, day42, monthYearValueDisplay,
          sixthRow);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message shows a
    // readable id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here makes a layout that lacks a required view fail at bind time rather than later
    // at the first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
