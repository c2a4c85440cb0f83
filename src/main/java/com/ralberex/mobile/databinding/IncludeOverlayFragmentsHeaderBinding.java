/*
 * Binds the header bar used by overlay screens, whose root is a RelativeLayout, exposing its
 * cancel and post buttons and its title. Inflation creates the header and passes it to bind, which
 * resolves the three IDs in order and builds an instance only when all three are found.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomButton;
import com.ralberex.mobile.controls.BBcomTextView;

public final class IncludeOverlayFragmentsHeaderBinding implements ViewBinding {
  /**
   * The header root; bind casts its argument to RelativeLayout, so any other root class fails with
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BBcomButton cancelButton;

  @NonNull
  public final BBcomButton postButton;

  @NonNull
  public final BBcomTextView title;

  /**
   * Private, so instances come only from bind, and all three fields are non-null.
   */
  private IncludeOverlayFragmentsHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull BBcomButton cancelButton, @NonNull BBcomButton postButton,
      @NonNull BBcomTextView title) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.postButton = postButton;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeOverlayFragmentsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeOverlayFragmentsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the header root, not parent, which is the view bind must
    // search and cast.
    View root = inflater.inflate(R.layout.include_overlay_fragments_header, parent, false);
    // Attaching requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeOverlayFragmentsHeaderBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // If both post_button and title are absent, only post_button is reported, because it is
    // checked second and the block is left at that point.
    missingId: {
      id = R.id.cancel_button;
      BBcomButton cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.post_button;
      BBcomButton postButton = rootView.findViewById(id);
      if (postButton == null) {
        break missingId;
      }

      id = R.id.title;
      BBcomTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Built only after the cancel button, post button and title have all been found.
      return new IncludeOverlayFragmentsHeaderBinding((RelativeLayout) rootView, cancelButton,
          postButton, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
