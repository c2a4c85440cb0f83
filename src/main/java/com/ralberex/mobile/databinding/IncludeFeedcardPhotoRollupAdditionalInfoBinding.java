/*
 * Gives typed access to the two text views of the include_feedcard_photo_rollup_additional_info
 * layout. inflate creates the layout and passes its root to bind. bind finds the line-one and
 * line-two views by id, in that order, and returns the binding, or throws a NullPointerException
 * with the first missing view's resource name.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomTextView;

public final class IncludeFeedcardPhotoRollupAdditionalInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BBcomTextView feedCardPhotoRollupExtraTextLineOne;

  @NonNull
  public final BBcomTextView feedCardPhotoRollupExtraTextLineTwo;

  private IncludeFeedcardPhotoRollupAdditionalInfoBinding(@NonNull LinearLayout rootView,
      @NonNull BBcomTextView feedCardPhotoRollupExtraTextLineOne,
      @NonNull BBcomTextView feedCardPhotoRollupExtraTextLineTwo) {
    this.rootView = rootView;
    this.feedCardPhotoRollupExtraTextLineOne = feedCardPhotoRollupExtraTextLineOne;
    this.feedCardPhotoRollupExtraTextLineTwo = feedCardPhotoRollupExtraTextLineTwo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is left detached.
   */
  @NonNull
  public static IncludeFeedcardPhotoRollupAdditionalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeFeedcardPhotoRollupAdditionalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so this returns the inflated root that bind expects; with
    // attachToParent true, parent must be non-null for addView below.
    View root = inflater.inflate(R.layout.include_feedcard_photo_rollup_additional_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeFeedcardPhotoRollupAdditionalInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      // id is updated before each lookup, so if line one is missing the error names it and line
      // two is never searched.
      id = R.id.feed_card_photo_rollup_extra_text_line_one;
      BBcomTextView feedCardPhotoRollupExtraTextLineOne = rootView.findViewById(id);
      if (feedCardPhotoRollupExtraTextLineOne == null) {
        break missingId;
      }

      id = R.id.feed_card_photo_rollup_extra_text_line_two;
      BBcomTextView feedCardPhotoRollupExtraTextLineTwo = rootView.findViewById(id);
      if (feedCardPhotoRollupExtraTextLineTwo == null) {
        break missingId;
      }

      // Both children are known to be present here; the root itself must be a LinearLayout or the
      // cast throws.
      return new IncludeFeedcardPhotoRollupAdditionalInfoBinding((LinearLayout) rootView,
          feedCardPhotoRollupExtraTextLineOne, feedCardPhotoRollupExtraTextLineTwo);
    }
    // getResourceName gives the readable name of the id that caused the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
