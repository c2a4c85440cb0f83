/*
 * Binds the layout include_link_preview_big_image_no_remove_button, a RelativeLayout with top and
 * bottom borders, a link image and site, title and description texts, but no remove button. bind
 * looks up the six children by ID in order inside a labeled block. The first miss leaves the
 * block, and its resource name goes into a NullPointerException. Besides being inflated directly,
 * this binding is also created from a view found inside the fitpost feed card content layout, so
 * any error from it surfaces through that outer bind.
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

public final class IncludeLinkPreviewBigImageNoRemoveButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * bottomBorder and topBorder are plain Views, so only View methods are available on them.
   */
  @NonNull
  public final View bottomBorder;

  @NonNull
  public final BBcomTextView linkDescription;

  @NonNull
  public final ImageView linkImage;

  @NonNull
  public final BBcomTextView linkSite;

  @NonNull
  public final BBcomTextView linkTitle;

  @NonNull
  public final View topBorder;

  private IncludeLinkPreviewBigImageNoRemoveButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomBorder, @NonNull BBcomTextView linkDescription,
      @NonNull ImageView linkImage, @NonNull BBcomTextView linkSite,
      @NonNull BBcomTextView linkTitle, @NonNull View topBorder) {
    this.rootView = rootView;
    this.bottomBorder = bottomBorder;
    this.linkDescription = linkDescription;
    this.linkImage = linkImage;
    this.linkSite = linkSite;
    this.linkTitle = linkTitle;
    this.topBorder = topBorder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLinkPreviewBigImageNoRemoveButtonBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeLinkPreviewBigImageNoRemoveButtonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, inflate returns the preview root rather than parent, so bind
    // searches the preview's own tree.
    View root = inflater.inflate(R.layout.include_link_preview_big_image_no_remove_button, parent, false);
    // parent must be non-null if attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * When called from the fitpost card binding, rootView is the view under link_preview there, and
   * it must also be a RelativeLayout holding all six children.
   */
  @NonNull
  public static IncludeLinkPreviewBigImageNoRemoveButtonBinding bind(@NonNull View rootView) {
    int id;
    // The block returns on success. Any null lookup exits it with id naming that child, for
    // example link_image if the image is absent.
    missingId: {
      id = R.id.bottom_border;
      View bottomBorder = rootView.findViewById(id);
      if (bottomBorder == null) {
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

      id = R.id.top_border;
      View topBorder = rootView.findViewById(id);
      if (topBorder == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; another root type throws ClassCastException.
      return new IncludeLinkPreviewBigImageNoRemoveButtonBinding((RelativeLayout) rootView,
          bottomBorder, linkDescription, linkImage, linkSite, linkTitle, topBorder);
    }
    // getResourceName turns the failing ID into a readable name, for example one ending in
    // id/top_border, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
