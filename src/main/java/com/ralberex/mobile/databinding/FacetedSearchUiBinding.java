/*
 * Binds the faceted_search_ui layout's seven required children to final fields under a
 * RelativeLayout root: a text input, two text views and four LinearLayout containers. inflate
 * builds the tree and passes it to bind, which finds each id in order and throws on the first one
 * missing. Otherwise the private constructor stores the views and getRoot returns the root.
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
import com.ralberex.mobile.controls.BBcomEditText;
import com.ralberex.mobile.controls.BBcomTextView;

/**
 * Fields are assigned once in the constructor, which only bind calls, so none is ever null.
 */
public final class FacetedSearchUiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout filterList;

  @NonNull
  public final LinearLayout searchInterface;

  @NonNull
  public final LinearLayout searchLabels;

  @NonNull
  public final BBcomEditText simpleSearchTextInput;

  @NonNull
  public final LinearLayout sortButtonBar;

  @NonNull
  public final BBcomTextView txtTotalLabel;

  @NonNull
  public final BBcomTextView txtTotalValue;

  /**
   * txtTotalLabel and txtTotalValue share a type and sit side by side, so the order here and in
   * bind's constructor call must stay aligned.
   */
  private FacetedSearchUiBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout filterList, @NonNull LinearLayout searchInterface,
      @NonNull LinearLayout searchLabels, @NonNull BBcomEditText simpleSearchTextInput,
      @NonNull LinearLayout sortButtonBar, @NonNull BBcomTextView txtTotalLabel,
      @NonNull BBcomTextView txtTotalValue) {
    this.rootView = rootView;
    this.filterList = filterList;
    this.searchInterface = searchInterface;
    this.searchLabels = searchLabels;
    this.simpleSearchTextInput = simpleSearchTextInput;
    this.sortButtonBar = sortButtonBar;
    this.txtTotalLabel = txtTotalLabel;
    this.txtTotalValue = txtTotalValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FacetedSearchUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FacetedSearchUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root comes back for bind; when attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.faceted_search_ui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ids in the order below and stops at the first null, so filterList is reported ahead of
   * any later missing view. The top view must be a RelativeLayout for the final cast to pass.
   */
  @NonNull
  public static FacetedSearchUiBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.filterList;
      LinearLayout filterList = rootView.findViewById(R.id.filterList);
      if (filterList == null) {
        break missingId;
      }

      id = R.id.search_interface;
      LinearLayout searchInterface = rootView.findViewById(R.id.search_interface);
      if (searchInterface == null) {
        break missingId;
      }

      id = R.id.searchLabels;
      LinearLayout searchLabels = rootView.findViewById(R.id.searchLabels);
      if (searchLabels == null) {
        break missingId;
      }

      id = R.id.simple_search_text_input;
      // Declared as BBcomEditText, so the view under this id must be that class or a subclass, or
      // the assignment throws ClassCastException.
      BBcomEditText simpleSearchTextInput = rootView.findViewById(R.id.simple_search_text_input);
      if (simpleSearchTextInput == null) {
        break missingId;
      }

      id = R.id.sortButtonBar;
      LinearLayout sortButtonBar = rootView.findViewById(R.id.sortButtonBar);
      if (sortButtonBar == null) {
        break missingId;
      }

      id = R.id.txtTotalLabel;
      BBcomTextView txtTotalLabel = rootView.findViewById(R.id.txtTotalLabel);
      if (txtTotalLabel == null) {
        break missingId;
      }

      id = R.id.txtTotalValue;
      BBcomTextView txtTotalValue = rootView.findViewById(R.id.txtTotalValue);
      if (txtTotalValue == null) {
        break missingId;
      }

      // Returns a fresh binding per call; nothing is cached between calls.
      return new FacetedSearchUiBinding((RelativeLayout) rootView, filterList, searchInterface,
          searchLabels, simpleSearchTextInput, sortButtonBar, txtTotalLabel, txtTotalValue);
    }
    // A missing search field reads "com.ralberex.mobile:id/simple_search_text_input".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception keeps the NonNull return true on every path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
