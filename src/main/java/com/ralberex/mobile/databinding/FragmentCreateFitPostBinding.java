/*
 * Binds the fragment_create_fit_post layout. Six child views are looked up directly under the
 * root, and the view with id post_header is wrapped in an IncludeOverlayFragmentsHeaderBinding.
 * The header's inner views are therefore reached through the postHeader field rather than as
 * fields here. Both inflate methods end in bind, which throws naming the first id it cannot find.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.ui.BBcomPhotoSlider;

public final class FragmentCreateFitPostBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView addLink;

  @NonNull
  public final ImageView addPhoto;

  @NonNull
  public final ListView atMentionList;

  @NonNull
  public final EditText fitStatusText;

  @NonNull
  public final LinearLayout linkPreviewContainer;

  @NonNull
  public final BBcomPhotoSlider photoList;

  /**
   * This field is a nested binding rather than a view. It is built from whatever view bind finds
   * under post_header.
   */
  @NonNull
  public final IncludeOverlayFragmentsHeaderBinding postHeader;

  /**
   * Argument order matches the field order. addLink and addPhoto share a type, so swapping them
   * would still compile but wire the wrong view.
   */
  private FragmentCreateFitPostBinding(@NonNull RelativeLayout rootView, @NonNull ImageView addLink,
      @NonNull ImageView addPhoto, @NonNull ListView atMentionList,
      @NonNull EditText fitStatusText, @NonNull LinearLayout linkPreviewContainer,
      @NonNull BBcomPhotoSlider photoList,
      @NonNull IncludeOverlayFragmentsHeaderBinding postHeader) {
    this.rootView = rootView;
    this.addLink = addLink;
    this.addPhoto = addPhoto;
    this.atMentionList = atMentionList;
    this.fitStatusText = fitStatusText;
    this.linkPreviewContainer = linkPreviewContainer;
    this.photoList = photoList;
    this.postHeader = postHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateFitPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateFitPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done separately, so the returned
    // root is always the layout's own root. A true attachToParent with a null parent fails in
    // addView.
    View root = inflater.inflate(R.layout.fragment_create_fit_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateFitPostBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress, so the error after the block can name whichever
    // lookup broke out.
    int id;
    missingId: {
      id = R.id.add_link;
      ImageView addLink = rootView.findViewById(id);
      if (addLink == null) {
        break missingId;
      }

      id = R.id.add_photo;
      ImageView addPhoto = rootView.findViewById(id);
      if (addPhoto == null) {
        break missingId;
      }

      id = R.id.at_mention_list;
      ListView atMentionList = rootView.findViewById(id);
      if (atMentionList == null) {
        break missingId;
      }

      id = R.id.fit_status_text;
      EditText fitStatusText = rootView.findViewById(id);
      if (fitStatusText == null) {
        break missingId;
      }

      id = R.id.link_preview_container;
      LinearLayout linkPreviewContainer = rootView.findViewById(id);
      if (linkPreviewContainer == null) {
        break missingId;
      }

      id = R.id.photo_list;
      BBcomPhotoSlider photoList = rootView.findViewById(id);
      if (photoList == null) {
        break missingId;
      }

      // The header is looked up as a plain View, and any check of its inner views is left to the
      // nested bind call. A missing post_header id is reported here, like every other id.
      id = R.id.post_header;
      View postHeader = rootView.findViewById(id);
      if (postHeader == null) {
        break missingId;
      }
      IncludeOverlayFragmentsHeaderBinding binding_postHeader = IncludeOverlayFragmentsHeaderBinding.bind(postHeader);

      // Reached only when all seven ids resolve. The view given to bind must be a RelativeLayout
      // for the cast to succeed.
      return new FragmentCreateFitPostBinding((RelativeLayout) rootView, addLink, addPhoto,
          atMentionList, fitStatusText, linkPreviewContainer, photoList, binding_postHeader);
    }
    // Converts the failed id to its resource name so the exception names the layout entry instead
    // of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
