/*
 * Binds the set-details layout: a LinearLayout root holding a SetDataLayout under main_set and a
 * LinearLayout under subsets. Both inflate variants hand the root to bind, which looks the two
 * views up in that order and builds the binding only if both are found. Otherwise it throws a
 * NullPointerException naming the first missing ID, so main_set is reported even when subsets is
 * also absent.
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
import com.ralberex.mobile.controls.tracking.SetDataLayout;

public final class IncludeSetDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SetDataLayout mainSet;

  @NonNull
  public final LinearLayout subsets;

  private IncludeSetDetailsBinding(@NonNull LinearLayout rootView, @NonNull SetDataLayout mainSet,
      @NonNull LinearLayout subsets) {
    this.rootView = rootView;
    this.mainSet = mainSet;
    this.subsets = subsets;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeSetDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeSetDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds to parent afterwards, so root stays the inflated
    // LinearLayout rather than the parent that an attached inflate returns.
    View root = inflater.inflate(R.layout.include_set_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeSetDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.main_set;
      // The underscored ID main_set maps to the field mainSet; a view that is not a SetDataLayout
      // there throws ClassCastException.
      SetDataLayout mainSet = (SetDataLayout) rootView.findViewById(id);
      if (mainSet == null) {
        break missingId;
      }

      id = R.id.subsets;
      LinearLayout subsets = (LinearLayout) rootView.findViewById(id);
      if (subsets == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a LinearLayout; any other class throws
      // ClassCastException.
      return new IncludeSetDetailsBinding((LinearLayout) rootView, mainSet, subsets);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
