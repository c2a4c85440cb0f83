/*
 * Binds a small layout of one text view and one image view under a RelativeLayout root. bind looks
 * up rating, then shadow, and throws with the resource name of the first one absent.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomTextView;

public final class RatingImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BBcomTextView rating;

  @NonNull
  public final ImageView shadow;

  private RatingImageBinding(@NonNull RelativeLayout rootView, @NonNull BBcomTextView rating,
      @NonNull ImageView shadow) {
    this.rootView = rootView;
    this.rating = rating;
    this.shadow = shadow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RatingImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent. The inflater itself does not attach, so root is
   * this layout's own root.
   */
  @NonNull
  public static RatingImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rating_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatingImageBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup so a break reports the right name: if rating exists but shadow
    // does not, the message names shadow.
    missingId: {
      id = R.id.rating;
      BBcomTextView rating = rootView.findViewById(id);
      if (rating == null) {
        break missingId;
      }

      id = R.id.shadow;
      ImageView shadow = rootView.findViewById(id);
      if (shadow == null) {
        break missingId;
      }

      // The RelativeLayout cast is made only after both children are found.
      return new RatingImageBinding((RelativeLayout) rootView, rating, shadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
