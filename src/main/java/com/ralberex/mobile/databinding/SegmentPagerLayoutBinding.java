/*
 * Binds segment_pager_layout, a RelativeLayout-rooted screen that combines a pager, a popup
 * container, a timer mask, a tips indicator text, a bottomButtonsLayout LinearLayout and four
 * buttons. Each of the four buttons (exercise guide, notes, orm, previous stats) is exposed as a
 * RelativeLayout plus an icon ImageView, a plain View selector and a BBcomTextView label. inflate
 * builds the tree and bind resolves all twenty-one child views by id in alphabetical field order,
 * constructing the binding only if every one is found; the first missing view ends the labeled
 * block and is named in a NullPointerException.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomTextView;
import com.ralberex.overrides.ViewPager2;

public final class SegmentPagerLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * All fields are public final references fixed at construction; callers may change the views'
   * properties but cannot swap which view a field points to.
   */
  @NonNull
  public final LinearLayout bottomButtonsLayout;

  /**
   * The four button containers are RelativeLayouts; the layout must use that class for each, or
   * the implicit cast from findViewById fails with ClassCastException.
   */
  @NonNull
  public final RelativeLayout exerciseGuideButton;

  @NonNull
  public final ImageView exerciseGuideButtonIcon;

  /**
   * Typed as plain View because only the id is required; any view class in the layout satisfies
   * the lookup and the assignment.
   */
  @NonNull
  public final View exerciseGuideButtonSelector;

  @NonNull
  public final BBcomTextView exerciseGuideButtonText;

  @NonNull
  public final RelativeLayout notesButton;

  @NonNull
  public final ImageView notesButtonIcon;

  @NonNull
  public final View notesButtonSelector;

  @NonNull
  public final BBcomTextView notesButtonText;

  @NonNull
  public final RelativeLayout ormButton;

  @NonNull
  public final ImageView ormButtonIcon;

  @NonNull
  public final View ormButtonSelector;

  @NonNull
  public final BBcomTextView ormButtonText;

  /**
   * This ViewPager2 is com.ralberex.overrides.ViewPager2, not the androidx class. The layout
   * must declare that class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final FrameLayout pagerPopupContainer;

  @NonNull
  public final RelativeLayout prevStatsButton;

  @NonNull
  public final ImageView prevStatsButtonIcon;

  @NonNull
  public final View prevStatsButtonSelector;

  @NonNull
  public final BBcomTextView prevStatsButtonText;

  @NonNull
  public final FrameLayout timerMask;

  @NonNull
  public final BBcomTextView tipsIndicatorText;

  /**
   * Twenty-two parameters in the same order as the fields; several share a type (five
   * RelativeLayouts including the root, four Views, five BBcomTextViews), so swapping two of them
   * would still compile, and the call in bind must keep this order.
   */
  private SegmentPagerLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomButtonsLayout, @NonNull RelativeLayout exerciseGuideButton,
      @NonNull ImageView exerciseGuideButtonIcon, @NonNull View exerciseGuideButtonSelector,
      @NonNull BBcomTextView exerciseGuideButtonText, @NonNull RelativeLayout notesButton,
      @NonNull ImageView notesButtonIcon, @NonNull View notesButtonSelector,
      @NonNull BBcomTextView notesButtonText, @NonNull RelativeLayout ormButton,
      @NonNull ImageView ormButtonIcon, @NonNull View ormButtonSelector,
      @NonNull BBcomTextView ormButtonText, @NonNull ViewPager2 pager,
      @NonNull FrameLayout pagerPopupContainer, @NonNull RelativeLayout prevStatsButton,
      @NonNull ImageView prevStatsButtonIcon, @NonNull View prevStatsButtonSelector,
      @NonNull BBcomTextView prevStatsButtonText, @NonNull FrameLayout timerMask,
      @NonNull BBcomTextView tipsIndicatorText) {
    this.rootView = rootView;
    this.bottomButtonsLayout = bottomButtonsLayout;
    this.exerciseGuideButton = exerciseGuideButton;
    this.exerciseGuideButtonIcon = exerciseGuideButtonIcon;
    this.exerciseGuideButtonSelector = exerciseGuideButtonSelector;
    this.exerciseGuideButtonText = exerciseGuideButtonText;
    this.notesButton = notesButton;
    this.notesButtonIcon = notesButtonIcon;
    this.notesButtonSelector = notesButtonSelector;
    this.notesButtonText = notesButtonText;
    this.ormButton = ormButton;
    this.ormButtonIcon = ormButtonIcon;
    this.ormButtonSelector = ormButtonSelector;
    this.ormButtonText = ormButtonText;
    this.pager = pager;
    this.pagerPopupContainer = pagerPopupContainer;
    this.prevStatsButton = prevStatsButton;
    this.prevStatsButtonIcon = prevStatsButtonIcon;
    this.prevStatsButtonSelector = prevStatsButtonSelector;
    this.prevStatsButtonText = prevStatsButtonText;
    this.timerMask = timerMask;
    this.tipsIndicatorText = tipsIndicatorText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout cast in bind, the same object that inflate adds to the parent
    // when attaching.
    return rootView;
  }

  @NonNull
  public static SegmentPagerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form yields a detached root with no parent LayoutParams; the caller must
    // add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SegmentPagerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for LayoutParams; returning bind(root) rather than relying
    // on the inflater to attach keeps the binding tied to the layout's own root.
    View root = inflater.inflate(R.layout.segment_pager_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SegmentPagerLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      // Lookups stop at the first null, so the order below decides which id a layout with several
      // missing views reports; for example one lacking both notes_button_icon and timer_mask
      // reports notes_button_icon.
      id = R.id.bottom_buttons_layout;
      LinearLayout bottomButtonsLayout = rootView.findViewById(id);
      if (bottomButtonsLayout == null) {
        break missingId;
      }

      id = R.id.exercise_guide_button;
      RelativeLayout exerciseGuideButton = rootView.findViewById(id);
      if (exerciseGuideButton == null) {
        break missingId;
      }

      id = R.id.exercise_guide_button_icon;
      ImageView exerciseGuideButtonIcon = rootView.findViewById(id);
      if (exerciseGuideButtonIcon == null) {
        break missingId;
      }

      id = R.id.exercise_guide_button_selector;
      // Selector views are fetched as View, so unlike the neighboring lookups they cannot fail
      // with ClassCastException, only with the missing-view exception.
      View exerciseGuideButtonSelector = rootView.findViewById(id);
      if (exerciseGuideButtonSelector == null) {
        break missingId;
      }

      id = R.id.exercise_guide_button_text;
      BBcomTextView exerciseGuideButtonText = rootView.findViewById(id);
      if (exerciseGuideButtonText == null) {
        break missingId;
      }

      id = R.id.notes_button;
      RelativeLayout notesButton = rootView.findViewById(id);
      if (notesButton == null) {
        break missingId;
      }

      id = R.id.notes_button_icon;
      ImageView notesButtonIcon = rootView.findViewById(id);
      if (notesButtonIcon == null) {
        break missingId;
      }

      id = R.id.notes_button_selector;
      View notesButtonSelector = rootView.findViewById(id);
      if (notesButtonSelector == null) {
        break missingId;
      }

      id = R.id.notes_button_text;
      BBcomTextView notesButtonText = rootView.findViewById(id);
      if (notesButtonText == null) {
        break missingId;
      }

      id = R.id.orm_button;
      RelativeLayout ormButton = rootView.findViewById(id);
      if (ormButton == null) {
        break missingId;
      }

      id = R.id.orm_button_icon;
      ImageView ormButtonIcon = rootView.findViewById(id);
      if (ormButtonIcon == null) {
        break missingId;
      }

      id = R.id.orm_button_selector;
      View ormButtonSelector = rootView.findViewById(id);
      if (ormButtonSelector == null) {
        break missingId;
      }

      id = R.id.orm_button_text;
      BBcomTextView ormButtonText = rootView.findViewById(id);
      if (ormButtonText == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      // pager_popup_container is resolved independently of pager, so its place in the hierarchy
      // does not matter to bind, only that some view in the tree carries the id.
      id = R.id.pager_popup_container;
      FrameLayout pagerPopupContainer = rootView.findViewById(id);
      if (pagerPopupContainer == null) {
        break missingId;
      }

      id = R.id.prev_stats_button;
      RelativeLayout prevStatsButton = rootView.findViewById(id);
      if (prevStatsButton == null) {
        break missingId;
      }

      id = R.id.prev_stats_button_icon;
      ImageView prevStatsButtonIcon = rootView.findViewById(id);
      if (prevStatsButtonIcon == null) {
        break missingId;
      }

      id = R.id.prev_stats_button_selector;
      View prevStatsButtonSelector = rootView.findViewById(id);
      if (prevStatsButtonSelector == null) {
        break missingId;
      }

      id = R.id.prev_stats_button_text;
      BBcomTextView prevStatsButtonText = rootView.findViewById(id);
      if (prevStatsButtonText == null) {
        break missingId;
      }

      id = R.id.timer_mask;
      FrameLayout timerMask = rootView.findViewById(id);
      if (timerMask == null) {
        break missingId;
      }

      id = R.id.tips_indicator_text;
      BBcomTextView tipsIndicatorText = rootView.findViewById(id);
      if (tipsIndicatorText == null) {
        break missingId;
      }

      // Arguments follow the constructor's order exactly; the root is cast to RelativeLayout last,
      // after all twenty-one lookups, so a wrong root type is only detected once every child has
      // been found.
      return new SegmentPagerLayoutBinding((RelativeLayout) rootView, bottomButtonsLayout,
          exerciseGuideButton, exerciseGuideButtonIcon, exerciseGuideButtonSelector,
          exerciseGuideButtonText, notesButton, notesButtonIcon, notesButtonSelector,
          notesButtonText, ormButton, ormButtonIcon, ormButtonSelector, ormButtonText, pager,
          pagerPopupContainer, prevStatsButton, prevStatsButtonIcon, prevStatsButtonSelector,
          prevStatsButtonText, timerMask, tipsIndicatorText);
    }
    // With twenty-one checks this message is the only clue to which view is absent; for example a
    // layout without tips_indicator_text ends up here with id set to R.id.tips_indicator_text
    // after twenty successful lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
