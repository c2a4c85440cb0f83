/*
 * Gives typed access to the three views of the include_superset_rest_timer layout: one plain view
 * and two BBcomTextView instances under a RelativeLayout root. inflate(inflater) delegates to the
 * three-argument overload with no parent, which inflates the layout and then calls bind. bind
 * looks the views up in a fixed order and either returns a fully populated binding or throws for
 * the first ID it cannot find.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomTextView;

public final class IncludeSupersetRestTimerBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view that was passed to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View inactiveMask;

  @NonNull
  public final BBcomTextView supersetRestTimeDisplay;

  @NonNull
  public final BBcomTextView supersetRestTimeLabel;

  private IncludeSupersetRestTimerBinding(@NonNull RelativeLayout rootView,
      @NonNull View inactiveMask, @NonNull BBcomTextView supersetRestTimeDisplay,
      @NonNull BBcomTextView supersetRestTimeLabel) {
    this.rootView = rootView;
    this.inactiveMask = inactiveMask;
    this.supersetRestTimeDisplay = supersetRestTimeDisplay;
    this.supersetRestTimeLabel = supersetRestTimeLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeSupersetRestTimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeSupersetRestTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView keeps the returned root as the
    // layout's own root rather than the parent, which bind needs for its cast.
    View root = inflater.inflate(R.layout.include_superset_rest_timer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeSupersetRestTimerBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in field order: inactive_mask first, then the display, then the label; whichever
    // is first missing is the one reported.
    missingId: {
      id = R.id.inactive_mask;
      View inactiveMask = rootView.findViewById(id);
      if (inactiveMask == null) {
        break missingId;
      }

      id = R.id.superset_rest_time_display;
      // The cast assumes the layout declares this ID as a BBcomTextView; another view type here
      // fails with ClassCastException rather than the missing-ID exception.
      BBcomTextView supersetRestTimeDisplay = (BBcomTextView) rootView.findViewById(id);
      if (supersetRestTimeDisplay == null) {
        break missingId;
      }

      id = R.id.superset_rest_time_label;
      BBcomTextView supersetRestTimeLabel = (BBcomTextView) rootView.findViewById(id);
      if (supersetRestTimeLabel == null) {
        break missingId;
      }

      return new IncludeSupersetRestTimerBinding((RelativeLayout) rootView, inactiveMask,
          supersetRestTimeDisplay, supersetRestTimeLabel);
    }
    // getResourceName turns the numeric ID into its full package, type and entry name so the
    // message is readable; the exception type is NullPointerException although the cause is a
    // layout mismatch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
