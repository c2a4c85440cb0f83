/*
 * Binds the segment reordering layout: a RelativeLayout root containing a DragSortListView, a
 * buttons container, a done button that is a LinearLayout, and a BBcomTextView with ID
 * add_exercise_superset_button_text. inflate inflates without attaching through the inflater, adds
 * the root to parent on request and calls bind. bind looks up the four children in field order and
 * throws, naming the first missing ID; otherwise it constructs the binding.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomTextView;
import com.mobeta.android.dslv.DragSortListView;

public final class FragmentReorderSegmentsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BBcomTextView addExerciseSupersetButtonText;

  @NonNull
  public final LinearLayout buttonsContainer;

  /**
   * doneButton is a LinearLayout, not a Button; nothing in this class sets a listener on it.
   */
  @NonNull
  public final LinearLayout doneButton;

  /**
   * The only view here from outside the framework and the app's controls, DragSortListView; the
   * layout must declare that class or a subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final DragSortListView segmentsList;

  private FragmentReorderSegmentsBinding(@NonNull RelativeLayout rootView,
      @NonNull BBcomTextView addExerciseSupersetButtonText,
      @NonNull LinearLayout buttonsContainer, @NonNull LinearLayout doneButton,
      @NonNull DragSortListView segmentsList) {
    this.rootView = rootView;
    this.addExerciseSupersetButtonText = addExerciseSupersetButtonText;
    this.buttonsContainer = buttonsContainer;
    this.doneButton = doneButton;
    this.segmentsList = segmentsList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReorderSegmentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise addView on null throws.
   */
  @NonNull
  public static FragmentReorderSegmentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_reorder_segments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReorderSegmentsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups fail fast: the first null breaks out with id set to the missing ID, so later views
    // are not searched.
    missingId: {
      id = R.id.add_exercise_superset_button_text;
      BBcomTextView addExerciseSupersetButtonText = rootView.findViewById(id);
      if (addExerciseSupersetButtonText == null) {
        break missingId;
      }

      id = R.id.buttons_container;
      LinearLayout buttonsContainer = rootView.findViewById(id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.done_button;
      LinearLayout doneButton = rootView.findViewById(id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.segments_list;
      DragSortListView segmentsList = rootView.findViewById(id);
      if (segmentsList == null) {
        break missingId;
      }

      return new FragmentReorderSegmentsBinding((RelativeLayout) rootView,
          addExerciseSupersetButtonText, buttonsContainer, doneButton, segmentsList);
    }
    // Only reached through a break; the resource name replaces the bare integer in the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
