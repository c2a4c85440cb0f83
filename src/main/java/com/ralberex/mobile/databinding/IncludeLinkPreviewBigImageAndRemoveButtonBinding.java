/*
 * Binds the layout include_link_preview_big_image_and_remove_button, a RelativeLayout with top and
 * bottom borders, an image container, a link image, three text views (site, title, description)
 * and a remove button. bind looks up all eight children by ID in a fixed order inside a labeled
 * block. The first one missing leaves the block with id set to it, and that ID becomes the
 * NullPointerException message. inflate creates the layout detached, may add it to parent, and
 * then calls bind.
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

public final class IncludeLinkPreviewBigImageAndRemoveButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * bottomBorder and topBorder are typed as plain Views, so only View methods are available on
   * them.
   */
  @NonNull
  public final View bottomBorder;

  /**
   * The image container here is a FrameLayout; in the friend card binding a different layout uses
   * the same image_container ID for a RelativeLayout, so the type depends on the layout being
   * bound.
   */
  @NonNull
  public final FrameLayout imageContainer;

  @NonNull
  public final BBcomTextView linkDescription;

  @NonNull
  public final ImageView linkImage;

  @NonNull
  public final BBcomTextView linkSite;

  @NonNull
  public final BBcomTextView linkTitle;

  /**
   * removeButton is an ImageView; the no-remove-button variant has no such field.
   */
  @NonNull
  public final ImageView removeButton;

  @NonNull
  public final View topBorder;

  private IncludeLinkPreviewBigImageAndRemoveButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomBorder, @NonNull FrameLayout imageContainer,
      @NonNull BBcomTextView linkDescription, @NonNull ImageView linkImage,
      @NonNull BBcomTextView linkSite, @NonNull BBcomTextView linkTitle,
      @NonNull ImageView removeButton, @NonNull View topBorder) {
    this.rootView = rootView;
    this.bottomBorder = bottomBorder;
    this.imageContainer = imageContainer;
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
  public static IncludeLinkPreviewBigImageAndRemoveButtonBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeLinkPreviewBigImageAndRemoveButtonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, inflate returns the preview's RelativeLayout root instead of
    // parent, which bind needs for its lookups.
    View root = inflater.inflate(R.layout.include_link_preview_big_image_and_remove_button, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeLinkPreviewBigImageAndRemoveButtonBinding bind(@NonNull View rootView) {
    // This tracks the ID being searched, so after any break it identifies the child that was not
    // found.
    int id;
    // Lookups run in the order listed, so if both link_site and top_border are absent, the error
    // reports link_site, the first miss.
    missingId: {
      id = R.id.bottom_border;
      View bottomBorder = rootView.findViewById(id);
      if (bottomBorder == null) {
        break missingId;
      }

      id = R.id.image_container;
      FrameLayout imageContainer = rootView.findViewById(id);
      if (imageContainer == null) {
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

      // Reached only when all eight children exist; the root must be a RelativeLayout or this cast
      // throws ClassCastException.
      return new IncludeLinkPreviewBigImageAndRemoveButtonBinding((RelativeLayout) rootView,
          bottomBorder, imageContainer, linkDescription, linkImage, linkSite, linkTitle,
          removeButton, topBorder);
    }
    // The ID resolves to a package-qualified name, for example one ending in id/remove_button,
    // making the thrown message identify the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
