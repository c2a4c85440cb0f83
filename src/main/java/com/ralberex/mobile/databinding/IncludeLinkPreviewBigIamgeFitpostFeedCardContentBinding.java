/*
 * Binds the layout include_link_preview_big_iamge_fitpost_feed_card_content, a LinearLayout with a
 * description text and an embedded link preview. The preview is not exposed as a raw view.
 * Instead, bind passes the view found under link_preview to
 * IncludeLinkPreviewBigImageNoRemoveButtonBinding.bind and stores the nested binding, so callers
 * reach its title, image and site fields through linkPreview. inflate creates the layout detached,
 * may attach it, and then calls bind.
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
import com.ralberex.mobile.controls.ViewMoreTextView;

public final class IncludeLinkPreviewBigIamgeFitpostFeedCardContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewMoreTextView descriptionTextView;

  /**
   * This field holds a nested binding rather than a view; its getRoot() is the view found under
   * link_preview.
   */
  @NonNull
  public final IncludeLinkPreviewBigImageNoRemoveButtonBinding linkPreview;

  private IncludeLinkPreviewBigIamgeFitpostFeedCardContentBinding(@NonNull LinearLayout rootView,
      @NonNull ViewMoreTextView descriptionTextView,
      @NonNull IncludeLinkPreviewBigImageNoRemoveButtonBinding linkPreview) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.linkPreview = linkPreview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLinkPreviewBigIamgeFitpostFeedCardContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeLinkPreviewBigIamgeFitpostFeedCardContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns this layout's LinearLayout root, so both lookups in bind search
    // from it.
    View root = inflater.inflate(R.layout.include_link_preview_big_iamge_fitpost_feed_card_content, parent, false);
    // Passing true requires a non-null parent, because addView is called directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeLinkPreviewBigIamgeFitpostFeedCardContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.description_text_view;
      ViewMoreTextView descriptionTextView = rootView.findViewById(id);
      if (descriptionTextView == null) {
        break missingId;
      }

      // The outer lookup only checks that link_preview exists; the preview's own children are
      // checked by the nested bind.
      id = R.id.link_preview;
      View linkPreview = rootView.findViewById(id);
      if (linkPreview == null) {
        break missingId;
      }
      // The nested bind runs its own checks and throws its own NullPointerException naming a
      // missing child, such as link_title. That error comes from here, not from the handler at the
      // end of this method.
      IncludeLinkPreviewBigImageNoRemoveButtonBinding binding_linkPreview = IncludeLinkPreviewBigImageNoRemoveButtonBinding.bind(linkPreview);

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new IncludeLinkPreviewBigIamgeFitpostFeedCardContentBinding((LinearLayout) rootView,
          descriptionTextView, binding_linkPreview);
    }
    // This handler is reached only when description_text_view or link_preview is missing, and id
    // names whichever failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
