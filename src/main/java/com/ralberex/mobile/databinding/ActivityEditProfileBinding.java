/*
 * Wraps the inflated edit-profile layout so callers reach its ten views through typed fields
 * instead of repeated lookups. The inflate methods read the layout, optionally add it to a parent,
 * and then hand the root to bind. bind looks up each required view by id and builds the binding
 * only when every one is found. If any is absent it throws a NullPointerException that names that
 * view's resource.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;

/**
 * Typed handles to the views of activity_edit_profile: a clickable area and a value view each for
 * the avatar, weight, height, body fat and gender.
 */
public final class ActivityEditProfileBinding implements ViewBinding {
  /**
   * The layout's own root, returned by getRoot. bind sets it by casting the view it is given.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout avatarArea;

  @NonNull
  public final ImageView avatarView;

  @NonNull
  public final LinearLayout bodyfatArea;

  @NonNull
  public final TextView bodyfatView;

  @NonNull
  public final LinearLayout genderArea;

  @NonNull
  public final TextView genderView;

  @NonNull
  public final LinearLayout heightArea;

  @NonNull
  public final TextView heightView;

  @NonNull
  public final LinearLayout weightArea;

  @NonNull
  public final TextView weightView;

  /**
   * Private, so every instance comes from bind, and only after all ten views have been found.
   */
  private ActivityEditProfileBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout avatarArea, @NonNull ImageView avatarView,
      @NonNull LinearLayout bodyfatArea, @NonNull TextView bodyfatView,
      @NonNull LinearLayout genderArea, @NonNull TextView genderView,
      @NonNull LinearLayout heightArea, @NonNull TextView heightView,
      @NonNull LinearLayout weightArea, @NonNull TextView weightView) {
    this.rootView = rootView;
    this.avatarArea = avatarArea;
    this.avatarView = avatarView;
    this.bodyfatArea = bodyfatArea;
    this.bodyfatView = bodyfatView;
    this.genderArea = genderArea;
    this.genderView = genderView;
    this.heightArea = heightArea;
    this.heightView = heightView;
    this.weightArea = weightArea;
    this.weightView = weightView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent. The caller must add getRoot() to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false. This way the layout's own root is returned rather
    // than the parent, and bind can cast it. The parent, when given, is still passed in.
    View root = inflater.inflate(R.layout.activity_edit_profile, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditProfileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labelled block. A failed lookup breaks out with id still holding the missing view's id. A
    // full success returns from inside the block, so the code after it runs only on failure.
    missingId: {
      // id is set before each lookup so the error names the view that failed. The lookups run in a
      // fixed order, so when several views are missing, the first one in this order is the one
      // reported.
      id = R.id.avatar_area;
      LinearLayout avatarArea = rootView.findViewById(id);
      if (avatarArea == null) {
        break missingId;
      }

      id = R.id.avatar_view;
      ImageView avatarView = rootView.findViewById(id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.bodyfat_area;
      LinearLayout bodyfatArea = rootView.findViewById(id);
      if (bodyfatArea == null) {
        break missingId;
      }

      id = R.id.bodyfat_view;
      TextView bodyfatView = rootView.findViewById(id);
      if (bodyfatView == null) {
        break missingId;
      }

      id = R.id.gender_area;
      LinearLayout genderArea = rootView.findViewById(id);
      if (genderArea == null) {
        break missingId;
      }

      id = R.id.gender_view;
      TextView genderView = rootView.findViewById(id);
      if (genderView == null) {
        break missingId;
      }

      id = R.id.height_area;
      LinearLayout heightArea = rootView.findViewById(id);
      if (heightArea == null) {
        break missingId;
      }

      id = R.id.height_view;
      TextView heightView = rootView.findViewById(id);
      if (heightView == null) {
        break missingId;
      }

      id = R.id.weight_area;
      LinearLayout weightArea = rootView.findViewById(id);
      if (weightArea == null) {
        break missingId;
      }

      id = R.id.weight_view;
      TextView weightView = rootView.findViewById(id);
      if (weightView == null) {
        break missingId;
      }

      // The root must be a ScrollView or this cast throws ClassCastException.
      return new ActivityEditProfileBinding((ScrollView) rootView, avatarArea, avatarView,
          bodyfatArea, bodyfatView, genderArea, genderView, heightArea, heightView, weightArea,
          weightView);
    }
    // Turns the numeric id into its resource name for a readable error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
