/*
 * Binds the fragment_post_workout_time layout to typed view references. bind runs a fixed sequence
 * of findViewById lookups on a root view. At the first id that yields null it throws a
 * NullPointerException naming that resource; otherwise it passes every view to the private
 * constructor. Both inflate overloads build the view tree from the layout resource and then call
 * bind, so every instance holds a full set of non-null views. The included title layout is wrapped
 * in its own PreworkoutTitleLayoutBinding instead of being kept as a plain View.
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
import com.ralberex.mobile.controls.BBcomButton;
import com.ralberex.mobile.controls.BBcomTextView;

/**
 * Every field is final and assigned once in the constructor, so a binding is a fixed snapshot of
 * the view tree it was built from and never tracks later changes to that tree.
 */
public final class FragmentPostWorkoutTimeBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which narrows the return type to RelativeLayout. bind casts the
   * root to this type, so a layout whose top element is not a RelativeLayout fails there with a
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BBcomButton cancelButton;

  @NonNull
  public final LinearLayout clockAmPmContainer;

  @NonNull
  public final View clockDotBottom;

  @NonNull
  public final View clockDotTop;

  @NonNull
  public final ImageView dayNightButton;

  @NonNull
  public final ImageView hourDigit1;

  @NonNull
  public final ImageView hourDigit2;

  @NonNull
  public final ImageView mButton;

  @NonNull
  public final ImageView minuteDigit1;

  @NonNull
  public final ImageView minuteDigit2;

  @NonNull
  public final BBcomButton nextButton;

  @NonNull
  public final LinearLayout postWorkoutButtonsContainer;

  @NonNull
  public final ImageView postWorkoutCalendarImage;

  @NonNull
  public final ImageView postWorkoutClockShadow;

  @NonNull
  public final LinearLayout postWorkoutClockTimeContainer;

  @NonNull
  public final RelativeLayout postWorkoutClocksOuterContainer;

  @NonNull
  public final BBcomTextView postWorkoutDateLabel;

  @NonNull
  public final View postWorkoutDurationBottomShadow;

  /**
   * The duration container, its inner container and the two duration shadows are held as plain
   * View, so only View methods are available on them without a cast.
   */
  @NonNull
  public final View postWorkoutDurationContainer;

  @NonNull
  public final View postWorkoutDurationInnerContainer;

  @NonNull
  public final View postWorkoutDurationTopShadow;

  @NonNull
  public final BBcomTextView postWorkoutDurationValue;

  @NonNull
  public final BBcomTextView postWorkoutInstructionText;

  @NonNull
  public final ImageView postWorkoutPageCountDot;

  @NonNull
  public final BBcomTextView postWorkoutPageCountText;

  @NonNull
  public final BBcomTextView postWorkoutTopLabelText;

  /**
   * Holds the nested binding object for the included title layout, not its root View; the views
   * inside the include are reached through this object.
   */
  @NonNull
  public final PreworkoutTitleLayoutBinding titleLayout;

  private FragmentPostWorkoutTimeBinding(@NonNull RelativeLayout rootView,
      @NonNull BBcomButton cancelButton, @NonNull LinearLayout clockAmPmContainer,
      @NonNull View clockDotBottom, @NonNull View clockDotTop, @NonNull ImageView dayNightButton,
      @NonNull ImageView hourDigit1, @NonNull ImageView hourDigit2, @NonNull ImageView mButton,
      @NonNull ImageView minuteDigit1, @NonNull ImageView minuteDigit2,
      @NonNull BBcomButton nextButton, @NonNull LinearLayout postWorkoutButtonsContainer,
      @NonNull ImageView postWorkoutCalendarImage, @NonNull ImageView postWorkoutClockShadow,
      @NonNull LinearLayout postWorkoutClockTimeContainer,
      @NonNull RelativeLayout postWorkoutClocksOuterContainer,
      @NonNull BBcomTextView postWorkoutDateLabel, @NonNull View postWorkoutDurationBottomShadow,
      @NonNull View postWorkoutDurationContainer, @NonNull View postWorkoutDurationInnerContainer,
      @NonNull View postWorkoutDurationTopShadow, @NonNull BBcomTextView postWorkoutDurationValue,
      @NonNull BBcomTextView postWorkoutInstructionText, @NonNull ImageView postWorkoutPageCountDot,
      @NonNull BBcomTextView postWorkoutPageCountText,
      @NonNull BBcomTextView postWorkoutTopLabelText,
      @NonNull PreworkoutTitleLayoutBinding titleLayout) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.clockAmPmContainer = clockAmPmContainer;
    this.clockDotBottom = clockDotBottom;
    this.clockDotTop = clockDotTop;
    this.dayNightButton = dayNightButton;
    this.hourDigit1 = hourDigit1;
    this.hourDigit2 = hourDigit2;
    this.mButton = mButton;
    this.minuteDigit1 = minuteDigit1;
    this.minuteDigit2 = minuteDigit2;
    this.nextButton = nextButton;
    this.postWorkoutButtonsContainer = postWorkoutButtonsContainer;
    this.postWorkoutCalendarImage = postWorkoutCalendarImage;
    this.postWorkoutClockShadow = postWorkoutClockShadow;
    this.postWorkoutClockTimeContainer = postWorkoutClockTimeContainer;
    this.postWorkoutClocksOuterContainer = postWorkoutClocksOuterContainer;
    this.postWorkoutDateLabel = postWorkoutDateLabel;
    this.postWorkoutDurationBottomShadow = postWorkoutDurationBottomShadow;
    this.postWorkoutDurationContainer = postWorkoutDurationContainer;
    this.postWorkoutDurationInnerContainer = postWorkoutDurationInnerContainer;
    this.postWorkoutDurationTopShadow = postWorkoutDurationTopShadow;
    this.postWorkoutDurationValue = postWorkoutDurationValue;
    this.postWorkoutInstructionText = postWorkoutInstructionText;
    this.postWorkoutPageCountDot = postWorkoutPageCountDot;
    this.postWorkoutPageCountText = postWorkoutPageCountText;
    this.postWorkoutTopLabelText = postWorkoutTopLabelText;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so LayoutInflater creates no LayoutParams for the root; the root's
   * parent-dependent layout attributes take effect only once it is added with suitable parameters.
   */
  @NonNull
  public static FragmentPostWorkoutTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPostWorkoutTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so LayoutInflater returns the inflated root
    // rather than parent. A non-null parent still supplies the layout parameters, and the explicit
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_post_workout_time, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so if a required view is missing the exception is
    // thrown with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentPostWorkoutTimeBinding bind(@NonNull View rootView) {
    // Looks up each required view; the id of the first missing one is reported.
    int id;
    // Any failed lookup breaks straight out of this labeled block, past the constructor call, to
    // the error path below. id always holds the id of the lookup that just ran, so after a break
    // it names the absent view. Example: if cancel_button is found but clock_am_pm_container is
    // not, id equals R.id.clock_am_pm_container when the break fires and the message names that
    // resource. Reordering the lookups changes which id is reported when several views are
    // missing.
    missingId: {
      id = R.id.cancel_button;
      // findViewById searches rootView and its descendants and returns null when none has the id.
      // The assignment casts the result to the declared type, so a view of a different class under
      // this id throws ClassCastException here instead of breaking.
      BBcomButton cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.clock_am_pm_container;
      LinearLayout clockAmPmContainer = rootView.findViewById(id);
      if (clockAmPmContainer == null) {
        break missingId;
      }

      id = R.id.clock_dot_bottom;
      View clockDotBottom = rootView.findViewById(id);
      if (clockDotBottom == null) {
        break missingId;
      }

      id = R.id.clock_dot_top;
      View clockDotTop = rootView.findViewById(id);
      if (clockDotTop == null) {
        break missingId;
      }

      id = R.id.dayNightButton;
      ImageView dayNightButton = rootView.findViewById(id);
      if (dayNightButton == null) {
        break missingId;
      }

      id = R.id.hourDigit1;
      ImageView hourDigit1 = rootView.findViewById(id);
      if (hourDigit1 == null) {
        break missingId;
      }

      id = R.id.hourDigit2;
      ImageView hourDigit2 = rootView.findViewById(id);
      if (hourDigit2 == null) {
        break missingId;
      }

      id = R.id.mButton;
      ImageView mButton = rootView.findViewById(id);
      if (mButton == null) {
        break missingId;
      }

      id = R.id.minuteDigit1;
      ImageView minuteDigit1 = rootView.findViewById(id);
      if (minuteDigit1 == null) {
        break missingId;
      }

      id = R.id.minuteDigit2;
      ImageView minuteDigit2 = rootView.findViewById(id);
      if (minuteDigit2 == null) {
        break missingId;
      }

      id = R.id.nextButton;
      BBcomButton nextButton = rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.post_workout_buttons_container;
      LinearLayout postWorkoutButtonsContainer = rootView.findViewById(id);
      if (postWorkoutButtonsContainer == null) {
        break missingId;
      }

      id = R.id.post_workout_calendar_image;
      ImageView postWorkoutCalendarImage = rootView.findViewById(id);
      if (postWorkoutCalendarImage == null) {
        break missingId;
      }

      id = R.id.post_workout_clock_shadow;
      ImageView postWorkoutClockShadow = rootView.findViewById(id);
      if (postWorkoutClockShadow == null) {
        break missingId;
      }

      id = R.id.post_workout_clock_time_container;
      LinearLayout postWorkoutClockTimeContainer = rootView.findViewById(id);
      if (postWorkoutClockTimeContainer == null) {
        break missingId;
      }

      id = R.id.post_workout_clocks_outer_container;
      RelativeLayout postWorkoutClocksOuterContainer = rootView.findViewById(id);
      if (postWorkoutClocksOuterContainer == null) {
        break missingId;
      }

      id = R.id.post_workout_date_label;
      BBcomTextView postWorkoutDateLabel = rootView.findViewById(id);
      if (postWorkoutDateLabel == null) {
        break missingId;
      }

      id = R.id.post_workout_duration_bottom_shadow;
      View postWorkoutDurationBottomShadow = rootView.findViewById(id);
      if (postWorkoutDurationBottomShadow == null) {
        break missingId;
      }

      id = R.id.post_workout_duration_container;
      View postWorkoutDurationContainer = rootView.findViewById(id);
      if (postWorkoutDurationContainer == null) {
        break missingId;
      }

      id = R.id.post_workout_duration_inner_container;
      View postWorkoutDurationInnerContainer = rootView.findViewById(id);
      if (postWorkoutDurationInnerContainer == null) {
        break missingId;
      }

      id = R.id.post_workout_duration_top_shadow;
      View postWorkoutDurationTopShadow = rootView.findViewById(id);
      if (postWorkoutDurationTopShadow == null) {
        break missingId;
      }

      id = R.id.post_workout_duration_value;
      BBcomTextView postWorkoutDurationValue = rootView.findViewById(id);
      if (postWorkoutDurationValue == null) {
        break missingId;
      }

      id = R.id.post_workout_instruction_text;
      BBcomTextView postWorkoutInstructionText = rootView.findViewById(id);
      if (postWorkoutInstructionText == null) {
        break missingId;
      }

      id = R.id.post_workout_page_count_dot;
      ImageView postWorkoutPageCountDot = rootView.findViewById(id);
      if (postWorkoutPageCountDot == null) {
        break missingId;
      }

      id = R.id.post_workout_page_count_text;
      BBcomTextView postWorkoutPageCountText = rootView.findViewById(id);
      if (postWorkoutPageCountText == null) {
        break missingId;
      }

      id = R.id.post_workout_top_label_text;
      BBcomTextView postWorkoutTopLabelText = rootView.findViewById(id);
      if (postWorkoutTopLabelText == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      // The include is found as a plain View by its id and then handed to
      // PreworkoutTitleLayoutBinding.bind, so the nested views are bound from that subtree only.
      View titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }
      PreworkoutTitleLayoutBinding binding_titleLayout = PreworkoutTitleLayoutBinding.bind(titleLayout);

      // Reached only when all 27 lookups succeed. Arguments must follow the constructor's
      // parameter order; many share a type (several ImageView, View and BBcomTextView), so a swap
      // would compile yet bind fields to the wrong views.
      return new FragmentPostWorkoutTimeBinding((RelativeLayout) rootView, cancelButton,
          clockAmPmContainer, clockDotBottom, clockDotTop, dayNightButton, hourDigit1, hourDigit2,
          mButton, minuteDigit1, minuteDigit2, nextButton, postWorkoutButtonsContainer,
          postWorkoutCalendarImage, postWorkoutClockShadow, postWorkoutClockTimeContainer,
          postWorkoutClocksOuterContainer, postWorkoutDateLabel, postWorkoutDurationBottomShadow,
          postWorkoutDurationContainer, postWorkoutDurationInnerContainer,
          postWorkoutDurationTopShadow, postWorkoutDurationValue, postWorkoutInstructionText,
          postWorkoutPageCountDot, postWorkoutPageCountText, postWorkoutTopLabelText,
          binding_titleLayout);
    }
    // Converts the numeric id into its full resource name (package, type and entry), so the
    // failure names the layout id instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here at bind time surfaces a missing view immediately, rather than at the first use
    // of a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
