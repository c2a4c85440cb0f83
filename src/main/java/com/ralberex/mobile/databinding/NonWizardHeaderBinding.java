/*
 * Gives typed access to the two text views of the non_wizard_header layout. inflate builds the
 * tree from R.layout.non_wizard_header, and bind looks up label_header and then label_sub_header,
 * creating the binding only when both exist.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;

public final class NonWizardHeaderBinding implements ViewBinding {
  /**
   * bind casts the view it is given to LinearLayout, so the layout's root must be a LinearLayout
   * or a subclass.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView labelHeader;

  @NonNull
  public final TextView labelSubHeader;

  private NonWizardHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView labelHeader,
      @NonNull TextView labelSubHeader) {
    this.rootView = rootView;
    this.labelHeader = labelHeader;
    this.labelSubHeader = labelSubHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NonWizardHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NonWizardHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached even when attachToParent is true, so parent must be non-null
    // in that case for addView.
    View root = inflater.inflate(R.layout.non_wizard_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NonWizardHeaderBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block; its id is then reported.
    int id;
    missingId: {
      id = R.id.label_header;
      TextView labelHeader = rootView.findViewById(id);
      if (labelHeader == null) {
        break missingId;
      }

      // This is checked after label_header, so if both views are absent only label_header appears
      // in the exception message.
      id = R.id.label_sub_header;
      TextView labelSubHeader = rootView.findViewById(id);
      if (labelSubHeader == null) {
        break missingId;
      }

      return new NonWizardHeaderBinding((LinearLayout) rootView, labelHeader, labelSubHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
