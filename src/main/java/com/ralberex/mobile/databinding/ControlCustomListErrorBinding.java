/*
 * Binds the list-error layout from R.layout.control_custom_list_error, whose root must be a
 * LinearLayout, to two fields: an icon and a message view. inflate builds the layout and calls
 * bind. bind finds error_icon and then error_message, and throws when either is absent.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomTextView;

public final class ControlCustomListErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Must be an ImageView, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ImageView errorIcon;

  @NonNull
  public final BBcomTextView errorMessage;

  private ControlCustomListErrorBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView errorIcon, @NonNull BBcomTextView errorMessage) {
    this.rootView = rootView;
    this.errorIcon = errorIcon;
    this.errorMessage = errorMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlCustomListErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlCustomListErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.control_custom_list_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlCustomListErrorBinding bind(@NonNull View rootView) {
    @SuppressWarnings("ConstantConditions")
    int id;
    // error_icon is checked first, so if both views are missing, only error_icon is reported.
    missingId: {
      id = R.id.error_icon;
      ImageView errorIcon = rootView.findViewById(id);
      if (errorIcon == null) {
        break missingId;
      }

      id = R.id.error_message;
      BBcomTextView errorMessage = rootView.findViewById(id);
      if (errorMessage == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only once both views have been found.
      return new ControlCustomListErrorBinding((LinearLayout) rootView, errorIcon, errorMessage);
    }
    // Gives a name such as "com.ralberex.mobile:id/error_message" for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception takes the place of a partly filled binding; nothing is returned on this path.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
