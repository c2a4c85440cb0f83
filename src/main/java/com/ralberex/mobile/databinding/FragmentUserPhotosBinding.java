/*
 * Binds the user photos layout: an error container, gallery and progress selectors each with a
 * count text, a photo grid, and a header with an add button and its divider. All nine views, plus
 * the LinearLayout root, are found once in bind and kept as final fields. Both inflate overloads
 * lead to bind. A missing required id makes bind throw a NullPointerException carrying that id's
 * resource name instead of returning a partial binding.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomTextView;

public final class FragmentUserPhotosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout errorContainer;

  @NonNull
  public final BBcomTextView galleryPhotoCount;

  @NonNull
  public final LinearLayout galleryPhotosSelector;

  @NonNull
  public final GridView photoGrid;

  @NonNull
  public final BBcomTextView progressPhotoCount;

  @NonNull
  public final LinearLayout progressPhotosSelector;

  @NonNull
  public final BBcomTextView userPhotosHeader;

  @NonNull
  public final BBcomTextView userPhotosHeaderAddButton;

  /**
   * Typed as plain View, so any widget class carrying the divider id satisfies the lookup. The
   * other fields need their exact class.
   */
  @NonNull
  public final View userPhotosHeaderAddButtonDivider;

  /**
   * Only bind calls this, after checking all nine children, so no field is ever null.
   */
  private FragmentUserPhotosBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout errorContainer, @NonNull BBcomTextView galleryPhotoCount,
      @NonNull LinearLayout galleryPhotosSelector, @NonNull GridView photoGrid,
      @NonNull BBcomTextView progressPhotoCount, @NonNull LinearLayout progressPhotosSelector,
      @NonNull BBcomTextView userPhotosHeader, @NonNull BBcomTextView userPhotosHeaderAddButton,
      @NonNull View userPhotosHeaderAddButtonDivider) {
    this.rootView = rootView;
    this.errorContainer = errorContainer;
    this.galleryPhotoCount = galleryPhotoCount;
    this.galleryPhotosSelector = galleryPhotosSelector;
    this.photoGrid = photoGrid;
    this.progressPhotoCount = progressPhotoCount;
    this.progressPhotosSelector = progressPhotosSelector;
    this.userPhotosHeader = userPhotosHeader;
    this.userPhotosHeaderAddButton = userPhotosHeaderAddButton;
    this.userPhotosHeaderAddButtonDivider = userPhotosHeaderAddButtonDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserPhotosBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root has no parent-derived layout params and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but not attaching, then calling addView, yields the same root view
    // in both cases. With attachToParent true and a null parent, addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_user_photos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserPhotosBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in field order and the first null wins. For example, if photo_grid and
    // user_photos_header are both absent, photo_grid is reached first, so it is the id reported.
    missingId: {
      LinearLayout errorContainer = rootView.findViewById(R.id.error_container);
      if (errorContainer == null) {
        id = R.id.error_container;
        break missingId;
      }
      // The assignment casts the generic result. A view with this id that is not a BBcomTextView
      // throws ClassCastException instead of the missing-view exception.
      BBcomTextView galleryPhotoCount = rootView.findViewById(R.id.gallery_photo_count);
      if (galleryPhotoCount == null) {
        id = R.id.gallery_photo_count;
        break missingId;
      }
      LinearLayout galleryPhotosSelector = rootView.findViewById(R.id.gallery_photos_selector);
      if (galleryPhotosSelector == null) {
        id = R.id.gallery_photos_selector;
        break missingId;
      }
      GridView photoGrid = rootView.findViewById(R.id.photo_grid);
      if (photoGrid == null) {
        id = R.id.photo_grid;
        break missingId;
      }
      BBcomTextView progressPhotoCount = rootView.findViewById(R.id.progress_photo_count);
      if (progressPhotoCount == null) {
        id = R.id.progress_photo_count;
        break missingId;
      }
      LinearLayout progressPhotosSelector = rootView.findViewById(R.id.progress_photos_selector);
      if (progressPhotosSelector == null) {
        id = R.id.progress_photos_selector;
        break missingId;
      }
      BBcomTextView userPhotosHeader = rootView.findViewById(R.id.user_photos_header);
      if (userPhotosHeader == null) {
        id = R.id.user_photos_header;
        break missingId;
      }
      BBcomTextView userPhotosHeaderAddButton = rootView.findViewById(R.id.user_photos_header_add_button);
      if (userPhotosHeaderAddButton == null) {
        id = R.id.user_photos_header_add_button;
        break missingId;
      }
      View userPhotosHeaderAddButtonDivider = rootView.findViewById(R.id.user_photos_header_add_button_divider);
      if (userPhotosHeaderAddButtonDivider == null) {
        id = R.id.user_photos_header_add_button_divider;
        break missingId;
      }
      // Runs only when every lookup succeeded. The root must be a LinearLayout or this cast
      // throws.
      return new FragmentUserPhotosBinding((LinearLayout) rootView, errorContainer, galleryPhotoCount,
          galleryPhotosSelector, photoGrid, progressPhotoCount, progressPhotosSelector, userPhotosHeader,
          userPhotosHeaderAddButton, userPhotosHeaderAddButtonDivider);
    }
    // The numeric id is turned into its resource name for the message. Only the first missing view
    // is named, even if later ones are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
