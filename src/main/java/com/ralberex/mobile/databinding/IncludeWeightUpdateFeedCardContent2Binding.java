/*
 * Collects the eleven child views of the include_weight_update_feed_card_content2 layout under its
 * LinearLayout root: an image, nine text views and two RelativeLayout containers. Both inflate
 * overloads inflate the layout and pass the result to bind, which can also be called on a tree
 * inflated elsewhere. bind resolves the IDs in the same order as the fields, from curve to
 * old_value_container, and the first null result aborts with an exception naming that ID. bind
 * only reads the tree and changes no view; building the binding gives callers fixed references
 * they can fill in later.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomTextView;
import com.ralberex.mobile.controls.ViewMoreTextView;

public final class IncludeWeightUpdateFeedCardContent2Binding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout; getRoot returns it without any further lookup.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView curve;

  @NonNull
  public final BBcomTextView deltaValue;

  /**
   * Typed as ViewMoreTextView, unlike the BBcomTextView fields around it, so the lookup in bind
   * casts to that class.
   */
  @NonNull
  public final ViewMoreTextView feedCardFitStatusText;

  @NonNull
  public final BBcomTextView highValue;

  @NonNull
  public final BBcomTextView lowValue;

  @NonNull
  public final BBcomTextView newText;

  @NonNull
  public final BBcomTextView newValue;

  /**
   * Bound as a RelativeLayout, so the layout must declare new_value_container with that type or a
   * subclass; the same rule holds for oldValueContainer.
   */
  @NonNull
  public final RelativeLayout newValueContainer;

  @NonNull
  public final BBcomTextView oldText;

  @NonNull
  public final BBcomTextView oldValue;

  @NonNull
  public final RelativeLayout oldValueContainer;

  /**
   * Parameters follow the field order exactly; since nine share a text view type, swapping two
   * arguments here would still compile but bind the wrong views.
   */
  private IncludeWeightUpdateFeedCardContent2Binding(@NonNull LinearLayout rootView,
      @NonNull ImageView curve, @NonNull BBcomTextView deltaValue,
      @NonNull ViewMoreTextView feedCardFitStatusText, @NonNull BBcomTextView highValue,
      @NonNull BBcomTextView lowValue, @NonNull BBcomTextView newText,
      @NonNull BBcomTextView newValue, @NonNull RelativeLayout newValueContainer,
      @NonNull BBcomTextView oldText, @NonNull BBcomTextView oldValue,
      @NonNull RelativeLayout oldValueContainer) {
    this.rootView = rootView;
    this.curve = curve;
    this.deltaValue = deltaValue;
    this.feedCardFitStatusText = feedCardFitStatusText;
    this.highValue = highValue;
    this.lowValue = lowValue;
    this.newText = newText;
    this.newValue = newValue;
    this.newValueContainer = newValueContainer;
    this.oldText = oldText;
    this.oldValue = oldValue;
    this.oldValueContainer = oldValueContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeWeightUpdateFeedCardContent2Binding inflate(
      @NonNull LayoutInflater inflater) {
    // Passing no parent means the root's layout_ attributes get no params from a container;
    // callers that need them should use the three-argument overload with a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeWeightUpdateFeedCardContent2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so the returned view is the layout's own root; addView
    // below attaches it only on request and needs a non-null parent then.
    View root = inflater.inflate(R.layout.include_weight_update_feed_card_content2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeWeightUpdateFeedCardContent2Binding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id; a break leaves that value in place. Example: curve,
    // delta_value and feed_card_fit_status_text are found, high_value is not, so the error names
    // high_value and the seven later lookups never run.
    missingId: {
      id = R.id.curve;
      ImageView curve = (ImageView) rootView.findViewById(id);
      if (curve == null) {
        break missingId;
      }

      id = R.id.delta_value;
      BBcomTextView deltaValue = (BBcomTextView) rootView.findViewById(id);
      if (deltaValue == null) {
        break missingId;
      }

      id = R.id.feed_card_fit_status_text;
      // A view with this ID that is not a ViewMoreTextView fails with ClassCastException here, not
      // with the missing-ID exception below.
      ViewMoreTextView feedCardFitStatusText = (ViewMoreTextView) rootView.findViewById(id);
      if (feedCardFitStatusText == null) {
        break missingId;
      }

      id = R.id.high_value;
      BBcomTextView highValue = (BBcomTextView) rootView.findViewById(id);
      if (highValue == null) {
        break missingId;
      }

      id = R.id.low_value;
      BBcomTextView lowValue = (BBcomTextView) rootView.findViewById(id);
      if (lowValue == null) {
        break missingId;
      }

      id = R.id.new_text;
      BBcomTextView newText = (BBcomTextView) rootView.findViewById(id);
      if (newText == null) {
        break missingId;
      }

      id = R.id.new_value;
      BBcomTextView newValue = (BBcomTextView) rootView.findViewById(id);
      if (newValue == null) {
        break missingId;
      }

      id = R.id.new_value_container;
      RelativeLayout newValueContainer = (RelativeLayout) rootView.findViewById(id);
      if (newValueContainer == null) {
        break missingId;
      }

      id = R.id.old_text;
      BBcomTextView oldText = (BBcomTextView) rootView.findViewById(id);
      if (oldText == null) {
        break missingId;
      }

      id = R.id.old_value;
      BBcomTextView oldValue = (BBcomTextView) rootView.findViewById(id);
      if (oldValue == null) {
        break missingId;
      }

      id = R.id.old_value_container;
      RelativeLayout oldValueContainer = (RelativeLayout) rootView.findViewById(id);
      if (oldValueContainer == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the root cast throws if the view given to
      // bind is not a LinearLayout.
      return new IncludeWeightUpdateFeedCardContent2Binding((LinearLayout) rootView, curve,
          deltaValue, feedCardFitStatusText, highValue, lowValue, newText, newValue,
          newValueContainer, oldText, oldValue, oldValueContainer);
    }
    // Turns the numeric ID into its readable resource name for the message; the thrown type is
    // NullPointerException even though the cause is a layout without that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
