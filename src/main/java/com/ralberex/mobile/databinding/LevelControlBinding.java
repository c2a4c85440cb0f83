/*
 * Wraps the level_control layout and exposes only its LinearLayout root. inflate creates the view
 * and defers to bind, which rejects a null root and casts it.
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

public final class LevelControlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LevelControlBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LevelControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LevelControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root. Attaching to parent is
    // done afterwards.
    View root = inflater.inflate(R.layout.level_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LevelControlBinding bind(@NonNull View rootView) {
    // Casting null would not fail, so this check is what stops bind from producing a binding with
    // a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LevelControlBinding((LinearLayout) rootView);
  }
}
