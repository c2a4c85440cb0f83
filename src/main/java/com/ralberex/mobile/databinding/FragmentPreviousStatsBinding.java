/*
 * Binds the fragment_previous_stats layout. bind looks up seven views in a fixed order and throws
 * a NullPointerException naming the first absent id; when all are present it builds the binding
 * around the RelativeLayout root. The inflate overloads create the tree from the layout resource
 * and pass it to bind.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.tracking.PreviousStatsView;

public final class FragmentPreviousStatsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final TextView noHistory;

  @NonNull
  public final TextView noPreviousWorkouts;

  @NonNull
  public final RelativeLayout popupHeader;

  @NonNull
  public final PreviousStatsView previousStats;

  @NonNull
  public final ProgressBar progress;

  private FragmentPreviousStatsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView closeButton, @NonNull ImageView icon1, @NonNull TextView noHistory,
      @NonNull TextView noPreviousWorkouts, @NonNull RelativeLayout popupHeader,
      @NonNull PreviousStatsView previousStats, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.icon1 = icon1;
    this.noHistory = noHistory;
    this.noPreviousWorkouts = noPreviousWorkouts;
    this.popupHeader = popupHeader;
    this.previousStats = previousStats;
    this.progress = progress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreviousStatsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreviousStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not parent, is returned. A given parent only
    // supplies layout parameters here, and it must be non-null when attachToParent is true because
    // addView is called on it.
    View root = inflater.inflate(R.layout.fragment_previous_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreviousStatsBinding bind(@NonNull View rootView) {
    // Looks up each required view; the id of the first missing one is reported.
    int id;
    // A null lookup breaks out past the return, leaving id set to that lookup's id. Example: if
    // closeButton and icon1 are found but no_history is not, the message names R.id.no_history,
    // and the later lookups never run.
    missingId: {
      id = android.R.id.closeButton;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = android.R.id.icon1;
      ImageView icon1 = rootView.findViewById(id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.no_history;
      TextView noHistory = rootView.findViewById(id);
      if (noHistory == null) {
        break missingId;
      }

      id = R.id.no_previous_workouts;
      TextView noPreviousWorkouts = rootView.findViewById(id);
      if (noPreviousWorkouts == null) {
        break missingId;
      }

      id = R.id.popupHeader;
      RelativeLayout popupHeader = rootView.findViewById(id);
      if (popupHeader == null) {
        break missingId;
      }

      id = R.id.previous_stats;
      PreviousStatsView previousStats = rootView.findViewById(id);
      if (previousStats == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      // Arguments follow the constructor's order. closeButton and icon1 are both ImageView, as are
      // noHistory and noPreviousWorkouts both TextView, so a swap would compile yet bind each
      // field to the other view.
      return new FragmentPreviousStatsBinding((RelativeLayout) rootView, closeButton, icon1,
          noHistory, noPreviousWorkouts, popupHeader, previousStats, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
