/*
 * Binds the post-workout rating layout to typed fields, reached either by inflating the layout or
 * by calling bind on an existing root. bind checks ten ids in a fixed order and builds the object
 * only when all of them are found, so no field is null. The view with id titleLayout is not kept
 * as a view. It is passed to PreworkoutTitleLayoutBinding.bind, giving a nested binding for that
 * part of the tree.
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
import com.ralberex.overrides.Gallery_234;

public final class FragmentPostWorkoutRatingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BBcomButton cancelButton;

  @NonNull
  public final BBcomButton nextButton;

  @NonNull
  public final LinearLayout postWorkoutButtonsContainer;

  @NonNull
  public final BBcomTextView postWorkoutInstructionText;

  @NonNull
  public final ImageView postWorkoutPageCountDot;

  @NonNull
  public final BBcomTextView postWorkoutPageCountText;

  @NonNull
  public final BBcomTextView postWorkoutTopLabelText;

  @NonNull
  public final Gallery_234 ratingValuesGallery;

  @NonNull
  public final BBcomTextView swipe;

  /**
   * Holds a binding built from the view with id titleLayout, not that view itself.
   */
  @NonNull
  public final PreworkoutTitleLayoutBinding titleLayout;

  /**
   * Only bind calls this. cancelButton and nextButton are both BBcomButton and sit next to each
   * other, so their order matters and the types cannot catch a swap.
   */
  private FragmentPostWorkoutRatingBinding(@NonNull RelativeLayout rootView,
      @NonNull BBcomButton cancelButton, @NonNull BBcomButton nextButton,
      @NonNull LinearLayout postWorkoutButtonsContainer,
      @NonNull BBcomTextView postWorkoutInstructionText,
      @NonNull ImageView postWorkoutPageCountDot,
      @NonNull BBcomTextView postWorkoutPageCountText,
      @NonNull BBcomTextView postWorkoutTopLabelText, @NonNull Gallery_234 ratingValuesGallery,
      @NonNull BBcomTextView swipe, @NonNull PreworkoutTitleLayoutBinding titleLayout) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.nextButton = nextButton;
    this.postWorkoutButtonsContainer = postWorkoutButtonsContainer;
    this.postWorkoutInstructionText = postWorkoutInstructionText;
    this.postWorkoutPageCountDot = postWorkoutPageCountDot;
    this.postWorkoutPageCountText = postWorkoutPageCountText;
    this.postWorkoutTopLabelText = postWorkoutTopLabelText;
    this.ratingValuesGallery = ratingValuesGallery;
    this.swipe = swipe;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPostWorkoutRatingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and has no container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPostWorkoutRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. Attaching happens below only when requested, and a null parent
    // with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_post_workout_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout, since it is cast when the binding is built. Lookups run
   * from top to bottom, and the first null stops them.
   */
  @NonNull
  public static FragmentPostWorkoutRatingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.cancel_button;
      BBcomButton cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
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

      id = R.id.ratingValuesGallery;
      // The generic findViewById casts to Gallery_234 on assignment, so a view with this id but
      // another class throws ClassCastException rather than breaking out.
      Gallery_234 ratingValuesGallery = rootView.findViewById(id);
      if (ratingValuesGallery == null) {
        break missingId;
      }

      id = R.id.swipe;
      BBcomTextView swipe = rootView.findViewById(id);
      if (swipe == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      // Fetched as a plain View because it is handed on whole. Its children are not looked up
      // here.
      View titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }
      // Runs only after all nine direct views are found. There is no catch around it, so any
      // exception it throws passes out of this method unchanged.
      PreworkoutTitleLayoutBinding binding_titleLayout = PreworkoutTitleLayoutBinding.bind(titleLayout);

      return new FragmentPostWorkoutRatingBinding((RelativeLayout) rootView, cancelButton,
          nextButton, postWorkoutButtonsContainer, postWorkoutInstructionText,
          postWorkoutPageCountDot, postWorkoutPageCountText, postWorkoutTopLabelText,
          ratingValuesGallery, swipe, binding_titleLayout);
    }
    // Reports the first missing id by its resource name, for example
    // "com.ralberex.mobile:id/swipe".
    String missingId = rootView.getResources().getResourceName(id);
    // Views after the first failed lookup are never checked, so only one missing id is reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
