/*
 * Wraps popup_menu_container, a layout whose root is a LinearLayout with no child views bound, so
 * the binding holds only the root. inflate inflates the view without attaching, optionally adds it
 * to the parent, and passes it to bind.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;

public final class PopupMenuContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private PopupMenuContainerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupMenuContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupMenuContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_menu_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupMenuContainerBinding bind(@NonNull View rootView) {
    // No child is looked up, so null is the only check here; a root that is not a LinearLayout
    // fails at the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PopupMenuContainerBinding((LinearLayout) rootView);
  }
}
