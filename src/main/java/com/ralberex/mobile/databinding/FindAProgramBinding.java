/*
 * Wraps the find_a_program layout's root RelativeLayout together with its image and two text
 * views, so callers reach them through fields instead of repeated lookups. Either inflate overload
 * creates the view tree and hands it to bind, which finds each required child by id and fails fast
 * with the missing id's resource name. bind can also be called directly on a tree inflated
 * elsewhere.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;

public final class FindAProgramBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView labelSub;

  @NonNull
  public final TextView labelTitle;

  private FindAProgramBinding(@NonNull RelativeLayout rootView, @NonNull ImageView image,
      @NonNull TextView labelSub, @NonNull TextView labelTitle) {
    this.rootView = rootView;
    this.image = image;
    this.labelSub = labelSub;
    this.labelTitle = labelTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FindAProgramBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FindAProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because with attach true it would return the
    // parent instead of the layout's root, and bind needs the root. Passing parent still lets it
    // build matching layout params.
    View root = inflater.inflate(R.layout.find_a_program, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FindAProgramBinding bind(@NonNull View rootView) {
    // Tracks the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.label_sub;
      TextView labelSub = rootView.findViewById(id);
      if (labelSub == null) {
        break missingId;
      }

      id = R.id.label_title;
      TextView labelTitle = rootView.findViewById(id);
      if (labelTitle == null) {
        break missingId;
      }

      return new FindAProgramBinding((RelativeLayout) rootView, image, labelSub, labelTitle);
    }
    // Reached only through a break, so id still holds the value from the lookup that returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
