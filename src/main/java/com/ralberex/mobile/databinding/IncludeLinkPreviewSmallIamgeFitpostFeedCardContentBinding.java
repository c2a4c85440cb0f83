/*
 * Wraps a card body whose root is a LinearLayout, giving callers typed fields for its description
 * text view and a nested link-preview block so they need no repeated lookups. Both inflate
 * overloads build the view tree and pass it to bind. bind looks up each required child, binds the
 * nested block with that block's own binding class, and only then calls the private constructor,
 * so every instance holds non-null references.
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

public final class IncludeLinkPreviewSmallIamgeFitpostFeedCardContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewMoreTextView descriptionTextView;

  /**
   * Holds a second binding object rather than a view; that object's getRoot is the view found
   * under the link_preview ID.
   */
  @NonNull
  public final IncludeLinkPreviewSmallImageBinding linkPreview;

  private IncludeLinkPreviewSmallIamgeFitpostFeedCardContentBinding(@NonNull LinearLayout rootView,
      @NonNull ViewMoreTextView descriptionTextView,
      @NonNull IncludeLinkPreviewSmallImageBinding linkPreview) {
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
  public static IncludeLinkPreviewSmallIamgeFitpostFeedCardContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeLinkPreviewSmallIamgeFitpostFeedCardContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from parent
    // while still returning the inflated root itself, which bind must receive to cast it;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.include_link_preview_small_iamge_fitpost_feed_card_content, parent, false);
    // A true flag requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeLinkPreviewSmallIamgeFitpostFeedCardContentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.description_text_view;
      ViewMoreTextView descriptionTextView = rootView.findViewById(id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.link_preview;
      View linkPreview = rootView.findViewById(id);
      if (linkPreview == null) {
        break missingId;
      }
      // If a view is absent inside the nested block, this call throws with that inner ID instead
      // of one of the two IDs checked here.
      IncludeLinkPreviewSmallImageBinding binding_linkPreview = IncludeLinkPreviewSmallImageBinding.bind(linkPreview);

      return new IncludeLinkPreviewSmallIamgeFitpostFeedCardContentBinding((LinearLayout) rootView,
          descriptionTextView, binding_linkPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
