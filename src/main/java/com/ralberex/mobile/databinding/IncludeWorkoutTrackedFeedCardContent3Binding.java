/*
 * Gives typed access to the sixteen child views of the include_workout_tracked_feed_card_content3
 * layout under a RelativeLayout root: two images, two plain views, eleven BBcomTextView instances
 * and two containers of different layout types. Either inflate overload inflates the layout and
 * hands the result to bind; bind can also wrap a tree inflated elsewhere. bind resolves the IDs in
 * the same order as the fields, from bbcom_logo to workout_title, and either returns a binding
 * with every reference non-null or throws naming the first missing ID. The fields are final, so a
 * binding keeps the views it was built with.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomTextView;

public final class IncludeWorkoutTrackedFeedCardContent3Binding implements ViewBinding {
  /**
   * The view passed to bind, cast to RelativeLayout; getRoot returns it directly.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bbcomLogo;

  /**
   * Bound as a plain View, so the layout may declare bottom_border with any view class; the same
   * holds for topBorder.
   */
  @NonNull
  public final View bottomBorder;

  @NonNull
  public final BBcomTextView customStamp;

  @NonNull
  public final BBcomTextView description;

  /**
   * Declared as FrameLayout while statsContainer is a RelativeLayout; each lookup in bind casts to
   * its own type, so changing either container's class in the layout means changing its field type
   * here too.
   */
  @NonNull
  public final FrameLayout mediaStatsContainer;

  @NonNull
  public final BBcomTextView musclesWorked;

  @NonNull
  public final RelativeLayout statsContainer;

  @NonNull
  public final View topBorder;

  @NonNull
  public final ImageView workoutImage;

  /**
   * The stat name and value fields come in pairs by name; each is looked up separately, so a
   * layout missing only one of a pair still fails bind.
   */
  @NonNull
  public final BBcomTextView workoutStat1Name;

  @NonNull
  public final BBcomTextView workoutStat1Value;

  @NonNull
  public final BBcomTextView workoutStat2Name;

  @NonNull
  public final BBcomTextView workoutStat2Value;

  @NonNull
  public final BBcomTextView workoutTimeName;

  @NonNull
  public final BBcomTextView workoutTimeValue;

  @NonNull
  public final BBcomTextView workoutTitle;

  /**
   * Seventeen parameters in field order; most share the BBcomTextView type, so swapping two of
   * them would compile yet point the fields at the wrong views.
   */
  private IncludeWorkoutTrackedFeedCardContent3Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView bbcomLogo, @NonNull View bottomBorder, @NonNull BBcomTextView customStamp,
      @NonNull BBcomTextView description, @NonNull FrameLayout mediaStatsContainer,
      @NonNull BBcomTextView musclesWorked, @NonNull RelativeLayout statsContainer,
      @NonNull View topBorder, @NonNull ImageView workoutImage,
      @NonNull BBcomTextView workoutStat1Name, @NonNull BBcomTextView workoutStat1Value,
      @NonNull BBcomTextView workoutStat2Name, @NonNull BBcomTextView workoutStat2Value,
      @NonNull BBcomTextView workoutTimeName, @NonNull BBcomTextView workoutTimeValue,
      @NonNull BBcomTextView workoutTitle) {
    this.rootView = rootView;
    this.bbcomLogo = bbcomLogo;
    this.bottomBorder = bottomBorder;
    this.customStamp = customStamp;
    this.description = description;
    this.mediaStatsContainer = mediaStatsContainer;
    this.musclesWorked = musclesWorked;
    this.statsContainer = statsContainer;
    this.topBorder = topBorder;
    this.workoutImage = workoutImage;
    this.workoutStat1Name = workoutStat1Name;
    this.workoutStat1Value = workoutStat1Value;
    this.workoutStat2Name = workoutStat2Name;
    this.workoutStat2Value = workoutStat2Value;
    this.workoutTimeName = workoutTimeName;
    this.workoutTimeValue = workoutTimeValue;
    this.workoutTitle = workoutTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeWorkoutTrackedFeedCardContent3Binding inflate(
      @NonNull LayoutInflater inflater) {
    // Without a parent the inflater builds no layout params for the root, so its layout_
    // attributes have no effect until the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeWorkoutTrackedFeedCardContent3Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not told to attach, so the view returned is the layout's own root, which
    // bind needs for its RelativeLayout cast; addView then attaches it only on request.
    View root = inflater.inflate(R.layout.include_workout_tracked_feed_card_content3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeWorkoutTrackedFeedCardContent3Binding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching; a break leaves that value in place.
    // Example: the first six IDs are found and stats_container is not, so the error names
    // stats_container and the nine later lookups never run.
    missingId: {
      id = R.id.bbcom_logo;
      ImageView bbcomLogo = (ImageView) rootView.findViewById(id);
      if (bbcomLogo == null) {
        break missingId;
      }

      id = R.id.bottom_border;
      View bottomBorder = rootView.findViewById(id);
      if (bottomBorder == null) {
        break missingId;
      }

      id = R.id.custom_stamp;
      BBcomTextView customStamp = (BBcomTextView) rootView.findViewById(id);
      if (customStamp == null) {
        break missingId;
      }

      id = R.id.description;
      BBcomTextView description = (BBcomTextView) rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.media_stats_container;
      // The cast requires the layout to declare media_stats_container as a FrameLayout; another
      // class fails with ClassCastException rather than the missing-ID path.
      FrameLayout mediaStatsContainer = (FrameLayout) rootView.findViewById(id);
      if (mediaStatsContainer == null) {
        break missingId;
      }

      id = R.id.muscles_worked;
      BBcomTextView musclesWorked = (BBcomTextView) rootView.findViewById(id);
      if (musclesWorked == null) {
        break missingId;
      }

      id = R.id.stats_container;
      // Cast to RelativeLayout, unlike mediaStatsContainer above, so the two containers cannot
      // swap layout types without code changes here.
      RelativeLayout statsContainer = (RelativeLayout) rootView.findViewById(id);
      if (statsContainer == null) {
        break missingId;
      }

      id = R.id.top_border;
      View topBorder = rootView.findViewById(id);
      if (topBorder == null) {
        break missingId;
      }

      id = R.id.workout_image;
      ImageView workoutImage = (ImageView) rootView.findViewById(id);
      if (workoutImage == null) {
        break missingId;
      }

      id = R.id.workout_stat1_name;
      BBcomTextView workoutStat1Name = (BBcomTextView) rootView.findViewById(id);
      if (workoutStat1Name == null) {
        break missingId;
      }

      id = R.id.workout_stat1_value;
      BBcomTextView workoutStat1Value = (BBcomTextView) rootView.findViewById(id);
      if (workoutStat1Value == null) {
        break missingId;
      }

      id = R.id.workout_stat2_name;
      BBcomTextView workoutStat2Name = (BBcomTextView) rootView.findViewById(id);
      if (workoutStat2Name == null) {
        break missingId;
      }

      id = R.id.workout_stat2_value;
      BBcomTextView workoutStat2Value = (BBcomTextView) rootView.findViewById(id);
      if (workoutStat2Value == null) {
        break missingId;
      }

      id = R.id.workout_time_name;
      BBcomTextView workoutTimeName = (BBcomTextView) rootView.findViewById(id);
      if (workoutTimeName == null) {
        break missingId;
      }

      id = R.id.workout_time_value;
      BBcomTextView workoutTimeValue = (BBcomTextView) rootView.findViewById(id);
      if (workoutTimeValue == null) {
        break missingId;
      }

      id = R.id.workout_title;
      BBcomTextView workoutTitle = (BBcomTextView) rootView.findViewById(id);
      if (workoutTitle == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups return non-null; the root cast still throws if the
      // view given to bind is not a RelativeLayout.
      return new IncludeWorkoutTrackedFeedCardContent3Binding((RelativeLayout) rootView, bbcomLogo,
          bottomBorder, customStamp, description, mediaStatsContainer, musclesWorked,
          statsContainer, topBorder, workoutImage, workoutStat1Name, workoutStat1Value,
          workoutStat2Name, workoutStat2Value, workoutTimeName, workoutTimeValue, workoutTitle);
    }
    // Converts the last ID tried into its full resource name for the message; the thrown type is
    // NullPointerException although the cause is a layout mismatch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
