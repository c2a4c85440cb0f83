/*
 * Wraps the views of the include_superset_exercise_image layout, whose root is a RelativeLayout,
 * so callers get typed references instead of repeated lookups. Both inflate overloads end in bind,
 * and bind can also be handed a tree inflated elsewhere. bind resolves the image and the two
 * masking views by ID, and only when all three are found does it build the binding; the first
 * absent ID ends the lookup with an exception naming it.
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

public final class IncludeSupersetExerciseImageBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind casts the given view to RelativeLayout, so a layout with
   * another root type fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView exerciseImage;

  @NonNull
  public final View inactiveImageOverlay;

  @NonNull
  public final View inactiveSetMask;

  /**
   * Private, so bind is the only path that creates an instance, and it passes only views it has
   * checked for null.
   */
  private IncludeSupersetExerciseImageBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView exerciseImage, @NonNull View inactiveImageOverlay,
      @NonNull View inactiveSetMask) {
    this.rootView = rootView;
    this.exerciseImage = exerciseImage;
    this.inactiveImageOverlay = inactiveImageOverlay;
    this.inactiveSetMask = inactiveSetMask;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeSupersetExerciseImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeSupersetExerciseImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build matching layout params, but attaching is
    // always left to the explicit addView below; a true attachToParent with a null parent fails on
    // that call.
    View root = inflater.inflate(R.layout.include_superset_exercise_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeSupersetExerciseImageBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the constructor; id always holds the ID
    // being looked up, so if exercise_image is found but inactive_image_overlay is not, the error
    // names inactive_image_overlay.
    missingId: {
      id = R.id.exercise_image;
      ImageView exerciseImage = (ImageView) rootView.findViewById(id);
      if (exerciseImage == null) {
        break missingId;
      }

      id = R.id.inactive_image_overlay;
      View inactiveImageOverlay = rootView.findViewById(id);
      if (inactiveImageOverlay == null) {
        break missingId;
      }

      id = R.id.inactive_set_mask;
      View inactiveSetMask = rootView.findViewById(id);
      if (inactiveSetMask == null) {
        break missingId;
      }

      return new IncludeSupersetExerciseImageBinding((RelativeLayout) rootView, exerciseImage,
          inactiveImageOverlay, inactiveSetMask);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
