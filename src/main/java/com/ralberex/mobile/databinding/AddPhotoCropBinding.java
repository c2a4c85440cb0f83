/*
 * Binds the add_photo_crop layout. inflate builds the tree and bind finds four views by id. The
 * two included sections, the header and the next-button footer, are wrapped in their own binding
 * classes before everything goes to the private constructor. A missing view ends with a
 * NullPointerException naming its id.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.image.CropImageView;
import com.ralberex.mobile.R;

public final class AddPhotoCropBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final IncludeAddPhotoHeaderBinding addPhotoHeader;

  @NonNull
  public final CropImageView image;

  @NonNull
  public final RelativeLayout nextButtonContainer;

  /**
   * The included footer is held as IncludeAddPhotoFooterBinding. It is separate from
   * nextButtonContainer, which is the plain RelativeLayout found under its own id.
   */
  @NonNull
  public final IncludeAddPhotoFooterBinding nextButtonLayout;

  private AddPhotoCropBinding(@NonNull RelativeLayout rootView,
      @NonNull IncludeAddPhotoHeaderBinding addPhotoHeader, @NonNull CropImageView image,
      @NonNull RelativeLayout nextButtonContainer,
      @NonNull IncludeAddPhotoFooterBinding nextButtonLayout) {
    this.rootView = rootView;
    this.addPhotoHeader = addPhotoHeader;
    this.image = image;
    this.nextButtonContainer = nextButtonContainer;
    this.nextButtonLayout = nextButtonLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddPhotoCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddPhotoCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root rather than parent. Attaching
    // happens below only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.add_photo_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddPhotoCropBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one leaves the block and its id is reported.
    int id;
    missingId: {
      id = R.id.add_photo_header;
      View addPhotoHeader = rootView.findViewById(id);
      if (addPhotoHeader == null) {
        break missingId;
      }
      // The header's nested bind runs before the remaining lookups, so it has already run even if
      // a later view turns out to be missing and the exception is thrown.
      IncludeAddPhotoHeaderBinding binding_addPhotoHeader = IncludeAddPhotoHeaderBinding.bind(addPhotoHeader);

      id = R.id.image;
      CropImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.nextButtonContainer;
      RelativeLayout nextButtonContainer = rootView.findViewById(id);
      if (nextButtonContainer == null) {
        break missingId;
      }

      id = R.id.nextButtonLayout;
      View nextButtonLayout = rootView.findViewById(id);
      if (nextButtonLayout == null) {
        break missingId;
      }
      IncludeAddPhotoFooterBinding binding_nextButtonLayout = IncludeAddPhotoFooterBinding.bind(nextButtonLayout);

      // The root is cast to RelativeLayout only after all four lookups pass; a different root type
      // throws ClassCastException here rather than the missing-view message.
      return new AddPhotoCropBinding((RelativeLayout) rootView, binding_addPhotoHeader, image,
          nextButtonContainer, binding_nextButtonLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
