/*
 * Binds the social subheader layout, a LinearLayout root with one BBcomTextView under
 * social_subtitle. Both inflate overloads create the views, optionally add the root to a parent,
 * and pass it to bind. bind returns a binding only if the subtitle is found, and otherwise throws
 * a NullPointerException naming social_subtitle.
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
import com.ralberex.mobile.controls.BBcomTextView;

public final class IncludeSocialSubheaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BBcomTextView socialSubtitle;

  private IncludeSocialSubheaderBinding(@NonNull LinearLayout rootView,
      @NonNull BBcomTextView socialSubtitle) {
    this.rootView = rootView;
    this.socialSubtitle = socialSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeSocialSubheaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeSocialSubheaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_social_subheader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeSocialSubheaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.social_subtitle;
      // The underscored ID social_subtitle binds to the camel-case field socialSubtitle; a view
      // that is not a BBcomTextView there throws ClassCastException.
      BBcomTextView socialSubtitle = (BBcomTextView) rootView.findViewById(id);
      if (socialSubtitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new IncludeSocialSubheaderBinding((LinearLayout) rootView, socialSubtitle);
    }
    // Reached only when social_subtitle was not found, since it is the one lookup in the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
