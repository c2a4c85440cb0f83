/*
 * Gives typed access to the views of the include_edit_segment_standard_header layout. inflate
 * builds the view tree and hands its root to bind. bind looks up five required children by id and
 * throws, naming the first one missing, if any lookup fails. The root RelativeLayout is kept
 * twice, privately as rootView for getRoot and publicly as basicSetsHeaderContainer, and both
 * refer to the same object.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomTextView;

public final class IncludeEditSegmentStandardHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout basicSetsHeaderContainer;

  @NonNull
  public final BBcomTextView segmentCountText;

  @NonNull
  public final ImageView segmentExerciseLeftImage;

  @NonNull
  public final BBcomTextView segmentExerciseName;

  @NonNull
  public final ImageView segmentExerciseRightImage;

  @NonNull
  public final BBcomTextView segmentSetsRepsDetails;

  /**
   * Receives the root in both of its first two parameters when called from bind.
   */
  private IncludeEditSegmentStandardHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout basicSetsHeaderContainer, @NonNull BBcomTextView segmentCountText,
      @NonNull ImageView segmentExerciseLeftImage, @NonNull BBcomTextView segmentExerciseName,
      @NonNull ImageView segmentExerciseRightImage,
      @NonNull BBcomTextView segmentSetsRepsDetails) {
    this.rootView = rootView;
    this.basicSetsHeaderContainer = basicSetsHeaderContainer;
    this.segmentCountText = segmentCountText;
    this.segmentExerciseLeftImage = segmentExerciseLeftImage;
    this.segmentExerciseName = segmentExerciseName;
    this.segmentExerciseRightImage = segmentExerciseRightImage;
    this.segmentSetsRepsDetails = segmentSetsRepsDetails;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeEditSegmentStandardHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeEditSegmentStandardHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's own root, which bind needs.
    // When asked to attach, addView does it right after, and then parent must not be null.
    View root = inflater.inflate(R.layout.include_edit_segment_standard_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeEditSegmentStandardHeaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      // This container is the root itself, cast rather than looked up by id. Because the cast runs
      // before any lookup, a root of another type fails with ClassCastException before any missing
      // id is checked.
      RelativeLayout basicSetsHeaderContainer = (RelativeLayout) rootView;

      // id is set before each lookup so a break leaves it holding the id that failed; with all
      // five present, the block returns and the throw is never reached.
      id = R.id.segment_count_text;
      BBcomTextView segmentCountText = rootView.findViewById(id);
      if (segmentCountText == null) {
        break missingId;
      }

      id = R.id.segment_exercise_left_image;
      ImageView segmentExerciseLeftImage = rootView.findViewById(id);
      if (segmentExerciseLeftImage == null) {
        break missingId;
      }

      id = R.id.segment_exercise_name;
      BBcomTextView segmentExerciseName = rootView.findViewById(id);
      if (segmentExerciseName == null) {
        break missingId;
      }

      id = R.id.segment_exercise_right_image;
      ImageView segmentExerciseRightImage = rootView.findViewById(id);
      if (segmentExerciseRightImage == null) {
        break missingId;
      }

      id = R.id.segment_sets_reps_details;
      BBcomTextView segmentSetsRepsDetails = rootView.findViewById(id);
      if (segmentSetsRepsDetails == null) {
        break missingId;
      }

      return new IncludeEditSegmentStandardHeaderBinding((RelativeLayout) rootView,
          basicSetsHeaderContainer, segmentCountText, segmentExerciseLeftImage,
          segmentExerciseName, segmentExerciseRightImage, segmentSetsRepsDetails);
    }
    // The message carries the resource name of the missing view rather than its numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
