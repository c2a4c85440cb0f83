/*
 * Binds a photo feed card body whose root is a LinearLayout, exposing its description, photo and
 * title views. Inflation hands the new tree to bind, which checks the three IDs in order and calls
 * the private constructor only when all three resolve.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomTextView;
import com.ralberex.mobile.controls.ViewMoreTextView;

public final class IncludePhotoFeedCardContentBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts its argument to LinearLayout, so a root of another class
   * throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewMoreTextView descriptionTextView;

  @NonNull
  public final ImageView photoView;

  @NonNull
  public final BBcomTextView titleTextView;

  /**
   * Private, so bind is the only way to create an instance, which keeps all three fields non-null.
   */
  private IncludePhotoFeedCardContentBinding(@NonNull LinearLayout rootView,
      @NonNull ViewMoreTextView descriptionTextView, @NonNull ImageView photoView,
      @NonNull BBcomTextView titleTextView) {
    this.rootView = rootView;
    this.descriptionTextView = descriptionTextView;
    this.photoView = photoView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludePhotoFeedCardContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludePhotoFeedCardContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the card root rather than parent, and bind must receive
    // that root.
    View root = inflater.inflate(R.layout.include_photo_feed_card_content, parent, false);
    // A true flag requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludePhotoFeedCardContentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      // This ID also appears in the link-preview card layout, but each bind searches only below
      // its own root, so the two do not interfere.
      id = R.id.description_text_view;
      ViewMoreTextView descriptionTextView = rootView.findViewById(id);
      if (descriptionTextView == null) {
        break missingId;
      }

      id = R.id.photo_view;
      ImageView photoView = rootView.findViewById(id);
      if (photoView == null) {
        break missingId;
      }

      // Checked last; if photo_view is also absent, only photo_view is reported.
      id = R.id.title_text_view;
      BBcomTextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only when the description, photo and title views have all been found.
      return new IncludePhotoFeedCardContentBinding((LinearLayout) rootView, descriptionTextView,
          photoView, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
