/*
 * Binds the superset-builder exercise image layout, whose RelativeLayout root holds an ImageView
 * under superset_builder_exercise_image, an ImageView under
 * superset_builder_exercise_delete_image, and a view under
 * superset_builder_exercise_delete_touchable. The inflate overloads inflate the layout, optionally
 * add it to a parent, and hand the root to bind. bind looks up the three IDs in order and builds
 * the binding only when all are present. The first one missing is reported by resource name in a
 * NullPointerException.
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

public final class IncludeSupersetBuilderExerciseImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView supersetBuilderExerciseDeleteImage;

  /**
   * Typed as plain View, so whatever view class the layout uses under this ID binds without a
   * cast.
   */
  @NonNull
  public final View supersetBuilderExerciseDeleteTouchable;

  @NonNull
  public final ImageView supersetBuilderExerciseImage;

  private IncludeSupersetBuilderExerciseImageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView supersetBuilderExerciseDeleteImage,
      @NonNull View supersetBuilderExerciseDeleteTouchable,
      @NonNull ImageView supersetBuilderExerciseImage) {
    this.rootView = rootView;
    this.supersetBuilderExerciseDeleteImage = supersetBuilderExerciseDeleteImage;
    this.supersetBuilderExerciseDeleteTouchable = supersetBuilderExerciseDeleteTouchable;
    this.supersetBuilderExerciseImage = supersetBuilderExerciseImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeSupersetBuilderExerciseImageBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeSupersetBuilderExerciseImageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so root is this layout and not the parent; if attachToParent is
    // true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.include_superset_builder_exercise_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeSupersetBuilderExerciseImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order is delete image, delete touchable, then exercise image; if several are
      // absent, the earliest in this order is the one reported.
      id = R.id.superset_builder_exercise_delete_image;
      ImageView supersetBuilderExerciseDeleteImage = (ImageView) rootView.findViewById(id);
      if (supersetBuilderExerciseDeleteImage == null) {
        break missingId;
      }

      id = R.id.superset_builder_exercise_delete_touchable;
      // No cast, matching the plain View type of the field.
      View supersetBuilderExerciseDeleteTouchable = rootView.findViewById(id);
      if (supersetBuilderExerciseDeleteTouchable == null) {
        break missingId;
      }

      id = R.id.superset_builder_exercise_image;
      ImageView supersetBuilderExerciseImage = (ImageView) rootView.findViewById(id);
      if (supersetBuilderExerciseImage == null) {
        break missingId;
      }

      // Reached with all three views non-null; the root cast throws ClassCastException if the
      // layout's top view is not a RelativeLayout.
      return new IncludeSupersetBuilderExerciseImageBinding((RelativeLayout) rootView,
          supersetBuilderExerciseDeleteImage, supersetBuilderExerciseDeleteTouchable,
          supersetBuilderExerciseImage);
    }
    // getResourceName yields the full package:type/entry name of the ID that the failing step left
    // in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
