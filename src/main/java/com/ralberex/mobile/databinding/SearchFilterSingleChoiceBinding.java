/*
 * Binds the search_filter_single_choice layout with the same steps as SearchFilterCommonBinding
 * but a different layout resource: inflate creates the tree, and bind looks up filterCarrot,
 * filterLabel and filterValue in that order and returns a holder only when all three exist. Any
 * missing view stops the lookups and produces a NullPointerException that names its id.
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

public final class SearchFilterSingleChoiceBinding implements ViewBinding {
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

  private SearchFilterSingleChoiceBinding(@NonNull RelativeLayout rootView,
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
  public static SearchFilterSingleChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchFilterSingleChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attachToParent is true the root is added by hand
    // afterwards, so that case needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.search_filter_single_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFilterSingleChoiceBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      // background aliases the root rather than a child view, and this cast throws
      // ClassCastException before any lookup if the root is not a RelativeLayout.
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

      return new SearchFilterSingleChoiceBinding((RelativeLayout) rootView, background,
          filterCarrot, filterLabel, filterValue);
    }
    // id still holds the value set just before the failed lookup, so getResourceName reports
    // exactly the view that was null, in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
