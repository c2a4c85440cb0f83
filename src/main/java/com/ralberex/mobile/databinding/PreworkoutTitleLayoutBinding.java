/*
 * Wraps preworkout_title_layout, a RelativeLayout holding a title label and a five-step page
 * indicator made of five labels, five indicator images and four dash views. Callers get each piece
 * as a final typed field, set once in the private constructor. inflate inflates without attaching,
 * optionally adds the root to the parent, and then calls bind, which looks up all fifteen children
 * in a fixed order and builds the binding only if none is null. The first missing child ends the
 * lookups and is reported by resource name.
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

public final class PreworkoutTitleLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * First of five label fields, one per indicator step; they are bound as BBcomTextView, so the
   * layout must use that class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final BBcomTextView page1IndicatorLabel;

  @NonNull
  public final BBcomTextView page2IndicatorLabel;

  @NonNull
  public final BBcomTextView page3IndicatorLabel;

  @NonNull
  public final BBcomTextView page4IndicatorLabel;

  @NonNull
  public final BBcomTextView page5IndicatorLabel;

  /**
   * Indicator images 1 to 5 sit alongside the dash views, which are typed only as View, so any
   * view class in the layout satisfies the dashes.
   */
  @NonNull
  public final ImageView pageIndicator1;

  /**
   * Only dashes 1 to 4 exist; pageIndicator5 has no matching dash field.
   */
  @NonNull
  public final View pageIndicator1Dash;

  @NonNull
  public final ImageView pageIndicator2;

  @NonNull
  public final View pageIndicator2Dash;

  @NonNull
  public final ImageView pageIndicator3;

  @NonNull
  public final View pageIndicator3Dash;

  @NonNull
  public final ImageView pageIndicator4;

  @NonNull
  public final View pageIndicator4Dash;

  @NonNull
  public final ImageView pageIndicator5;

  /**
   * Looked up last in bind, so a missing title is reported only when every indicator view was
   * found.
   */
  @NonNull
  public final BBcomTextView titleLabel;

  /**
   * Arguments are positional and many share a type, so swapping two ImageView or two View
   * arguments would still compile and bind the wrong views; bind is the only caller.
   */
  private PreworkoutTitleLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull BBcomTextView page1IndicatorLabel, @NonNull BBcomTextView page2IndicatorLabel,
      @NonNull BBcomTextView page3IndicatorLabel, @NonNull BBcomTextView page4IndicatorLabel,
      @NonNull BBcomTextView page5IndicatorLabel, @NonNull ImageView pageIndicator1,
      @NonNull View pageIndicator1Dash, @NonNull ImageView pageIndicator2,
      @NonNull View pageIndicator2Dash, @NonNull ImageView pageIndicator3,
      @NonNull View pageIndicator3Dash, @NonNull ImageView pageIndicator4,
      @NonNull View pageIndicator4Dash, @NonNull ImageView pageIndicator5,
      @NonNull BBcomTextView titleLabel) {
    this.rootView = rootView;
    this.page1IndicatorLabel = page1IndicatorLabel;
    this.page2IndicatorLabel = page2IndicatorLabel;
    this.page3IndicatorLabel = page3IndicatorLabel;
    this.page4IndicatorLabel = page4IndicatorLabel;
    this.page5IndicatorLabel = page5IndicatorLabel;
    this.pageIndicator1 = pageIndicator1;
    this.pageIndicator1Dash = pageIndicator1Dash;
    this.pageIndicator2 = pageIndicator2;
    this.pageIndicator2Dash = pageIndicator2Dash;
    this.pageIndicator3 = pageIndicator3;
    this.pageIndicator3Dash = pageIndicator3Dash;
    this.pageIndicator4 = pageIndicator4;
    this.pageIndicator4Dash = pageIndicator4Dash;
    this.pageIndicator5 = pageIndicator5;
    this.titleLabel = titleLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreworkoutTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreworkoutTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching is done by addView so that bind always
    // receives the inflated root itself and not the parent.
    View root = inflater.inflate(R.layout.preworkout_title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreworkoutTitleLayoutBinding bind(@NonNull View rootView) {
    // The last looked-up ID is kept so a missing view can be named in the exception.
    int id;
    // Lookups run in field order, so a layout missing several IDs reports the earliest one in this
    // list: missing both page3IndicatorLabel and titleLabel gives page3IndicatorLabel.
    missingId: {
      id = R.id.page1IndicatorLabel;
      BBcomTextView page1IndicatorLabel = rootView.findViewById(id);
      if (page1IndicatorLabel == null) {
        break missingId;
      }

      id = R.id.page2IndicatorLabel;
      BBcomTextView page2IndicatorLabel = rootView.findViewById(id);
      if (page2IndicatorLabel == null) {
        break missingId;
      }

      id = R.id.page3IndicatorLabel;
      BBcomTextView page3IndicatorLabel = rootView.findViewById(id);
      if (page3IndicatorLabel == null) {
        break missingId;
      }

      id = R.id.page4IndicatorLabel;
      BBcomTextView page4IndicatorLabel = rootView.findViewById(id);
      if (page4IndicatorLabel == null) {
        break missingId;
      }

      id = R.id.page5IndicatorLabel;
      BBcomTextView page5IndicatorLabel = rootView.findViewById(id);
      if (page5IndicatorLabel == null) {
        break missingId;
      }

      id = R.id.page_indicator_1;
      ImageView pageIndicator1 = rootView.findViewById(id);
      if (pageIndicator1 == null) {
        break missingId;
      }

      // Declared as plain View, so this lookup cannot fail on type, only when the ID is absent.
      id = R.id.page_indicator_1_dash;
      View pageIndicator1Dash = rootView.findViewById(id);
      if (pageIndicator1Dash == null) {
        break missingId;
      }

      id = R.id.page_indicator_2;
      ImageView pageIndicator2 = rootView.findViewById(id);
      if (pageIndicator2 == null) {
        break missingId;
      }

      id = R.id.page_indicator_2_dash;
      View pageIndicator2Dash = rootView.findViewById(id);
      if (pageIndicator2Dash == null) {
        break missingId;
      }

      id = R.id.page_indicator_3;
      ImageView pageIndicator3 = rootView.findViewById(id);
      if (pageIndicator3 == null) {
        break missingId;
      }

      id = R.id.page_indicator_3_dash;
      View pageIndicator3Dash = rootView.findViewById(id);
      if (pageIndicator3Dash == null) {
        break missingId;
      }

      id = R.id.page_indicator_4;
      ImageView pageIndicator4 = rootView.findViewById(id);
      if (pageIndicator4 == null) {
        break missingId;
      }

      id = R.id.page_indicator_4_dash;
      View pageIndicator4Dash = rootView.findViewById(id);
      if (pageIndicator4Dash == null) {
        break missingId;
      }

      id = R.id.page_indicator_5;
      ImageView pageIndicator5 = rootView.findViewById(id);
      if (pageIndicator5 == null) {
        break missingId;
      }

      id = R.id.titleLabel;
      BBcomTextView titleLabel = rootView.findViewById(id);
      if (titleLabel == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups return non-null; the root cast throws
      // ClassCastException for a root that is not a RelativeLayout.
      return new PreworkoutTitleLayoutBinding((RelativeLayout) rootView, page1IndicatorLabel,
          page2IndicatorLabel, page3IndicatorLabel, page4IndicatorLabel, page5IndicatorLabel,
          pageIndicator1, pageIndicator1Dash, pageIndicator2, pageIndicator2Dash, pageIndicator3,
          pageIndicator3Dash, pageIndicator4, pageIndicator4Dash, pageIndicator5, titleLabel);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
