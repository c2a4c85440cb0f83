/*
 * Binds text_input_dialog: a LinearLayout root holding one EditText under the search_value id.
 * inflate builds the tree and hands it to bind, which returns the binding or throws naming
 * search_value when that view is absent.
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

public final class TextInputDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only child exposed; the root is reachable only through getRoot.
   */
  @NonNull
  public final EditText searchValue;

  private TextInputDialogBinding(@NonNull LinearLayout rootView, @NonNull EditText searchValue) {
    this.rootView = rootView;
    this.searchValue = searchValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextInputDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextInputDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the inflater layout params; attaching is left to the next step.
    View root = inflater.inflate(R.layout.text_input_dialog, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextInputDialogBinding bind(@NonNull View rootView) {
    // With a single lookup, id is always search_value when the throw below runs.
    int id;
    missingId: {
      id = R.id.search_value;
      EditText searchValue = rootView.findViewById(id);
      if (searchValue == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new TextInputDialogBinding((LinearLayout) rootView, searchValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
