/*
 * Gives typed access to the views of the include_edit_segment_superset_header layout, whose root
 * is an ObservableRelativeLayout. inflate creates the tree and passes the root to bind. bind casts
 * the root, looks up seven required children in a fixed order, and either returns the binding or
 * throws a NullPointerException naming the first id not found. The root is exposed both through
 * getRoot and as the public superSetHeaderContainer field, and both hold the same object.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomButton;
import com.ralberex.mobile.controls.BBcomHorizontalScrollView;
import com.ralberex.mobile.controls.BBcomLinearLayout;
import com.ralberex.mobile.controls.BBcomTextView;
import com.ralberex.mobile.controls.ObservableRelativeLayout;

public final class IncludeEditSegmentSupersetHeaderBinding implements ViewBinding {
  /**
   * getRoot returns this with its ObservableRelativeLayout type, so callers need no cast to use
   * it.
   */
  @NonNull
  private final ObservableRelativeLayout rootView;

  @NonNull
  public final ObservableRelativeLayout superSetHeaderContainer;

  @NonNull
  public final BBcomLinearLayout superSetSetsContainer;

  @NonNull
  public final BBcomHorizontalScrollView supersetCarousel;

  @NonNull
  public final BBcomButton supersetDoneWithSuperset;

  @NonNull
  public final BBcomTextView supersetSegmentCountText;

  @NonNull
  public final BBcomTextView supersetSegmentExerciseName;

  @NonNull
  public final BBcomTextView supersetSegmentSetsRepsDetails;

  @NonNull
  public final ImageView supersetTriangle;

  /**
   * Called only by bind, which passes the same root object as rootView and
   * superSetHeaderContainer.
   */
  private IncludeEditSegmentSupersetHeaderBinding(@NonNull ObservableRelativeLayout rootView,
      @NonNull ObservableRelativeLayout superSetHeaderContainer,
      @NonNull BBcomLinearLayout superSetSetsContainer,
      @NonNull BBcomHorizontalScrollView supersetCarousel,
      @NonNull BBcomButton supersetDoneWithSuperset,
      @NonNull BBcomTextView supersetSegmentCountText,
      @NonNull BBcomTextView supersetSegmentExerciseName,
      @NonNull BBcomTextView supersetSegmentSetsRepsDetails, @NonNull ImageView supersetTriangle) {
    this.rootView = rootView;
    this.superSetHeaderContainer = superSetHeaderContainer;
    this.superSetSetsContainer = superSetSetsContainer;
    this.supersetCarousel = supersetCarousel;
    this.supersetDoneWithSuperset = supersetDoneWithSuperset;
    this.supersetSegmentCountText = supersetSegmentCountText;
    this.supersetSegmentExerciseName = supersetSegmentExerciseName;
    this.supersetSegmentSetsRepsDetails = supersetSegmentSetsRepsDetails;
    this.supersetTriangle = supersetTriangle;
  }

  @Override
  @NonNull
  public ObservableRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is detached and has no parent-derived layout params.
   */
  @NonNull
  public static IncludeEditSegmentSupersetHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeEditSegmentSupersetHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater returns the inflated root; with true it would return parent,
    // and bind would cast and search the wrong view.
    View root = inflater.inflate(R.layout.include_edit_segment_superset_header, parent, false);
    // parent may be null only when attachToParent is false; otherwise this call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeEditSegmentSupersetHeaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      // Cast before any lookup, so a root of another class fails with ClassCastException before
      // any id is checked.
      ObservableRelativeLayout superSetHeaderContainer = (ObservableRelativeLayout) rootView;

      // Setting id before each lookup means a break leaves it naming the first missing view. For
      // example, if only superset_triangle is absent, all six earlier lookups pass and the error
      // names superset_triangle.
      id = R.id.super_set_sets_container;
      BBcomLinearLayout superSetSetsContainer = rootView.findViewById(id);
      if (superSetSetsContainer == null) {
        break missingId;
      }

      id = R.id.superset_carousel;
      BBcomHorizontalScrollView supersetCarousel = rootView.findViewById(id);
      if (supersetCarousel == null) {
        break missingId;
      }

      id = R.id.superset_done_with_superset;
      BBcomButton supersetDoneWithSuperset = rootView.findViewById(id);
      if (supersetDoneWithSuperset == null) {
        break missingId;
      }

      id = R.id.superset_segment_count_text;
      BBcomTextView supersetSegmentCountText = rootView.findViewById(id);
      if (supersetSegmentCountText == null) {
        break missingId;
      }

      id = R.id.superset_segment_exercise_name;
      BBcomTextView supersetSegmentExerciseName = rootView.findViewById(id);
      if (supersetSegmentExerciseName == null) {
        break missingId;
      }

      id = R.id.superset_segment_sets_reps_details;
      BBcomTextView supersetSegmentSetsRepsDetails = rootView.findViewById(id);
      if (supersetSegmentSetsRepsDetails == null) {
        break missingId;
      }

      id = R.id.superset_triangle;
      ImageView supersetTriangle = rootView.findViewById(id);
      if (supersetTriangle == null) {
        break missingId;
      }

      // Casting rootView again yields the same object already held in superSetHeaderContainer.
      return new IncludeEditSegmentSupersetHeaderBinding((ObservableRelativeLayout) rootView,
          superSetHeaderContainer, superSetSetsContainer, supersetCarousel,
          supersetDoneWithSuperset, supersetSegmentCountText, supersetSegmentExerciseName,
          supersetSegmentSetsRepsDetails, supersetTriangle);
    }
    // Reached only through a break, never after a successful return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
