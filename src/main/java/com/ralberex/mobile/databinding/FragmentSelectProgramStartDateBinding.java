/*
 * Binds the views of the start-date layout to typed fields under a RelativeLayout root: two
 * BBcomButtons, a BodyCalendarView, start and end date containers with their images and labels,
 * two set-date text views, a ProgressBar, title and subtitle, and a plain divider View. Inflate
 * builds the tree from R.layout.fragment_select_program_start_date and passes it to bind. Bind
 * resolves all 17 IDs before constructing the binding, or throws naming the first ID that is
 * missing.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomButton;
import com.ralberex.mobile.controls.BBcomTextView;
import com.ralberex.mobile.controls.BodyCalendarView;

public final class FragmentSelectProgramStartDateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BBcomButton addToCalendarButton;

  /**
   * Typed as plain View, so any view class under divider_line satisfies the lookup.
   */
  @NonNull
  public final View dividerLine;

  @NonNull
  public final RelativeLayout endDateContainer;

  @NonNull
  public final ImageView endDateImage;

  @NonNull
  public final BBcomTextView endDateLabel;

  @NonNull
  public final BBcomButton nextButton;

  @NonNull
  public final LinearLayout nextLayout;

  /**
   * Declared as the custom BodyCalendarView, so the layout must use that class under
   * programCalendar, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final BodyCalendarView programCalendar;

  @NonNull
  public final BBcomTextView setEndDate;

  @NonNull
  public final BBcomTextView setStartDate;

  @NonNull
  public final ProgressBar spinner;

  @NonNull
  public final RelativeLayout startDateContainer;

  @NonNull
  public final ImageView startDateImage;

  @NonNull
  public final BBcomTextView startDateLabel;

  @NonNull
  public final RelativeLayout startEndDatesContainer;

  @NonNull
  public final BBcomTextView subtitle;

  @NonNull
  public final BBcomTextView title;

  /**
   * Parameter order must match the argument list at the end of bind; several parameters share the
   * BBcomTextView or RelativeLayout type, so a swap would compile and still wire the wrong view.
   */
  private FragmentSelectProgramStartDateBinding(@NonNull RelativeLayout rootView,
      @NonNull BBcomButton addToCalendarButton, @NonNull View dividerLine,
      @NonNull RelativeLayout endDateContainer, @NonNull ImageView endDateImage,
      @NonNull BBcomTextView endDateLabel, @NonNull BBcomButton nextButton,
      @NonNull LinearLayout nextLayout, @NonNull BodyCalendarView programCalendar,
      @NonNull BBcomTextView setEndDate, @NonNull BBcomTextView setStartDate,
      @NonNull ProgressBar spinner, @NonNull RelativeLayout startDateContainer,
      @NonNull ImageView startDateImage, @NonNull BBcomTextView startDateLabel,
      @NonNull RelativeLayout startEndDatesContainer, @NonNull BBcomTextView subtitle,
      @NonNull BBcomTextView title) {
    this.rootView = rootView;
    this.addToCalendarButton = addToCalendarButton;
    this.dividerLine = dividerLine;
    this.endDateContainer = endDateContainer;
    this.endDateImage = endDateImage;
    this.endDateLabel = endDateLabel;
    this.nextButton = nextButton;
    this.nextLayout = nextLayout;
    this.programCalendar = programCalendar;
    this.setEndDate = setEndDate;
    this.setStartDate = setStartDate;
    this.spinner = spinner;
    this.startDateContainer = startDateContainer;
    this.startDateImage = startDateImage;
    this.startDateLabel = startDateLabel;
    this.startEndDatesContainer = startEndDatesContainer;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectProgramStartDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectProgramStartDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is this layout and not parent. A given
    // parent only supplies LayoutParams, and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_select_program_start_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectProgramStartDateBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Lookups go in alphabetical order of field name, so with both spinner and title absent, the
    // message names spinner.
    missingId: {
      id = R.id.addToCalendarButton;
      BBcomButton addToCalendarButton = rootView.findViewById(id);
      if (addToCalendarButton == null) {
        break missingId;
      }

      // The resource ID is divider_line although the field is dividerLine, so a missing divider is
      // reported under the underscore name.
      id = R.id.divider_line;
      View dividerLine = rootView.findViewById(id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.endDateContainer;
      RelativeLayout endDateContainer = rootView.findViewById(id);
      if (endDateContainer == null) {
        break missingId;
      }

      id = R.id.endDateImage;
      ImageView endDateImage = rootView.findViewById(id);
      if (endDateImage == null) {
        break missingId;
      }

      id = R.id.endDateLabel;
      BBcomTextView endDateLabel = rootView.findViewById(id);
      if (endDateLabel == null) {
        break missingId;
      }

      id = R.id.nextButton;
      BBcomButton nextButton = rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.nextLayout;
      LinearLayout nextLayout = rootView.findViewById(id);
      if (nextLayout == null) {
        break missingId;
      }

      id = R.id.programCalendar;
      BodyCalendarView programCalendar = rootView.findViewById(id);
      if (programCalendar == null) {
        break missingId;
      }

      id = R.id.setEndDate;
      BBcomTextView setEndDate = rootView.findViewById(id);
      if (setEndDate == null) {
        break missingId;
      }

      id = R.id.setStartDate;
      BBcomTextView setStartDate = rootView.findViewById(id);
      if (setStartDate == null) {
        break missingId;
      }

      id = R.id.spinner;
      ProgressBar spinner = rootView.findViewById(id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.startDateContainer;
      RelativeLayout startDateContainer = rootView.findViewById(id);
      if (startDateContainer == null) {
        break missingId;
      }

      id = R.id.startDateImage;
      ImageView startDateImage = rootView.findViewById(id);
      if (startDateImage == null) {
        break missingId;
      }

      id = R.id.startDateLabel;
      BBcomTextView startDateLabel = rootView.findViewById(id);
      if (startDateLabel == null) {
        break missingId;
      }

      id = R.id.startEndDatesContainer;
      RelativeLayout startEndDatesContainer = rootView.findViewById(id);
      if (startEndDatesContainer == null) {
        break missingId;
      }

      id = R.id.subtitle;
      BBcomTextView subtitle = rootView.findViewById(id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      BBcomTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root is cast rather than found, so a root that is not a RelativeLayout fails here with
      // ClassCastException instead of the missing-view error.
      return new FragmentSelectProgramStartDateBinding((RelativeLayout) rootView, addToCalendarButton,
          dividerLine, endDateContainer, endDateImage, endDateLabel, nextButton, nextLayout,
          programCalendar, setEndDate, setStartDate, spinner, startDateContainer, startDateImage,
          startDateLabel, startEndDatesContainer, subtitle, title);
    }
    // id still holds the last ID tried, the one that came back null, and getResourceName turns it
    // into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
