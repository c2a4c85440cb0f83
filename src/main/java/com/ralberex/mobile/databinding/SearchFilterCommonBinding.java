/*
 * Binds the search_filter_common layout: inflate creates the view tree and passes its root to
 * bind, which fetches an ImageView and two BBcomTextView views by id and stores them with the
 * root. The lookups run in field order, and the first that returns null ends the labeled block and
 * is reported by name in a NullPointerException, so a returned binding holds no null views.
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

public final class SearchFilterCommonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout background;

  @NonNull
  public final ImageView filterCarrot;

  @NonNull
  public final BBcomTextView filterLabel;

  @NonNull
  public final BBcomTextView filterValue;

  private SearchFilterCommonBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout background, @NonNull ImageView filterCarrot,
      @NonNull BBcomTextView filterLabel, @NonNull BBcomTextView filterValue) {
    this.rootView = rootView;
    this.background = background;
    this.filterCarrot = filterCarrot;
    this.filterLabel = filterLabel;
    this.filterValue = filterValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFilterCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFilterCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_filter_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFilterCommonBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      // The background field is the root view itself, not a child, so background and getRoot()
      // return the same RelativeLayout; this cast fails with ClassCastException before any lookup
      // if the layout's root is another type.
      RelativeLayout background = (RelativeLayout) rootView;

      id = R.id.filterCarrot;
      ImageView filterCarrot = rootView.findViewById(id);
      if (filterCarrot == null) {
        break missingId;
      }

      id = R.id.filterLabel;
      BBcomTextView filterLabel = rootView.findViewById(id);
      if (filterLabel == null) {
        break missingId;
      }

      id = R.id.filterValue;
      BBcomTextView filterValue = rootView.findViewById(id);
      if (filterValue == null) {
        break missingId;
      }

      return new SearchFilterCommonBinding((RelativeLayout) rootView, background, filterCarrot,
          filterLabel, filterValue);
    }
    // Reached only through a break; for example a layout lacking filterValue passes the first two
    // checks, leaves id at R.id.filterValue, and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
