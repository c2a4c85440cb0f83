/*
 * Gives typed access to the name, image, image holder and two text views of
 * R.layout.view_achievement_to_achieve. Inflating goes through bind, which resolves all five
 * children in one pass and returns a binding only when none is missing. The fields hold the very
 * view instances found in the tree, so changes made through them show in the inflated layout.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;

public final class ViewAchievementToAchieveBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView achievementName;

  @NonNull
  public final ImageView achievementsImage;

  @NonNull
  public final LinearLayout achievementsImageHolder;

  @NonNull
  public final TextView howToAchieve;

  @NonNull
  public final TextView toAchieve;

  private ViewAchievementToAchieveBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView achievementName, @NonNull ImageView achievementsImage,
      @NonNull LinearLayout achievementsImageHolder, @NonNull TextView howToAchieve,
      @NonNull TextView toAchieve) {
    this.rootView = rootView;
    this.achievementName = achievementName;
    this.achievementsImage = achievementsImage;
    this.achievementsImageHolder = achievementsImageHolder;
    this.howToAchieve = howToAchieve;
    this.toAchieve = toAchieve;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAchievementToAchieveBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes from the XML are not turned into layout params
    // here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAchievementToAchieveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; the manual addView attaches instead,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.view_achievement_to_achieve, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAchievementToAchieveBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Checks run in this order: name, image, holder, how_to_achieve, to_achieve. If both text
    // views are absent, id still holds how_to_achieve when the break fires, and that is the name
    // in the exception.
    missingId: {
      id = R.id.achievement_name;
      TextView achievementName = rootView.findViewById(id);
      if (achievementName == null) {
        break missingId;
      }

      id = R.id.achievements_image;
      ImageView achievementsImage = rootView.findViewById(id);
      if (achievementsImage == null) {
        break missingId;
      }

      id = R.id.achievements_image_holder;
      LinearLayout achievementsImageHolder = rootView.findViewById(id);
      if (achievementsImageHolder == null) {
        break missingId;
      }

      id = R.id.how_to_achieve;
      TextView howToAchieve = rootView.findViewById(id);
      if (howToAchieve == null) {
        break missingId;
      }

      id = R.id.to_achieve;
      TextView toAchieve = rootView.findViewById(id);
      if (toAchieve == null) {
        break missingId;
      }

      // Every local is non-null here; the cast throws ClassCastException if the root is not a
      // RelativeLayout.
      return new ViewAchievementToAchieveBinding((RelativeLayout) rootView, achievementName,
          achievementsImage, achievementsImageHolder, howToAchieve, toAchieve);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
