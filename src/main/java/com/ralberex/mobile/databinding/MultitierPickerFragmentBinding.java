/*
 * Binds the controls of a picker screen to typed fields: three wheel views, three buttons and a
 * relative layout under a LinearLayout root. The inflate overloads build the layout and pass it to
 * bind, which looks up the seven children by id in a fixed order. The first one missing aborts
 * with an exception naming it; otherwise bind returns a holder wrapping all seven and the root.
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
import com.ralberex.mobile.controls.BBcomButton;

import kankan.wheel.widget.WheelView;

public final class MultitierPickerFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BBcomButton cancelButton;

  @NonNull
  public final BBcomButton clearButton;

  @NonNull
  public final BBcomButton doneButton;

  @NonNull
  public final WheelView primaryValueWheel;

  @NonNull
  public final RelativeLayout relativeLayout1;

  @NonNull
  public final WheelView secondaryValueWheel;

  @NonNull
  public final WheelView unitValueWheel;

  /**
   * Private, so the only instances are those bind builds after every lookup has come back
   * non-null.
   */
  private MultitierPickerFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull BBcomButton cancelButton, @NonNull BBcomButton clearButton,
      @NonNull BBcomButton doneButton, @NonNull WheelView primaryValueWheel,
      @NonNull RelativeLayout relativeLayout1, @NonNull WheelView secondaryValueWheel,
      @NonNull WheelView unitValueWheel) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.clearButton = clearButton;
    this.doneButton = doneButton;
    this.primaryValueWheel = primaryValueWheel;
    this.relativeLayout1 = relativeLayout1;
    this.secondaryValueWheel = secondaryValueWheel;
    this.unitValueWheel = unitValueWheel;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, matching the cast made in bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultitierPickerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultitierPickerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attach stays false. Attaching is done by addView
    // only when requested, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.multitier_picker_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultitierPickerFragmentBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so it can be reported by name.
    int id;
    missingId: {
      // Example: if the cancel and clear buttons are found but done_button is not, id holds
      // R.id.done_button on leaving the block and the exception names it. The lookups after it are
      // never attempted.
      id = R.id.cancel_button;
      BBcomButton cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.clearButton;
      BBcomButton clearButton = rootView.findViewById(id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.done_button;
      BBcomButton doneButton = rootView.findViewById(id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.primary_value_wheel;
      WheelView primaryValueWheel = rootView.findViewById(id);
      if (primaryValueWheel == null) {
        break missingId;
      }

      id = R.id.relativeLayout1;
      RelativeLayout relativeLayout1 = rootView.findViewById(id);
      if (relativeLayout1 == null) {
        break missingId;
      }

      id = R.id.secondary_value_wheel;
      WheelView secondaryValueWheel = rootView.findViewById(id);
      if (secondaryValueWheel == null) {
        break missingId;
      }

      id = R.id.unit_value_wheel;
      WheelView unitValueWheel = rootView.findViewById(id);
      if (unitValueWheel == null) {
        break missingId;
      }

      // Unlike the row bindings, whose roots are RelativeLayouts, this root must itself be a
      // LinearLayout, or this cast throws.
      return new MultitierPickerFragmentBinding((LinearLayout) rootView, cancelButton, clearButton,
          doneButton, primaryValueWheel, relativeLayout1, secondaryValueWheel, unitValueWheel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
