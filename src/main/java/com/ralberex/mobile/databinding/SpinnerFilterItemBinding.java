/*
 * Binds spinner_filter_item, a layout whose root is itself the TextView, so bind does no id lookup
 * and only wraps the root. inflate and bind otherwise follow the same path as the other bindings.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;

public final class SpinnerFilterItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text1;

  private SpinnerFilterItemBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.spinner_filter_item, parent, false);
    // A null parent with attachToParent true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerFilterItemBinding bind(@NonNull View rootView) {
    // With no findViewById call to fail, this explicit check is the only null guard, and its
    // message is simply "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // text1 and the root are the same object, so a change through either field affects one view; a
    // root that is not a TextView throws ClassCastException.
    TextView text1 = (TextView) rootView;

    return new SpinnerFilterItemBinding((TextView) rootView, text1);
  }
}
