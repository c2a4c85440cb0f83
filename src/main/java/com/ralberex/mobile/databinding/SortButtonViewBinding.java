/*
 * Binds sort_button_view: a LinearLayout root holding one BBcomTextView under the platform text1
 * id. inflate feeds the new tree to bind, which returns the binding or throws naming the id when
 * the view is absent.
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
import com.ralberex.mobile.controls.BBcomTextView;

public final class SortButtonViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BBcomTextView text1;

  private SortButtonViewBinding(@NonNull LinearLayout rootView, @NonNull BBcomTextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SortButtonViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SortButtonViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sort_button_view, parent, false);
    // attachToParent true with a null parent throws NullPointerException at this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SortButtonViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the platform id, not one of the app's ids, so the layout must declare the view as
      // @android:id/text1, and an error message would name it as android:id/text1.
      id = android.R.id.text1;
      // The view under that id must be a BBcomTextView, or this assignment throws
      // ClassCastException.
      BBcomTextView text1 = rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new SortButtonViewBinding((LinearLayout) rootView, text1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
