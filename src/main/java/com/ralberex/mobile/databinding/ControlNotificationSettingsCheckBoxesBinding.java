/*
 * Binds a LinearLayout holding three CheckBox views to typed fields. Callers go through inflate or
 * bind, and inflate always ends in bind. bind finds check_box_one, check_box_three and
 * check_box_two in that order and builds the binding only when all three exist; otherwise it
 * throws NullPointerException with the resource name of the first one it could not find.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;

public final class ControlNotificationSettingsCheckBoxesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Fields are declared and looked up in the order one, three, two, so if check_box_three and
   * check_box_two were both absent the error would name check_box_three.
   */
  @NonNull
  public final CheckBox checkBoxOne;

  @NonNull
  public final CheckBox checkBoxThree;

  @NonNull
  public final CheckBox checkBoxTwo;

  private ControlNotificationSettingsCheckBoxesBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox checkBoxOne, @NonNull CheckBox checkBoxThree,
      @NonNull CheckBox checkBoxTwo) {
    this.rootView = rootView;
    this.checkBoxOne = checkBoxOne;
    this.checkBoxThree = checkBoxThree;
    this.checkBoxTwo = checkBoxTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlNotificationSettingsCheckBoxesBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlNotificationSettingsCheckBoxesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only; attaching is left to addView below, so bind gets the
    // inflated root rather than the parent, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.control_notification_settings_check_boxes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlNotificationSettingsCheckBoxesBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.check_box_one;
      CheckBox checkBoxOne = rootView.findViewById(R.id.check_box_one);
      if (checkBoxOne == null) {
        break missingId;
      }

      id = R.id.check_box_three;
      CheckBox checkBoxThree = rootView.findViewById(R.id.check_box_three);
      if (checkBoxThree == null) {
        break missingId;
      }

      id = R.id.check_box_two;
      CheckBox checkBoxTwo = rootView.findViewById(R.id.check_box_two);
      if (checkBoxTwo == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException here, after all
      // three lookups have passed.
      return new ControlNotificationSettingsCheckBoxesBinding((LinearLayout) rootView, checkBoxOne,
          checkBoxThree, checkBoxTwo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
