/*
 * Holds typed references into the include_product_carousel_feed_card_content layout: a
 * LinearLayout root with title and description text views, a horizontal scroll view and a
 * LinearLayout product list. Callers get an instance from either inflate overload or from bind on
 * an existing view. bind confirms that all four children exist before the private constructor
 * runs, so every public field is non-null.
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
import com.ralberex.mobile.controls.BBcomHorizontalScrollView;
import com.ralberex.mobile.controls.BBcomTextView;

public final class IncludeProductCarouselFeedCardContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BBcomTextView description;

  @NonNull
  public final BBcomHorizontalScrollView pager;

  @NonNull
  public final LinearLayout productList;

  @NonNull
  public final BBcomTextView title;

  private IncludeProductCarouselFeedCardContentBinding(@NonNull LinearLayout rootView,
      @NonNull BBcomTextView description, @NonNull BBcomHorizontalScrollView pager,
      @NonNull LinearLayout productList, @NonNull BBcomTextView title) {
    this.rootView = rootView;
    this.description = description;
    this.pager = pager;
    this.productList = productList;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeProductCarouselFeedCardContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeProductCarouselFeedCardContentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation; when attachToParent is true it is added
    // afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.include_product_carousel_feed_card_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeProductCarouselFeedCardContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.description;
      BBcomTextView description = (BBcomTextView) rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      // R.id.pager is the same constant another binding casts to a different pager class; that
      // works because each lookup searches only the tree under this root, where the view must be a
      // BBcomHorizontalScrollView or the cast throws.
      id = R.id.pager;
      BBcomHorizontalScrollView pager = (BBcomHorizontalScrollView) rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.product_list;
      LinearLayout productList = (LinearLayout) rootView.findViewById(id);
      if (productList == null) {
        break missingId;
      }

      id = R.id.title;
      BBcomTextView title = (BBcomTextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new IncludeProductCarouselFeedCardContentBinding((LinearLayout) rootView, description,
          pager, productList, title);
    }
    // Reached only through a break; for example, if product_list is absent, id holds
    // R.id.product_list and the message ends with its full resource name in
    // package:id/product_list form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
