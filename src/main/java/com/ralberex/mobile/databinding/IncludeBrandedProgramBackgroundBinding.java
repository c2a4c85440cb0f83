/*
 * Binds the branded program background layout. Its FrameLayout root is exposed both as the root
 * and as programPanelBackground, and it holds a dimmer view and an image view found by ID. inflate
 * builds the tree and passes it to bind, which fails with a NullPointerException naming the first
 * of the two IDs it cannot find.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;

public final class IncludeBrandedProgramBackgroundBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout programPanelBackground;

  /**
   * Typed as a plain View, so only View methods such as visibility or alpha are available without
   * a cast.
   */
  @NonNull
  public final View programPanelBackgroundDimmer;

  @NonNull
  public final ImageView programPanelBackgroundImage;

  private IncludeBrandedProgramBackgroundBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout programPanelBackground, @NonNull View programPanelBackgroundDimmer,
      @NonNull ImageView programPanelBackgroundImage) {
    this.rootView = rootView;
    this.programPanelBackground = programPanelBackground;
    this.programPanelBackgroundDimmer = programPanelBackgroundDimmer;
    this.programPanelBackgroundImage = programPanelBackgroundImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeBrandedProgramBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeBrandedProgramBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the FrameLayout root is returned rather than parent; attaching
    // happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.include_branded_program_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeBrandedProgramBackgroundBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the ID of the first missing view.
    int id;
    missingId: {
      // The root itself becomes programPanelBackground without a lookup, so it and getRoot() are
      // the same object. This cast throws ClassCastException if the root is not a FrameLayout,
      // before any ID is checked.
      FrameLayout programPanelBackground = (FrameLayout) rootView;

      id = R.id.program_panel_background_dimmer;
      View programPanelBackgroundDimmer = rootView.findViewById(id);
      if (programPanelBackgroundDimmer == null) {
        break missingId;
      }

      id = R.id.program_panel_background_image;
      ImageView programPanelBackgroundImage = rootView.findViewById(id);
      if (programPanelBackgroundImage == null) {
        break missingId;
      }

      return new IncludeBrandedProgramBackgroundBinding((FrameLayout) rootView,
          programPanelBackground, programPanelBackgroundDimmer, programPanelBackgroundImage);
    }
    // Only the dimmer and image lookups can lead here, so id names one of those two. If both are
    // missing, the dimmer is reported because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
