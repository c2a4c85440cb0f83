/*
 * Binds the one-rep-max popup layout, rooted in a RelativeLayout, to thirteen typed view fields.
 * They cover the popup header, a close button, an icon, the calculated Orm label, separator and
 * value, a graph container, a stats ListView, a progress bar and an unavailable-stats message.
 * Inflation through either inflate overload ends in bind, which resolves the children in field
 * order and builds the binding only once every one is present. Two of the ids come from the
 * platform's android.R.id set rather than the app's R.id, so the layout must declare those
 * children with android: ids. A missing child stops binding with a NullPointerException naming
 * that id.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomTextView;

public final class FragmentOneRepMaxPopupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BBcomTextView calculatedOrmLabel;

  @NonNull
  public final BBcomTextView calculatedOrmSeparator;

  @NonNull
  public final BBcomTextView calculatedOrmValue;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final RelativeLayout dataView;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final ImageView interimStatsNotch;

  @NonNull
  public final BBcomTextView listDateLabel;

  @NonNull
  public final LinearLayout ormGraphContainer;

  @NonNull
  public final ListView ormStatsListview;

  @NonNull
  public final RelativeLayout popupHeader;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView statsUnavailable;

  /**
   * Only bind calls this, passing views it has already null-checked, so every field stays non-null
   * for the life of the binding.
   */
  private FragmentOneRepMaxPopupBinding(@NonNull RelativeLayout rootView,
      @NonNull BBcomTextView calculatedOrmLabel, @NonNull BBcomTextView calculatedOrmSeparator,
      @NonNull BBcomTextView calculatedOrmValue, @NonNull ImageView closeButton,
      @NonNull RelativeLayout dataView, @NonNull ImageView icon1,
      @NonNull ImageView interimStatsNotch, @NonNull BBcomTextView listDateLabel,
      @NonNull LinearLayout ormGraphContainer, @NonNull ListView ormStatsListview,
      @NonNull RelativeLayout popupHeader, @NonNull ProgressBar progress,
      @NonNull TextView statsUnavailable) {
    this.rootView = rootView;
    this.calculatedOrmLabel = calculatedOrmLabel;
    this.calculatedOrmSeparator = calculatedOrmSeparator;
    this.calculatedOrmValue = calculatedOrmValue;
    this.closeButton = closeButton;
    this.dataView = dataView;
    this.icon1 = icon1;
    this.interimStatsNotch = interimStatsNotch;
    this.listDateLabel = listDateLabel;
    this.ormGraphContainer = ormGraphContainer;
    this.ormStatsListview = ormStatsListview;
    this.popupHeader = popupHeader;
    this.progress = progress;
    this.statsUnavailable = statsUnavailable;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOneRepMaxPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attachment; the returned root stays detached until the caller
    // adds getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOneRepMaxPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from it, while false stops
    // the inflater from attaching. The addView below does the attaching, so bind receives the
    // layout root and not the parent.
    View root = inflater.inflate(R.layout.fragment_one_rep_max_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOneRepMaxPopupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.calculated_orm_label;
      BBcomTextView calculatedOrmLabel = rootView.findViewById(id);
      if (calculatedOrmLabel == null) {
        break missingId;
      }

      id = R.id.calculated_orm_separator;
      BBcomTextView calculatedOrmSeparator = rootView.findViewById(id);
      if (calculatedOrmSeparator == null) {
        break missingId;
      }

      id = R.id.calculated_orm_value;
      BBcomTextView calculatedOrmValue = rootView.findViewById(id);
      if (calculatedOrmValue == null) {
        break missingId;
      }

      // Looked up under the platform id android.R.id.closeButton instead of an app id. If it is
      // absent, getResourceName reports it with the android package prefix, such as
      // android:id/closeButton.
      id = android.R.id.closeButton;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.data_view;
      RelativeLayout dataView = rootView.findViewById(id);
      if (dataView == null) {
        break missingId;
      }

      // Also a platform id, so a miss here is likewise reported under the android package.
      id = android.R.id.icon1;
      ImageView icon1 = rootView.findViewById(id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.interim_stats_notch;
      ImageView interimStatsNotch = rootView.findViewById(id);
      if (interimStatsNotch == null) {
        break missingId;
      }

      id = R.id.list_date_label;
      BBcomTextView listDateLabel = rootView.findViewById(id);
      if (listDateLabel == null) {
        break missingId;
      }

      id = R.id.orm_graph_container;
      LinearLayout ormGraphContainer = rootView.findViewById(id);
      if (ormGraphContainer == null) {
        break missingId;
      }

      id = R.id.orm_stats_listview;
      ListView ormStatsListview = rootView.findViewById(id);
      if (ormStatsListview == null) {
        break missingId;
      }

      id = R.id.popupHeader;
      RelativeLayout popupHeader = rootView.findViewById(id);
      if (popupHeader == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.stats_unavailable;
      TextView statsUnavailable = rootView.findViewById(id);
      if (statsUnavailable == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the cast requires the layout root to be
      // a RelativeLayout.
      return new FragmentOneRepMaxPopupBinding((RelativeLayout) rootView, calculatedOrmLabel,
          calculatedOrmSeparator, calculatedOrmValue, closeButton, dataView, icon1,
          interimStatsNotch, listDateLabel, ormGraphContainer, ormStatsListview, popupHeader,
          progress, statsUnavailable);
    }
    // Reached only through a break, so id still holds the lookup that returned null.
    // getResourceName turns it into a package:type/entry name for the message, and it throws
    // Resources.NotFoundException itself if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
