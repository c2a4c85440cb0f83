/*
 * Binds the two NumberPicker views of the fragment_edit_weight_imperial_value_dialog layout under
 * a LinearLayout root. inflate builds the tree and passes it to bind, which finds feet_picker and
 * then inch_picker. It returns a holder with both, or throws an exception naming the first id not
 * found.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;

public final class FragmentEditWeightImperialValueDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NumberPicker feetPicker;

  @NonNull
  public final NumberPicker inchPicker;

  private FragmentEditWeightImperialValueDialogBinding(@NonNull LinearLayout rootView,
      @NonNull NumberPicker feetPicker, @NonNull NumberPicker inchPicker) {
    this.rootView = rootView;
    this.feetPicker = feetPicker;
    this.inchPicker = inchPicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditWeightImperialValueDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditWeightImperialValueDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_edit_weight_imperial_value_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditWeightImperialValueDialogBinding bind(@NonNull View rootView) {
    int id;
    // Example: if the layout lacked inch_picker, feetPicker would be found, id would then be set
    // to inch_picker, the null check would break out, and the exception would name inch_picker.
    missingId: {
      id = R.id.feet_picker;
      NumberPicker feetPicker = rootView.findViewById(id);
      if (feetPicker == null) {
        break missingId;
      }

      id = R.id.inch_picker;
      NumberPicker inchPicker = rootView.findViewById(id);
      if (inchPicker == null) {
        break missingId;
      }

      return new FragmentEditWeightImperialValueDialogBinding((LinearLayout) rootView,
          feetPicker, inchPicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
