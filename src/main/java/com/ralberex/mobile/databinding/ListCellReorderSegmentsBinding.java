/*
 * Exposes the reorder label, drag-handle layout, segment number and superset header views of the
 * list_cell_reorder_segments layout, together with its LinearLayout root. Both inflate overloads
 * end in bind. bind looks up the four children by id in field order and throws a
 * NullPointerException naming the first absent id, so a returned binding has every field non-null.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomTextView;

public final class ListCellReorderSegmentsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BBcomTextView reorderExercisesLabel;

  /**
   * Unlike the other children, this field is typed as LinearLayout, so the view with this id must
   * be one.
   */
  @NonNull
  public final LinearLayout reorderHandle;

  @NonNull
  public final BBcomTextView segmentNumber;

  @NonNull
  public final BBcomTextView supersetHeader;

  private ListCellReorderSegmentsBinding(@NonNull LinearLayout rootView,
      @NonNull BBcomTextView reorderExercisesLabel, @NonNull LinearLayout reorderHandle,
      @NonNull BBcomTextView segmentNumber, @NonNull BBcomTextView supersetHeader) {
    this.rootView = rootView;
    this.reorderExercisesLabel = reorderExercisesLabel;
    this.reorderHandle = reorderHandle;
    this.segmentNumber = segmentNumber;
    this.supersetHeader = supersetHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListCellReorderSegmentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListCellReorderSegmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root because attachToRoot is false. Attaching to parent is
    // then done by hand.
    View root = inflater.inflate(R.layout.list_cell_reorder_segments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListCellReorderSegmentsBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // If both segment_number and superset_header are absent, the first break, at segment_number,
    // ends the block, so only that id reaches the exception message.
    missingId: {
      id = R.id.reorder_exercises_label;
      BBcomTextView reorderExercisesLabel = rootView.findViewById(id);
      if (reorderExercisesLabel == null) {
        break missingId;
      }

      id = R.id.reorder_handle;
      // findViewById infers LinearLayout from this assignment, so a view of another type with this
      // id raises ClassCastException instead of the missing-view exception.
      LinearLayout reorderHandle = rootView.findViewById(id);
      if (reorderHandle == null) {
        break missingId;
      }

      id = R.id.segment_number;
      BBcomTextView segmentNumber = rootView.findViewById(id);
      if (segmentNumber == null) {
        break missingId;
      }

      id = R.id.superset_header;
      BBcomTextView supersetHeader = rootView.findViewById(id);
      if (supersetHeader == null) {
        break missingId;
      }

      // The root cast to LinearLayout is reached only when all four lookups succeeded.
      return new ListCellReorderSegmentsBinding((LinearLayout) rootView, reorderExercisesLabel,
          reorderHandle, segmentNumber, supersetHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
