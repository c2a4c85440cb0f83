/*
 * Binds the search_text_cell layout, a LinearLayout-rooted tree containing an EditText and two
 * BBcomTextView views, into one holder. inflate builds the tree and defers to bind, which resolves
 * the three views by id in declaration order and constructs the binding only after each lookup
 * returns non-null; otherwise it throws a NullPointerException naming the first missing id.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomTextView;

public final class SearchTextCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText simpleSearchTextInput;

  @NonNull
  public final BBcomTextView txtTotalLabel;

  @NonNull
  public final BBcomTextView txtTotalValue;

  private SearchTextCellBinding(@NonNull LinearLayout rootView,
      @NonNull EditText simpleSearchTextInput, @NonNull BBcomTextView txtTotalLabel,
      @NonNull BBcomTextView txtTotalValue) {
    this.rootView = rootView;
    this.simpleSearchTextInput = simpleSearchTextInput;
    this.txtTotalLabel = txtTotalLabel;
    this.txtTotalValue = txtTotalValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchTextCellBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no LayoutParams from a container, and the caller must add the
    // returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchTextCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_text_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchTextCellBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.simple_search_text_input;
      // The generic findViewById infers EditText from the assignment; a view of another type under
      // this id throws ClassCastException here instead of being reported as missing.
      EditText simpleSearchTextInput = rootView.findViewById(id);
      if (simpleSearchTextInput == null) {
        break missingId;
      }

      id = R.id.txtTotalLabel;
      BBcomTextView txtTotalLabel = rootView.findViewById(id);
      if (txtTotalLabel == null) {
        break missingId;
      }

      id = R.id.txtTotalValue;
      BBcomTextView txtTotalValue = rootView.findViewById(id);
      if (txtTotalValue == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a LinearLayout.
      return new SearchTextCellBinding((LinearLayout) rootView, simpleSearchTextInput, txtTotalLabel,
          txtTotalValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
