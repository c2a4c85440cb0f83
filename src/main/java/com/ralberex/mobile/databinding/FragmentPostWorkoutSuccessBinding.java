/*
 * Binds the post-workout success layout, with its dashboard and view-summary buttons, to typed
 * fields. Inflating the layout and binding an existing root both end in bind. bind checks seven
 * ids in order and calls the private constructor only when every one is found. As in the rating
 * screen's binding, the view with id titleLayout is wrapped in a PreworkoutTitleLayoutBinding
 * rather than stored directly.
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

public final class FragmentPostWorkoutSuccessBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout postWorkoutButtonsContainer;

  @NonNull
  public final BBcomButton postWorkoutDashboardButton;

  @NonNull
  public final BBcomTextView postWorkoutInstructionText;

  @NonNull
  public final ImageView postWorkoutPageCountDot;

  @NonNull
  public final BBcomTextView postWorkoutTopLabelText;

  @NonNull
  public final BBcomButton postWorkoutViewSummaryButton;

  @NonNull
  public final PreworkoutTitleLayoutBinding titleLayout;

  /**
   * postWorkoutDashboardButton and postWorkoutViewSummaryButton share a type. Swapping them in the
   * call from bind would compile and mix up which field holds which button.
   */
  private FragmentPostWorkoutSuccessBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout postWorkoutButtonsContainer,
      @NonNull BBcomButton postWorkoutDashboardButton,
      @NonNull BBcomTextView postWorkoutInstructionText,
      @NonNull ImageView postWorkoutPageCountDot,
      @NonNull BBcomTextView postWorkoutTopLabelText,
      @NonNull BBcomButton postWorkoutViewSummaryButton,
      @NonNull PreworkoutTitleLayoutBinding titleLayout) {
    this.rootView = rootView;
    this.postWorkoutButtonsContainer = postWorkoutButtonsContainer;
    this.postWorkoutDashboardButton = postWorkoutDashboardButton;
    this.postWorkoutInstructionText = postWorkoutInstructionText;
    this.postWorkoutPageCountDot = postWorkoutPageCountDot;
    this.postWorkoutTopLabelText = postWorkoutTopLabelText;
    this.postWorkoutViewSummaryButton = postWorkoutViewSummaryButton;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPostWorkoutSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attaching, so the root
    // comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPostWorkoutSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the parent only supplies LayoutParams for the layout
    // root.
    View root = inflater.inflate(R.layout.fragment_post_workout_success, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and then parent must be non-null. The view is
      // added before bind, so a later missing-view error leaves it attached.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run top to bottom under rootView, rootView itself included. rootView must be a
   * RelativeLayout for the final cast to succeed.
   */
  @NonNull
  public static FragmentPostWorkoutSuccessBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.post_workout_buttons_container;
      LinearLayout postWorkoutButtonsContainer = rootView.findViewById(id);
      if (postWorkoutButtonsContainer == null) {
        break missingId;
      }

      id = R.id.post_workout_dashboard_button;
      BBcomButton postWorkoutDashboardButton = rootView.findViewById(id);
      if (postWorkoutDashboardButton == null) {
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

      id = R.id.post_workout_top_label_text;
      BBcomTextView postWorkoutTopLabelText = rootView.findViewById(id);
      if (postWorkoutTopLabelText == null) {
        break missingId;
      }

      id = R.id.post_workout_view_summary_button;
      BBcomButton postWorkoutViewSummaryButton = rootView.findViewById(id);
      if (postWorkoutViewSummaryButton == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      // Kept as a plain View because the nested binding, not this method, deals with what is
      // inside it.
      View titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }
      // Any exception from the nested bind passes straight out, since nothing here catches it.
      PreworkoutTitleLayoutBinding binding_titleLayout = PreworkoutTitleLayoutBinding.bind(titleLayout);

      // Reached only when all seven lookups succeed and the nested bind returns.
      return new FragmentPostWorkoutSuccessBinding((RelativeLayout) rootView,
          postWorkoutButtonsContainer, postWorkoutDashboardButton, postWorkoutInstructionText,
          postWorkoutPageCountDot, postWorkoutTopLabelText, postWorkoutViewSummaryButton,
          binding_titleLayout);
    }
    // The exception names the first missing id as a resource name such as
    // "com.ralberex.mobile:id/titleLayout".
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks any of these ids fails here at bind time, instead of leaving a null
    // field to be hit later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
