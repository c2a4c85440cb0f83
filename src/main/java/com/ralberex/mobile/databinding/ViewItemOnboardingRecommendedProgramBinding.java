/*
 * Gives typed access to the join button, five text views and thumbnail of
 * R.layout.view_item_onboarding_recommended_program, whose root is a CardView. The inflate
 * overloads create the tree and pass it to bind. bind checks the seven children in a fixed order
 * and either builds the binding from all of them or throws a NullPointerException naming the first
 * one it could not find. The fields are final and set only by the private constructor, so a
 * binding never changes which views it points at.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;

public final class ViewItemOnboardingRecommendedProgramBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as CardView rather than View.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Declared as Button, so the lookup in bind casts to Button, and a different view class under
   * this id throws ClassCastException.
   */
  @NonNull
  public final Button recommendedItemButtonJoinProgram;

  @NonNull
  public final TextView recommendedItemTextAvgTime;

  @NonNull
  public final TextView recommendedItemTextDaysWeek;

  @NonNull
  public final TextView recommendedItemTextDescription;

  @NonNull
  public final TextView recommendedItemTextGoal;

  @NonNull
  public final TextView recommendedItemTextLevel;

  @NonNull
  public final ImageView recommendedItemThumbnail;

  private ViewItemOnboardingRecommendedProgramBinding(@NonNull CardView rootView,
      @NonNull Button recommendedItemButtonJoinProgram,
      @NonNull TextView recommendedItemTextAvgTime, @NonNull TextView recommendedItemTextDaysWeek,
      @NonNull TextView recommendedItemTextDescription, @NonNull TextView recommendedItemTextGoal,
      @NonNull TextView recommendedItemTextLevel, @NonNull ImageView recommendedItemThumbnail) {
    this.rootView = rootView;
    this.recommendedItemButtonJoinProgram = recommendedItemButtonJoinProgram;
    this.recommendedItemTextAvgTime = recommendedItemTextAvgTime;
    this.recommendedItemTextDaysWeek = recommendedItemTextDaysWeek;
    this.recommendedItemTextDescription = recommendedItemTextDescription;
    this.recommendedItemTextGoal = recommendedItemTextGoal;
    this.recommendedItemTextLevel = recommendedItemTextLevel;
    this.recommendedItemThumbnail = recommendedItemThumbnail;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemOnboardingRecommendedProgramBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, for callers that add the root themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemOnboardingRecommendedProgramBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only shapes the root's layout params, and addView below
    // attaches when asked, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_item_onboarding_recommended_program, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemOnboardingRecommendedProgramBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Seven lookups share one id variable. For example, if only recommended_item_text_goal is
    // absent, four lookups succeed, the fifth breaks out with id set to that id, and the message
    // names it.
    missingId: {
      id = R.id.recommended_item_button_join_program;
      Button recommendedItemButtonJoinProgram = rootView.findViewById(id);
      if (recommendedItemButtonJoinProgram == null) {
        break missingId;
      }

      id = R.id.recommended_item_text_avg_time;
      TextView recommendedItemTextAvgTime = rootView.findViewById(id);
      if (recommendedItemTextAvgTime == null) {
        break missingId;
      }

      id = R.id.recommended_item_text_days_week;
      TextView recommendedItemTextDaysWeek = rootView.findViewById(id);
      if (recommendedItemTextDaysWeek == null) {
        break missingId;
      }

      id = R.id.recommended_item_text_description;
      TextView recommendedItemTextDescription = rootView.findViewById(id);
      if (recommendedItemTextDescription == null) {
        break missingId;
      }

      id = R.id.recommended_item_text_goal;
      TextView recommendedItemTextGoal = rootView.findViewById(id);
      if (recommendedItemTextGoal == null) {
        break missingId;
      }

      id = R.id.recommended_item_text_level;
      TextView recommendedItemTextLevel = rootView.findViewById(id);
      if (recommendedItemTextLevel == null) {
        break missingId;
      }

      id = R.id.recommended_item_thumbnail;
      ImageView recommendedItemThumbnail = rootView.findViewById(id);
      if (recommendedItemThumbnail == null) {
        break missingId;
      }

      // Reached only after all seven lookups returned non-null views; the root must be a CardView
      // or the cast throws.
      return new ViewItemOnboardingRecommendedProgramBinding((CardView) rootView,
          recommendedItemButtonJoinProgram, recommendedItemTextAvgTime,
          recommendedItemTextDaysWeek, recommendedItemTextDescription, recommendedItemTextGoal,
          recommendedItemTextLevel, recommendedItemThumbnail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
