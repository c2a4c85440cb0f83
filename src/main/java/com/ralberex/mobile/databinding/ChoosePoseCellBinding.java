/*
 * Wraps one inflated choose_pose_cell layout and exposes its divider line, pose image and pose
 * name views as final fields. Callers either use inflate, which builds the tree and hands its root
 * to bind, or call bind directly on a view they already hold. bind finds every child before the
 * private constructor runs, so no instance can hold a null view.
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

public final class ChoosePoseCellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final ImageView poseimage;

  @NonNull
  public final BBcomTextView posename;

  /**
   * Private, so bind is the only way to build an instance, and each argument has already been
   * checked for null.
   */
  private ChoosePoseCellBinding(@NonNull RelativeLayout rootView, @NonNull View dividerLine,
      @NonNull ImageView poseimage, @NonNull BBcomTextView posename) {
    this.rootView = rootView;
    this.dividerLine = dividerLine;
    this.poseimage = poseimage;
    this.posename = posename;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChoosePoseCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChoosePoseCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here means inflate returns the layout's own root rather than the parent, so
    // bind gets the view it expects. Attaching is done separately below.
    View root = inflater.inflate(R.layout.choose_pose_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChoosePoseCellBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.divider_line;
      View dividerLine = rootView.findViewById(id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.poseimage;
      ImageView poseimage = rootView.findViewById(id);
      if (poseimage == null) {
        break missingId;
      }

      id = R.id.posename;
      BBcomTextView posename = rootView.findViewById(id);
      if (posename == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type fails here
      // with ClassCastException.
      return new ChoosePoseCellBinding((RelativeLayout) rootView, dividerLine, poseimage, posename);
    }
    // Reached only through a break, so id holds the first ID that was not found. For example, if
    // the divider is present but poseimage is absent, the message names poseimage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
