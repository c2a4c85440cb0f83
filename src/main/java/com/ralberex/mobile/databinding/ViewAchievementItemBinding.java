/*
 * Gives typed access to the card, name text and square image inside
 * R.layout.view_achievement_item. The inflate overloads build that layout and pass its root to
 * bind, which finds all three children or throws before any binding exists.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.SquareImageView;

public final class ViewAchievementItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView achievementCard;

  @NonNull
  public final TextView achievementName;

  /**
   * Declared as SquareImageView, so the lookup in bind casts to that class. A view of another
   * class under this id fails with ClassCastException instead of the missing-view message.
   */
  @NonNull
  public final SquareImageView achievementsImage;

  private ViewAchievementItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView achievementCard, @NonNull TextView achievementName,
      @NonNull SquareImageView achievementsImage) {
    this.rootView = rootView;
    this.achievementCard = achievementCard;
    this.achievementName = achievementName;
    this.achievementsImage = achievementsImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAchievementItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAchievementItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the addView below rather than by the inflater, so when attachToParent
    // is true, parent must be non-null.
    View root = inflater.inflate(R.layout.view_achievement_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAchievementItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Checks run card, then name, then image. If both name and image were absent, the break at the
    // name check fires first, so the exception names achievement_name only.
    missingId: {
      id = R.id.achievement_card;
      CardView achievementCard = rootView.findViewById(id);
      if (achievementCard == null) {
        break missingId;
      }

      id = R.id.achievement_name;
      TextView achievementName = rootView.findViewById(id);
      if (achievementName == null) {
        break missingId;
      }

      id = R.id.achievements_image;
      SquareImageView achievementsImage = rootView.findViewById(id);
      if (achievementsImage == null) {
        break missingId;
      }

      return new ViewAchievementItemBinding((RelativeLayout) rootView, achievementCard,
          achievementName, achievementsImage);
    }
    // Reached only through a break, when id holds the resource id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
