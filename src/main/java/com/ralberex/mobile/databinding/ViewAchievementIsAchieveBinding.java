/*
 * Gives typed access to the five child views of the R.layout.view_achievement_is_achieve layout.
 * Both inflate overloads build the view tree and hand it to bind, and callers may also use bind
 * directly on a tree inflated elsewhere. bind looks up each child once and either returns a
 * binding with every field set or throws, so code holding a binding never needs null checks on
 * these fields.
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

public final class ViewAchievementIsAchieveBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView achievementCompleted;

  @NonNull
  public final TextView achievementHowToCompleted;

  @NonNull
  public final TextView achievementName;

  @NonNull
  public final ImageView achievementsImage;

  @NonNull
  public final LinearLayout achievementsImageHolder;

  private ViewAchievementIsAchieveBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView achievementCompleted, @NonNull TextView achievementHowToCompleted,
      @NonNull TextView achievementName, @NonNull ImageView achievementsImage,
      @NonNull LinearLayout achievementsImageHolder) {
    this.rootView = rootView;
    this.achievementCompleted = achievementCompleted;
    this.achievementHowToCompleted = achievementHowToCompleted;
    this.achievementName = achievementName;
    this.achievementsImage = achievementsImage;
    this.achievementsImageHolder = achievementsImageHolder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAchievementIsAchieveBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAchievementIsAchieveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater: parent here only supplies layout params for the
    // root, and the addView below attaches when asked, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_achievement_is_achieve, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAchievementIsAchieveBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block past the constructor, leaving id on the missing
    // view. Lookups run in a fixed order, so only the first missing one is reported.
    missingId: {
      id = R.id.achievement_completed;
      TextView achievementCompleted = rootView.findViewById(id);
      if (achievementCompleted == null) {
        break missingId;
      }

      id = R.id.achievement_how_to_completed;
      TextView achievementHowToCompleted = rootView.findViewById(id);
      if (achievementHowToCompleted == null) {
        break missingId;
      }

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

      // The cast throws ClassCastException if the bound root is not a RelativeLayout.
      return new ViewAchievementIsAchieveBinding((RelativeLayout) rootView, achievementCompleted,
          achievementHowToCompleted, achievementName, achievementsImage, achievementsImageHolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
