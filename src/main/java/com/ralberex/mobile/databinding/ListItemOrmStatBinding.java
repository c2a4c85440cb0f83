/*
 * Binds the date and value text views of a stats list row to typed fields. The inflate overloads
 * build the row and hand it to bind, which looks up the two children in order. bind either returns
 * a holder wrapping them with the root or throws for the first one it cannot find.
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

public final class ListItemOrmStatBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BBcomTextView statsDate;

  @NonNull
  public final BBcomTextView statsValue;

  private ListItemOrmStatBinding(@NonNull RelativeLayout rootView, @NonNull BBcomTextView statsDate,
      @NonNull BBcomTextView statsValue) {
    this.rootView = rootView;
    this.statsDate = statsDate;
    this.statsValue = statsValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemOrmStatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemOrmStatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_orm_stat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemOrmStatBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so it can be reported by name.
    int id;
    // Example: if stats_date is found but stats_value is not, id still holds R.id.stats_value when
    // the block is left. The message then names that view, in the package:id/name form that
    // getResourceName returns.
    missingId: {
      id = R.id.stats_date;
      BBcomTextView statsDate = rootView.findViewById(id);
      if (statsDate == null) {
        break missingId;
      }

      id = R.id.stats_value;
      BBcomTextView statsValue = rootView.findViewById(id);
      if (statsValue == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the root must also be a RelativeLayout for this
      // cast.
      return new ListItemOrmStatBinding((RelativeLayout) rootView, statsDate, statsValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
