/*
 * Binds view_achievement_feed_item: a RelativeLayout root over six children found by id, which are
 * a ConstraintLayout, a TextView, three ImageViews and a Guideline. inflate builds the tree and
 * passes it to bind. bind checks the six ids in a fixed order and either builds the binding or
 * throws naming the first id it did not find. The root stays private and is reached only through
 * getRoot.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;

public final class ViewAchievementFeedItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found by id inside the root and bound as a ConstraintLayout, so the layout must declare that
   * type under achievement_holder.
   */
  @NonNull
  public final ConstraintLayout achievementHolder;

  @NonNull
  public final TextView achievementInfo;

  @NonNull
  public final ImageView achievementsImage;

  @NonNull
  public final ImageView gotoAchievement;

  /**
   * A Guideline is a ConstraintLayout helper view that takes no space on screen, yet bind still
   * requires it, so removing it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guideline;

  /**
   * A separate ImageView from achievementsImage and gotoAchievement; each of the three has its own
   * id and field.
   */
  @NonNull
  public final ImageView imageView;

  private ViewAchievementFeedItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout achievementHolder, @NonNull TextView achievementInfo,
      @NonNull ImageView achievementsImage, @NonNull ImageView gotoAchievement,
      @NonNull Guideline guideline, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.achievementHolder = achievementHolder;
    this.achievementInfo = achievementInfo;
    this.achievementsImage = achievementsImage;
    this.gotoAchievement = gotoAchievement;
    this.guideline = guideline;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAchievementFeedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAchievementFeedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the attach waits for the next step.
    View root = inflater.inflate(R.layout.view_achievement_feed_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    // Both overloads end here, so a missing child fails the same way attached or not.
    return bind(root);
  }

  @NonNull
  public static ViewAchievementFeedItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.achievement_holder;
      // findViewById searches the root and all its descendants, so these children may be nested,
      // for example inside achievement_holder.
      ConstraintLayout achievementHolder = rootView.findViewById(id);
      if (achievementHolder == null) {
        break missingId;
      }

      id = R.id.achievement_info;
      TextView achievementInfo = rootView.findViewById(id);
      if (achievementInfo == null) {
        break missingId;
      }

      id = R.id.achievements_image;
      ImageView achievementsImage = rootView.findViewById(id);
      if (achievementsImage == null) {
        break missingId;
      }

      id = R.id.goto_achievement;
      ImageView gotoAchievement = rootView.findViewById(id);
      if (gotoAchievement == null) {
        break missingId;
      }

      id = R.id.guideline;
      // If the view under this id were not a Guideline, the assignment would throw
      // ClassCastException instead of breaking out.
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      // The root cast runs last; a root that is not a RelativeLayout throws ClassCastException
      // after all six lookups passed.
      return new ViewAchievementFeedItemBinding((RelativeLayout) rootView, achievementHolder,
          achievementInfo, achievementsImage, gotoAchievement, guideline, imageView);
    }
    // id holds the first id that failed: with goto_achievement absent, the message names
    // goto_achievement even if guideline and imageView are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
