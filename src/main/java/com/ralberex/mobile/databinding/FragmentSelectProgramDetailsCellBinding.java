/*
 * Binds the views of one inflated cell layout to typed fields, so callers can reach them without
 * repeating lookups. The layout is expected to hold seven numbered day groups of five views each,
 * seven day-name labels, two linear layouts and a week-number label, all under a RelativeLayout
 * root. The inflate overloads build the tree from R.layout.fragment_select_program_details_cell
 * and pass it to bind. Bind resolves every ID before it calls the private constructor, so a
 * binding exists only when all 45 views were found; otherwise it throws rather than return a
 * partial binding.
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

public final class FragmentSelectProgramDetailsCellBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind fills it by casting the view it was given, not
   * by looking it up.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * First of the five views per day: CountBadge, Image and Note are ImageView, while CountLabel
   * and Text are BBcomTextView, and days 2 to 7 repeat this pattern with only the digit changed.
   */
  @NonNull
  public final ImageView day1CountBadge;

  @NonNull
  public final BBcomTextView day1CountLabel;

  @NonNull
  public final ImageView day1Image;

  @NonNull
  public final ImageView day1Note;

  @NonNull
  public final BBcomTextView day1Text;

  @NonNull
  public final ImageView day2CountBadge;

  @NonNull
  public final BBcomTextView day2CountLabel;

  @NonNull
  public final ImageView day2Image;

  @NonNull
  public final ImageView day2Note;

  @NonNull
  public final BBcomTextView day2Text;

  @NonNull
  public final ImageView day3CountBadge;

  @NonNull
  public final BBcomTextView day3CountLabel;

  @NonNull
  public final ImageView day3Image;

  @NonNull
  public final ImageView day3Note;

  @NonNull
  public final BBcomTextView day3Text;

  @NonNull
  public final ImageView day4CountBadge;

  @NonNull
  public final BBcomTextView day4CountLabel;

  @NonNull
  public final ImageView day4Image;

  @NonNull
  public final ImageView day4Note;

  @NonNull
  public final BBcomTextView day4Text;

  @NonNull
  public final ImageView day5CountBadge;

  @NonNull
  public final BBcomTextView day5CountLabel;

  @NonNull
  public final ImageView day5Image;

  @NonNull
  public final ImageView day5Note;

  @NonNull
  public final BBcomTextView day5Text;

  @NonNull
  public final ImageView day6CountBadge;

  @NonNull
  public final BBcomTextView day6CountLabel;

  @NonNull
  public final ImageView day6Image;

  @NonNull
  public final ImageView day6Note;

  @NonNull
  public final BBcomTextView day6Text;

  @NonNull
  public final ImageView day7CountBadge;

  @NonNull
  public final BBcomTextView day7CountLabel;

  @NonNull
  public final ImageView day7Image;

  @NonNull
  public final ImageView day7Note;

  @NonNull
  public final BBcomTextView day7Text;

  /**
   * The seven day-name labels are declared, looked up and passed to the constructor in
   * alphabetical order of their names (Five, Four, One, Seven, Six, Three, Two), not weekday
   * order, so adding or moving one means editing the parameter list and the call in bind together.
   */
  @NonNull
  public final BBcomTextView dayFive;

  @NonNull
  public final BBcomTextView dayFour;

  @NonNull
  public final BBcomTextView dayOne;

  @NonNull
  public final BBcomTextView daySeven;

  @NonNull
  public final BBcomTextView daySix;

  @NonNull
  public final BBcomTextView dayThree;

  @NonNull
  public final BBcomTextView dayTwo;

  /**
   * Bind assigns the result of the generic findViewById to a LinearLayout variable, so a view of
   * another type under this ID fails with ClassCastException rather than with the missing-view
   * error.
   */
  @NonNull
  public final LinearLayout daysLayoutContainer;

  @NonNull
  public final LinearLayout weekContainer;

  @NonNull
  public final BBcomTextView weekNumber;

  /**
   * Private, so instances only come from bind, which has already null-checked every argument. The
   * 46 parameters must stay in the same order as the arguments at the end of bind, because many
   * share a type and a swap would compile but wire the wrong view.
   */
  private FragmentSelectProgramDetailsCellBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView day1CountBadge, @NonNull BBcomTextView day1CountLabel,
      @NonNull ImageView day1Image, @NonNull ImageView day1Note, @NonNull BBcomTextView day1Text,
      @NonNull ImageView day2CountBadge, @NonNull BBcomTextView day2CountLabel,
      @NonNull ImageView day2Image, @NonNull ImageView day2Note, @NonNull BBcomTextView day2Text,
      @NonNull ImageView day3CountBadge, @NonNull BBcomTextView day3CountLabel,
      @NonNull ImageView day3Image, @NonNull ImageView day3Note, @NonNull BBcomTextView day3Text,
      @NonNull ImageView day4CountBadge, @NonNull BBcomTextView day4CountLabel,
      @NonNull ImageView day4Image, @NonNull ImageView day4Note, @NonNull BBcomTextView day4Text,
      @NonNull ImageView day5CountBadge, @NonNull BBcomTextView day5CountLabel,
      @NonNull ImageView day5Image, @NonNull ImageView day5Note, @NonNull BBcomTextView day5Text,
      @NonNull ImageView day6CountBadge, @NonNull BBcomTextView day6CountLabel,
      @NonNull ImageView day6Image, @NonNull ImageView day6Note, @NonNull BBcomTextView day6Text,
      @NonNull ImageView day7CountBadge, @NonNull BBcomTextView day7CountLabel,
      @NonNull ImageView day7Image, @NonNull ImageView day7Note, @NonNull BBcomTextView day7Text,
      @NonNull BBcomTextView dayFive, @NonNull BBcomTextView dayFour, @NonNull BBcomTextView dayOne,
      @NonNull BBcomTextView daySeven, @NonNull BBcomTextView daySix, @NonNull BBcomTextView dayThree,
      @NonNull BBcomTextView dayTwo, @NonNull LinearLayout daysLayoutContainer,
      @NonNull LinearLayout weekContainer, @NonNull BBcomTextView weekNumber) {
    this.rootView = rootView;
    this.day1CountBadge = day1CountBadge;
    this.day1CountLabel = day1CountLabel;
    this.day1Image = day1Image;
    this.day1Note = day1Note;
    this.day1Text = day1Text;
    this.day2CountBadge = day2CountBadge;
    this.day2CountLabel = day2CountLabel;
    this.day2Image = day2Image;
    this.day2Note = day2Note;
    this.day2Text = day2Text;
    this.day3CountBadge = day3CountBadge;
    this.day3CountLabel = day3CountLabel;
    this.day3Image = day3Image;
    this.day3Note = day3Note;
    this.day3Text = day3Text;
    this.day4CountBadge = day4CountBadge;
    this.day4CountLabel = day4CountLabel;
    this.day4Image = day4Image;
    this.day4Note = day4Note;
    this.day4Text = day4Text;
    this.day5CountBadge = day5CountBadge;
    this.day5CountLabel = day5CountLabel;
    this.day5Image = day5Image;
    this.day5Note = day5Note;
    this.day5Text = day5Text;
    this.day6CountBadge = day6CountBadge;
    this.day6CountLabel = day6CountLabel;
    this.day6Image = day6Image;
    this.day6Note = day6Note;
    this.day6Text = day6Text;
    this.day7CountBadge = day7CountBadge;
    this.day7CountLabel = day7CountLabel;
    this.day7Image = day7Image;
    this.day7Note = day7Note;
    this.day7Text = day7Text;
    this.dayFive = dayFive;
    this.dayFour = dayFour;
    this.dayOne = dayOne;
    this.daySeven = daySeven;
    this.daySix = daySix;
    this.dayThree = dayThree;
    this.dayTwo = dayTwo;
    this.daysLayoutContainer = daysLayoutContainer;
    this.weekContainer = weekContainer;
    this.weekNumber = weekNumber;
  }

  /**
   * Returns the same RelativeLayout that bind received; this is the view a caller attaches itself
   * when it did not ask inflate to attach it.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attaching, so the returned root is detached, and the inflater creates
   * no LayoutParams from the layout_ attributes of the layout's root element.
   */
  @NonNull
  public static FragmentSelectProgramDetailsCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectProgramDetailsCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when a parent is given. The parent only lets
    // the inflater create matching LayoutParams, and the returned view is then the inflated layout
    // itself rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_select_program_details_cell, parent, false);
    // When attachToParent is true, parent must be non-null; addView keeps the LayoutParams created
    // during inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups run after attaching, so if bind throws, the view has already been added to parent.
    return bind(root);
  }

  /**
   * Resolves each field with findViewById on rootView, which searches rootView and its
   * descendants. It works on any tree rooted in a RelativeLayout that holds all 45 IDs, not only
   * one built by inflate.
   */
  @NonNull
  public static FragmentSelectProgramDetailsCellBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // The labeled block lets any failed lookup skip the constructor call with break. A complete
    // pass returns from inside the block, so the code after it runs only after a break.
    missingId: {
      // id is overwritten before each lookup, so after a break it still holds the ID that came
      // back null.
      id = R.id.day1CountBadge;
      ImageView day1CountBadge = rootView.findViewById(id);
      if (day1CountBadge == null) {
        break missingId;
      }

      id = R.id.day1CountLabel;
      BBcomTextView day1CountLabel = rootView.findViewById(id);
      if (day1CountLabel == null) {
        break missingId;
      }

      id = R.id.day1Image;
      ImageView day1Image = rootView.findViewById(id);
      if (day1Image == null) {
        break missingId;
      }

      id = R.id.day1Note;
      ImageView day1Note = rootView.findViewById(id);
      if (day1Note == null) {
        break missingId;
      }

      id = R.id.day1Text;
      BBcomTextView day1Text = rootView.findViewById(id);
      if (day1Text == null) {
        break missingId;
      }

      id = R.id.day2CountBadge;
      ImageView day2CountBadge = rootView.findViewById(id);
      if (day2CountBadge == null) {
        break missingId;
      }

      id = R.id.day2CountLabel;
      BBcomTextView day2CountLabel = rootView.findViewById(id);
      if (day2CountLabel == null) {
        break missingId;
      }

      id = R.id.day2Image;
      ImageView day2Image = rootView.findViewById(id);
      if (day2Image == null) {
        break missingId;
      }

      id = R.id.day2Note;
      ImageView day2Note = rootView.findViewById(id);
      if (day2Note == null) {
        break missingId;
      }

      id = R.id.day2Text;
      BBcomTextView day2Text = rootView.findViewById(id);
      if (day2Text == null) {
        break missingId;
      }

      id = R.id.day3CountBadge;
      ImageView day3CountBadge = rootView.findViewById(id);
      if (day3CountBadge == null) {
        break missingId;
      }

      id = R.id.day3CountLabel;
      BBcomTextView day3CountLabel = rootView.findViewById(id);
      if (day3CountLabel == null) {
        break missingId;
      }

      id = R.id.day3Image;
      ImageView day3Image = rootView.findViewById(id);
      if (day3Image == null) {
        break missingId;
      }

      id = R.id.day3Note;
      ImageView day3Note = rootView.findViewById(id);
      if (day3Note == null) {
        break missingId;
      }

      id = R.id.day3Text;
      BBcomTextView day3Text = rootView.findViewById(id);
      if (day3Text == null) {
        break missingId;
      }

      id = R.id.day4CountBadge;
      ImageView day4CountBadge = rootView.findViewById(id);
      if (day4CountBadge == null) {
        break missingId;
      }

      id = R.id.day4CountLabel;
      BBcomTextView day4CountLabel = rootView.findViewById(id);
      if (day4CountLabel == null) {
        break missingId;
      }

      id = R.id.day4Image;
      ImageView day4Image = rootView.findViewById(id);
      if (day4Image == null) {
        break missingId;
      }

      id = R.id.day4Note;
      ImageView day4Note = rootView.findViewById(id);
      if (day4Note == null) {
        break missingId;
      }

      id = R.id.day4Text;
      BBcomTextView day4Text = rootView.findViewById(id);
      if (day4Text == null) {
        break missingId;
      }

      id = R.id.day5CountBadge;
      ImageView day5CountBadge = rootView.findViewById(id);
      if (day5CountBadge == null) {
        break missingId;
      }

      id = R.id.day5CountLabel;
      BBcomTextView day5CountLabel = rootView.findViewById(id);
      if (day5CountLabel == null) {
        break missingId;
      }

      id = R.id.day5Image;
      ImageView day5Image = rootView.findViewById(id);
      if (day5Image == null) {
        break missingId;
      }

      id = R.id.day5Note;
      ImageView day5Note = rootView.findViewById(id);
      if (day5Note == null) {
        break missingId;
      }

      id = R.id.day5Text;
      BBcomTextView day5Text = rootView.findViewById(id);
      if (day5Text == null) {
        break missingId;
      }

      id = R.id.day6CountBadge;
      ImageView day6CountBadge = rootView.findViewById(id);
      if (day6CountBadge == null) {
        break missingId;
      }

      id = R.id.day6CountLabel;
      BBcomTextView day6CountLabel = rootView.findViewById(id);
      if (day6CountLabel == null) {
        break missingId;
      }

      id = R.id.day6Image;
      ImageView day6Image = rootView.findViewById(id);
      if (day6Image == null) {
        break missingId;
      }

      id = R.id.day6Note;
      ImageView day6Note = rootView.findViewById(id);
      if (day6Note == null) {
        break missingId;
      }

      id = R.id.day6Text;
      BBcomTextView day6Text = rootView.findViewById(id);
      if (day6Text == null) {
        break missingId;
      }

      id = R.id.day7CountBadge;
      ImageView day7CountBadge = rootView.findViewById(id);
      if (day7CountBadge == null) {
        break missingId;
      }

      id = R.id.day7CountLabel;
      BBcomTextView day7CountLabel = rootView.findViewById(id);
      if (day7CountLabel == null) {
        break missingId;
      }

      id = R.id.day7Image;
      ImageView day7Image = rootView.findViewById(id);
      if (day7Image == null) {
        break missingId;
      }

      id = R.id.day7Note;
      ImageView day7Note = rootView.findViewById(id);
      if (day7Note == null) {
        break missingId;
      }

      id = R.id.day7Text;
      BBcomTextView day7Text = rootView.findViewById(id);
      if (day7Text == null) {
        break missingId;
      }

      // The day-name labels are checked only after all 35 day-group views. When several views are
      // missing, only the first in this order is reported: with day2Note and dayOne both absent,
      // the message names day2Note.
      id = R.id.dayFive;
      BBcomTextView dayFive = rootView.findViewById(id);
      if (dayFive == null) {
        break missingId;
      }

      id = R.id.dayFour;
      BBcomTextView dayFour = rootView.findViewById(id);
      if (dayFour == null) {
        break missingId;
      }

      id = R.id.dayOne;
      BBcomTextView dayOne = rootView.findViewById(id);
      if (dayOne == null) {
        break missingId;
      }

      id = R.id.daySeven;
      BBcomTextView daySeven = rootView.findViewById(id);
      if (daySeven == null) {
        break missingId;
      }

      id = R.id.daySix;
      BBcomTextView daySix = rootView.findViewById(id);
      if (daySix == null) {
        break missingId;
      }

      id = R.id.dayThree;
      BBcomTextView dayThree = rootView.findViewById(id);
      if (dayThree == null) {
        break missingId;
      }

      id = R.id.dayTwo;
      BBcomTextView dayTwo = rootView.findViewById(id);
      if (dayTwo == null) {
        break missingId;
      }

      id = R.id.daysLayoutContainer;
      LinearLayout daysLayoutContainer = rootView.findViewById(id);
      if (daysLayoutContainer == null) {
        break missingId;
      }

      id = R.id.weekContainer;
      LinearLayout weekContainer = rootView.findViewById(id);
      if (weekContainer == null) {
        break missingId;
      }

      // Last lookup; getting past it means every constructor argument is non-null, as the NonNull
      // annotations on the fields require.
      id = R.id.weekNumber;
      BBcomTextView weekNumber = rootView.findViewById(id);
      if (weekNumber == null) {
        break missingId;
      }

      // The root is cast, not found, so a root that is not a RelativeLayout fails here with
      // ClassCastException, after all child lookups have already succeeded.
      return new FragmentSelectProgramDetailsCellBinding((RelativeLayout) rootView, day1CountBadge,
          day1CountLabel, day1Image, day1Note, day1Text, day2CountBadge, day2CountLabel, day2Image,
          day2Note, day2Text, day3CountBadge, day3CountLabel, day3Image, day3Note, day3Text,
          day4CountBadge, day4CountLabel, day4Image, day4Note, day4Text, day5CountBadge,
          day5CountLabel, day5Image, day5Note, day5Text, day6CountBadge, day6CountLabel, day6Image,
          day6Note, day6Text, day7CountBadge, day7CountLabel, day7Image, day7Note, day7Text,
          dayFive, dayFour, dayOne, daySeven, daySix, dayThree, dayTwo, daysLayoutContainer,
          weekContainer, weekNumber);
    }
    // getResourceName turns the integer ID into its package:type/entry name, so a missing
    // day3Image gives a message ending in id/day3Image instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // A mismatched layout thus fails at bind time with the missing ID named, instead of failing
    // later at the first use of a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
