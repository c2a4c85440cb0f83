/*
 * Binds the views of the fragment_edit_numeric_value_dialog layout into one holder with a
 * FrameLayout root. Both inflate overloads build the hierarchy and pass its root to bind. bind
 * looks up the text input layout, the unit view and the value view by id, then either returns a
 * holder with all three set or throws naming the first id it could not find. Callers reach the top
 * view through getRoot.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentEditNumericValueDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextInputLayout textInputLayout;

  @NonNull
  public final BBcomTextView unitView;

  @NonNull
  public final TextInputEditText valueView;

  /**
   * Private, so instances come only from bind after every view has been found; the fields are
   * final and fixed for the holder's life.
   */
  private FragmentEditNumericValueDialogBinding(@NonNull FrameLayout rootView,
      @NonNull TextInputLayout textInputLayout, @NonNull BBcomTextView unitView,
      @NonNull TextInputEditText valueView) {
    this.rootView = rootView;
    this.textInputLayout = textInputLayout;
    this.unitView = unitView;
    this.valueView = valueView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditNumericValueDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditNumericValueDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so the root gets layout params matching that parent;
    // attaching is left to the next step, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_edit_numeric_value_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditNumericValueDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.text_input_layout;
      TextInputLayout textInputLayout = rootView.findViewById(id);
      if (textInputLayout == null) {
        break missingId;
      }

      id = R.id.unit_view;
      BBcomTextView unitView = rootView.findViewById(id);
      if (unitView == null) {
        break missingId;
      }

      id = R.id.value_view;
      TextInputEditText valueView = rootView.findViewById(id);
      if (valueView == null) {
        break missingId;
      }

      return new FragmentEditNumericValueDialogBinding((FrameLayout) rootView, textInputLayout,
          unitView, valueView);
    }
    // Reached only by a break, so id still holds the lookup that failed, e.g. value_view when the
    // first two views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
