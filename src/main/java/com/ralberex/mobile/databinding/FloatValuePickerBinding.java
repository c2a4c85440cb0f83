/*
 * Holds the float_value_picker layout's views: a RelativeLayout root, decrement, increment and
 * done buttons, and the value text view. inflate builds the tree and passes it to bind. bind looks
 * the four children up by id in a fixed order and either returns a binding whose public fields
 * point at them, or throws naming the first id it could not find.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;

public final class FloatValuePickerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button decrementButton;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final Button incrementButton;

  @NonNull
  public final TextView value;

  private FloatValuePickerBinding(@NonNull RelativeLayout rootView, @NonNull Button decrementButton,
      @NonNull Button doneButton, @NonNull Button incrementButton, @NonNull TextView value) {
    this.rootView = rootView;
    this.decrementButton = decrementButton;
    this.doneButton = doneButton;
    this.incrementButton = incrementButton;
    this.value = value;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatValuePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's XML layout params are not resolved against any container, so
    // use the three-argument form when the view goes into a known parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatValuePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.float_value_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatValuePickerBinding bind(@NonNull View rootView) {
    // Tracks the id of the first required view that is missing.
    int id;
    // id is reassigned before each findViewById, so when a lookup returns null and breaks out, id
    // names exactly that view. For example, if only value is missing, the message reports the id
    // assigned at that last step.
    missingId: {
      id = R.id.decrementButton;
      Button decrementButton = rootView.findViewById(id);
      if (decrementButton == null) {
        break missingId;
      }

      id = R.id.doneButton;
      Button doneButton = rootView.findViewById(id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.incrementButton;
      Button incrementButton = rootView.findViewById(id);
      if (incrementButton == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = rootView.findViewById(id);
      if (value == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is handed a view that is not a RelativeLayout,
      // even when all four children were found.
      return new FloatValuePickerBinding((RelativeLayout) rootView, decrementButton, doneButton,
          incrementButton, value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
