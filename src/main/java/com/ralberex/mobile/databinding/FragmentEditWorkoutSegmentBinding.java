/*
 * Binds the views of the fragment_edit_workout_segment layout into one holder whose root is a
 * RelativeLayout. inflate builds the tree and passes its root to bind. bind finds each of fourteen
 * required views by id in a fixed order and either returns a holder with every field set or throws
 * naming the first missing id. The root is exposed twice, through getRoot and through
 * editSegmentFragmentRoot, which refer to the same object. Two fields are ViewStub placeholders,
 * and several use app view classes from the controls packages.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomTextView;
import com.ralberex.mobile.controls.ObservableRelativeLayout;
import com.ralberex.mobile.controls.ObservableScrollView;
import com.ralberex.mobile.controls.tracking.SetDetailsInputBlock;

public final class FragmentEditWorkoutSegmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the ViewStub itself, not whatever it later inflates; ViewStub.inflate() replaces the
   * stub in its parent, so work with the view that call returns afterwards.
   */
  @NonNull
  public final ViewStub basicSetsHeaderContainer;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View clockUpOverlay;

  /**
   * Same object as rootView; bind takes it from the root directly rather than looking it up by id.
   */
  @NonNull
  public final RelativeLayout editSegmentFragmentRoot;

  @NonNull
  public final FrameLayout headerDock;

  @NonNull
  public final ImageView leftSwipeArrow;

  @NonNull
  public final ImageView rightSwipeArrow;

  @NonNull
  public final RelativeLayout scrollContainerLayout;

  @NonNull
  public final ObservableRelativeLayout segmentDetailsHeaderLayout;

  @NonNull
  public final LinearLayout setDataLinearLayout;

  @NonNull
  public final ObservableScrollView setDataScrollable;

  @NonNull
  public final ViewStub superSetHeaderContainer;

  @NonNull
  public final RelativeLayout swipeInstructionsContainer;

  @NonNull
  public final BBcomTextView swipeInstructionsText;

  @NonNull
  public final FrameLayout thisSetInputOuterContainer;

  @NonNull
  public final SetDetailsInputBlock thisSetInputsInnerContainer;

  /**
   * Arguments share types (four RelativeLayouts, two ViewStubs, two ImageViews, two FrameLayouts),
   * so bind must pass them in this exact order; a swap between same-typed arguments would still
   * compile.
   */
  private FragmentEditWorkoutSegmentBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewStub basicSetsHeaderContainer, @NonNull View clockUpOverlay,
      @NonNull RelativeLayout editSegmentFragmentRoot, @NonNull FrameLayout headerDock,
      @NonNull ImageView leftSwipeArrow, @NonNull ImageView rightSwipeArrow,
      @NonNull RelativeLayout scrollContainerLayout,
      @NonNull ObservableRelativeLayout segmentDetailsHeaderLayout,
      @NonNull LinearLayout setDataLinearLayout, @NonNull ObservableScrollView setDataScrollable,
      @NonNull ViewStub superSetHeaderContainer, @NonNull RelativeLayout swipeInstructionsContainer,
      @NonNull BBcomTextView swipeInstructionsText,
      @NonNull FrameLayout thisSetInputOuterContainer,
      @NonNull SetDetailsInputBlock thisSetInputsInnerContainer) {
    this.rootView = rootView;
    this.basicSetsHeaderContainer = basicSetsHeaderContainer;
    this.clockUpOverlay = clockUpOverlay;
    this.editSegmentFragmentRoot = editSegmentFragmentRoot;
    this.headerDock = headerDock;
    this.leftSwipeArrow = leftSwipeArrow;
    this.rightSwipeArrow = rightSwipeArrow;
    this.scrollContainerLayout = scrollContainerLayout;
    this.segmentDetailsHeaderLayout = segmentDetailsHeaderLayout;
    this.setDataLinearLayout = setDataLinearLayout;
    this.setDataScrollable = setDataScrollable;
    this.superSetHeaderContainer = superSetHeaderContainer;
    this.swipeInstructionsContainer = swipeInstructionsContainer;
    this.swipeInstructionsText = swipeInstructionsText;
    this.thisSetInputOuterContainer = thisSetInputOuterContainer;
    this.thisSetInputsInnerContainer = thisSetInputsInnerContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditWorkoutSegmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditWorkoutSegmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params; attachment happens below, and
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_edit_workout_segment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditWorkoutSegmentBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block lets each failed lookup jump straight to the error code with a single break,
    // skipping the constructor call.
    missingId: {
      id = R.id.basic_sets_header_container;
      ViewStub basicSetsHeaderContainer = rootView.findViewById(id);
      if (basicSetsHeaderContainer == null) {
        break missingId;
      }

      id = R.id.clock_up_overlay;
      View clockUpOverlay = rootView.findViewById(id);
      if (clockUpOverlay == null) {
        break missingId;
      }

      // No lookup or null check here: the root is cast, so a root that is not a RelativeLayout
      // throws ClassCastException before the remaining lookups run.
      RelativeLayout editSegmentFragmentRoot = (RelativeLayout) rootView;

      id = R.id.header_dock;
      FrameLayout headerDock = rootView.findViewById(id);
      if (headerDock == null) {
        break missingId;
      }

      id = R.id.left_swipe_arrow;
      ImageView leftSwipeArrow = rootView.findViewById(id);
      if (leftSwipeArrow == null) {
        break missingId;
      }

      id = R.id.right_swipe_arrow;
      ImageView rightSwipeArrow = rootView.findViewById(id);
      if (rightSwipeArrow == null) {
        break missingId;
      }

      id = R.id.scroll_container_layout;
      RelativeLayout scrollContainerLayout = rootView.findViewById(id);
      if (scrollContainerLayout == null) {
        break missingId;
      }

      id = R.id.segment_details_header_layout;
      ObservableRelativeLayout segmentDetailsHeaderLayout = rootView.findViewById(id);
      if (segmentDetailsHeaderLayout == null) {
        break missingId;
      }

      id = R.id.set_data_linear_layout;
      LinearLayout setDataLinearLayout = rootView.findViewById(id);
      if (setDataLinearLayout == null) {
        break missingId;
      }

      id = R.id.set_data_scrollable;
      ObservableScrollView setDataScrollable = rootView.findViewById(id);
      if (setDataScrollable == null) {
        break missingId;
      }

      id = R.id.super_set_header_container;
      ViewStub superSetHeaderContainer = rootView.findViewById(id);
      if (superSetHeaderContainer == null) {
        break missingId;
      }

      id = R.id.swipe_instructions_container;
      RelativeLayout swipeInstructionsContainer = rootView.findViewById(id);
      if (swipeInstructionsContainer == null) {
        break missingId;
      }

      id = R.id.swipe_instructions_text;
      BBcomTextView swipeInstructionsText = rootView.findViewById(id);
      if (swipeInstructionsText == null) {
        break missingId;
      }

      id = R.id.this_set_input_outer_container;
      FrameLayout thisSetInputOuterContainer = rootView.findViewById(id);
      if (thisSetInputOuterContainer == null) {
        break missingId;
      }

      id = R.id.this_set_inputs_inner_container;
      // SetDetailsInputBlock is an app view class; the layout must declare that class for this id,
      // or the generic findViewById result fails with ClassCastException at this assignment.
      SetDetailsInputBlock thisSetInputsInnerContainer = rootView.findViewById(id);
      if (thisSetInputsInnerContainer == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; rootView is passed both as the root and,
      // through editSegmentFragmentRoot, as a public field.
      return new FragmentEditWorkoutSegmentBinding((RelativeLayout) rootView,
          basicSetsHeaderContainer, clockUpOverlay, editSegmentFragmentRoot, headerDock,
          leftSwipeArrow, rightSwipeArrow, scrollContainerLayout, segmentDetailsHeaderLayout,
          setDataLinearLayout, setDataScrollable, superSetHeaderContainer,
          swipeInstructionsContainer, swipeInstructionsText, thisSetInputOuterContainer,
          thisSetInputsInnerContainer);
    }
    // id holds the failed lookup; e.g. if swipe_instructions_text is missing, every earlier view
    // was found and the message names swipe_instructions_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
