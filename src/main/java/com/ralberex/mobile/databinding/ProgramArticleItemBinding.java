/*
 * Wraps program_article_item, whose root is itself a BBcomTextView, so the root is the only view
 * held and getRoot returns it typed as that class. inflate inflates the view without attaching,
 * optionally adds it to the parent, and hands it to bind.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomTextView;

public final class ProgramArticleItemBinding implements ViewBinding {
  @NonNull
  private final BBcomTextView rootView;

  private ProgramArticleItemBinding(@NonNull BBcomTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public BBcomTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgramArticleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgramArticleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.program_article_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgramArticleItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookups are needed; the cast fails with ClassCastException if the layout root is any
    // other view class.
    return new ProgramArticleItemBinding((BBcomTextView) rootView);
  }
}
