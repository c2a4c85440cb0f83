/*
 * Binds the add-photo footer layout. Its root LinearLayout is exposed both through getRoot and as
 * page1Footer, and nextButton is found by ID. inflate builds the tree and passes it to bind, which
 * throws a NullPointerException naming the ID if nextButton is absent.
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
import com.ralberex.mobile.controls.BBcomButton;

public final class IncludeAddPhotoFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BBcomButton nextButton;

  @NonNull
  public final LinearLayout page1Footer;

  private IncludeAddPhotoFooterBinding(@NonNull LinearLayout rootView,
      @NonNull BBcomButton nextButton, @NonNull LinearLayout page1Footer) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.page1Footer = page1Footer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeAddPhotoFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeAddPhotoFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the footer root is returned rather than parent. Attaching happens
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.include_add_photo_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeAddPhotoFooterBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.nextButton;
      BBcomButton nextButton = rootView.findViewById(id);
      if (nextButton == null) {
        break missingId;
      }

      // This needs no lookup: page1Footer is the root view itself, so page1Footer and getRoot()
      // are the same object. The root must be a LinearLayout or this cast throws
      // ClassCastException.
      LinearLayout page1Footer = (LinearLayout) rootView;

      return new IncludeAddPhotoFooterBinding((LinearLayout) rootView, nextButton, page1Footer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
