/*
 * Binds the single BBcomTextView of the include_superset_set_num_bar layout, whose root is a
 * LinearLayout. Both inflate overloads end in bind, which either finds super_set_set_num_display
 * and returns the binding or throws an exception naming that ID.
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

public final class IncludeSupersetSetNumBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BBcomTextView superSetSetNumDisplay;

  /**
   * Private; instances come only from bind, after the one lookup has succeeded.
   */
  private IncludeSupersetSetNumBarBinding(@NonNull LinearLayout rootView,
      @NonNull BBcomTextView superSetSetNumDisplay) {
    this.rootView = rootView;
    this.superSetSetNumDisplay = superSetSetNumDisplay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeSupersetSetNumBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeSupersetSetNumBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately by addView so the inflated LinearLayout, not the parent,
    // reaches bind; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.include_superset_set_num_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeSupersetSetNumBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With one lookup, the failure path can only ever report R.id.super_set_set_num_display.
      id = R.id.super_set_set_num_display;
      BBcomTextView superSetSetNumDisplay = (BBcomTextView) rootView.findViewById(id);
      if (superSetSetNumDisplay == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the view given to bind is not a
      // LinearLayout, even when the child lookup succeeded.
      return new IncludeSupersetSetNumBarBinding((LinearLayout) rootView, superSetSetNumDisplay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
