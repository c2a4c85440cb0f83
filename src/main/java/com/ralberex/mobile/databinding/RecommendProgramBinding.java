/*
 * Binds a layout with an image and two text labels under a RelativeLayout root, and exposes them
 * as typed fields. inflate leads to bind, which finds image, label_sub and label_title in that
 * order and throws naming the first missing id.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;

public final class RecommendProgramBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView labelSub;

  @NonNull
  public final TextView labelTitle;

  /**
   * Private, so instances come only from bind. labelSub and labelTitle share the TextView type, so
   * their argument order in bind's call decides which view each field holds.
   */
  private RecommendProgramBinding(@NonNull RelativeLayout rootView, @NonNull ImageView image,
      @NonNull TextView labelSub, @NonNull TextView labelTitle) {
    this.rootView = rootView;
    this.image = image;
    this.labelSub = labelSub;
    this.labelTitle = labelTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendProgramBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so root is this layout's own root. attachToParent true then
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.recommend_program, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendProgramBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.label_sub;
      TextView labelSub = rootView.findViewById(id);
      if (labelSub == null) {
        break missingId;
      }

      id = R.id.label_title;
      TextView labelTitle = rootView.findViewById(id);
      if (labelTitle == null) {
        break missingId;
      }

      // The cast happens only after all three lookups. If label_title alone were absent, control
      // would instead break with id set to R.id.label_title and reach the throw below.
      return new RecommendProgramBinding((RelativeLayout) rootView, image, labelSub, labelTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
