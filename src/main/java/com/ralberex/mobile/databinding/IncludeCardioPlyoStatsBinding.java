/*
 * Binds the cardio/plyo stats layout. Its RelativeLayout root is exposed as both getRoot() and
 * cardioTimeView, and an image and two text views are found by ID. inflate builds the tree and
 * passes it to bind, which throws a NullPointerException naming the first missing ID, so every
 * field of a built instance is non-null.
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

public final class IncludeCardioPlyoStatsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same object as rootView; bind assigns it without a lookup.
   */
  @NonNull
  public final RelativeLayout cardioTimeView;

  @NonNull
  public final ImageView dataImage;

  @NonNull
  public final BBcomTextView timeRepsValue;

  @NonNull
  public final BBcomTextView totalLabel;

  private IncludeCardioPlyoStatsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout cardioTimeView, @NonNull ImageView dataImage,
      @NonNull BBcomTextView timeRepsValue, @NonNull BBcomTextView totalLabel) {
    this.rootView = rootView;
    this.cardioTimeView = cardioTimeView;
    this.dataImage = dataImage;
    this.timeRepsValue = timeRepsValue;
    this.totalLabel = totalLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeCardioPlyoStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeCardioPlyoStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns this layout's root rather than parent. A true
    // attachToParent then needs a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.include_cardio_plyo_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeCardioPlyoStatsBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the ID of the first missing view.
    int id;
    missingId: {
      // The cast comes first, so a root that is not a RelativeLayout throws ClassCastException
      // before any ID lookup runs.
      RelativeLayout cardioTimeView = (RelativeLayout) rootView;

      // The lookups run dataImage, then time_reps_value, then total_label; the first one that
      // returns null stops binding.
      id = R.id.dataImage;
      ImageView dataImage = rootView.findViewById(id);
      if (dataImage == null) {
        break missingId;
      }

      id = R.id.time_reps_value;
      BBcomTextView timeRepsValue = rootView.findViewById(id);
      if (timeRepsValue == null) {
        break missingId;
      }

      id = R.id.total_label;
      BBcomTextView totalLabel = rootView.findViewById(id);
      if (totalLabel == null) {
        break missingId;
      }

      return new IncludeCardioPlyoStatsBinding((RelativeLayout) rootView, cardioTimeView, dataImage,
          timeRepsValue, totalLabel);
    }
    // id holds whichever of the three IDs failed. For example, with dataImage present and
    // time_reps_value absent, the message names time_reps_value even if total_label is also
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
