/*
 * Gives typed access to the child views of a link preview whose root is a RelativeLayout.
 * Inflation produces the tree and passes it to bind, which checks each ID in a fixed order and
 * builds an instance only when all of them resolve. The card-content binding also calls this bind
 * for its nested preview, so a layout change here affects that card too.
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

public final class IncludeLinkPreviewSmallImageBinding implements ViewBinding {
  /**
   * Root of the preview; bind casts its argument to RelativeLayout, so a root of any other class
   * fails with ClassCastException before any instance exists.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bottomBorder;

  @NonNull
  public final RelativeLayout imageBlock;

  @NonNull
  public final BBcomTextView linkDescription;

  @NonNull
  public final ImageView linkImage;

  @NonNull
  public final BBcomTextView linkSite;

  @NonNull
  public final BBcomTextView linkTitle;

  @NonNull
  public final ImageView removeButton;

  @NonNull
  public final View topBorder;

  /**
   * Private, so bind is the only way to create an instance, which keeps every field non-null.
   */
  private IncludeLinkPreviewSmallImageBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomBorder, @NonNull RelativeLayout imageBlock,
      @NonNull BBcomTextView linkDescription, @NonNull ImageView linkImage,
      @NonNull BBcomTextView linkSite, @NonNull BBcomTextView linkTitle,
      @NonNull ImageView removeButton, @NonNull View topBorder) {
    this.rootView = rootView;
    this.bottomBorder = bottomBorder;
    this.imageBlock = imageBlock;
    this.linkDescription = linkDescription;
    this.linkImage = linkImage;
    this.linkSite = linkSite;
    this.linkTitle = linkTitle;
    this.removeButton = removeButton;
    this.topBorder = topBorder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLinkPreviewSmallImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeLinkPreviewSmallImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the preview root rather than parent, and bind depends on
    // receiving that root.
    View root = inflater.inflate(R.layout.include_link_preview_small_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeLinkPreviewSmallImageBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Lookups run in alphabetical field order. If both link_image and top_border are absent, only
    // link_image is reported, because the block is left at the first null and id still holds that
    // ID.
    missingId: {
      id = R.id.bottom_border;
      // findViewById checks rootView itself and then its descendants, so a view with this ID
      // anywhere in the tree passes; when several views share the ID, the first one found is kept.
      View bottomBorder = rootView.findViewById(id);
      if (bottomBorder == null) {
        break missingId;
      }

      id = R.id.image_block;
      RelativeLayout imageBlock = rootView.findViewById(id);
      if (imageBlock == null) {
        break missingId;
      }

      id = R.id.link_description;
      BBcomTextView linkDescription = rootView.findViewById(id);
      if (linkDescription == null) {
        break missingId;
      }

      id = R.id.link_image;
      ImageView linkImage = rootView.findViewById(id);
      if (linkImage == null) {
        break missingId;
      }

      id = R.id.link_site;
      BBcomTextView linkSite = rootView.findViewById(id);
      if (linkSite == null) {
        break missingId;
      }

      id = R.id.link_title;
      BBcomTextView linkTitle = rootView.findViewById(id);
      if (linkTitle == null) {
        break missingId;
      }

      id = R.id.remove_button;
      ImageView removeButton = rootView.findViewById(id);
      if (removeButton == null) {
        break missingId;
      }

      id = R.id.top_border;
      View topBorder = rootView.findViewById(id);
      if (topBorder == null) {
        break missingId;
      }

      // The cast happens only after all eight lookups succeed, so an absent view is reported
      // before a wrong root class would be.
      return new IncludeLinkPreviewSmallImageBinding((RelativeLayout) rootView, bottomBorder,
          imageBlock, linkDescription, linkImage, linkSite, linkTitle, removeButton, topBorder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
