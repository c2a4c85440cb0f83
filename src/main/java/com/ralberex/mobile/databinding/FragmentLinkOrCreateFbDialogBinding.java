/*
 * Binds the fragment_link_or_create_fb_dialog layout, whose LinearLayout root holds two
 * BBcomButton children. Both inflate overloads build the tree and delegate to bind. Bind resolves
 * createNewBs first and linkExistingBs second, and it builds the binding only when both exist. A
 * missing button stops the lookup and is reported by resource name in a NullPointerException.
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

public final class FragmentLinkOrCreateFbDialogBinding implements ViewBinding {
  /**
   * Bind casts the given view to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BBcomButton createNewBs;

  @NonNull
  public final BBcomButton linkExistingBs;

  private FragmentLinkOrCreateFbDialogBinding(@NonNull LinearLayout rootView,
      @NonNull BBcomButton createNewBs, @NonNull BBcomButton linkExistingBs) {
    this.rootView = rootView;
    this.createNewBs = createNewBs;
    this.linkExistingBs = linkExistingBs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLinkOrCreateFbDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLinkOrCreateFbDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and adding the view to it happens below when
    // asked. That keeps the returned view equal to the layout root.
    View root = inflater.inflate(R.layout.fragment_link_or_create_fb_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLinkOrCreateFbDialogBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // If create_new_bs is missing, link_existing_bs is never looked up, so the error names only
    // the first button.
    missingId: {
      id = R.id.create_new_bs;
      BBcomButton createNewBs = rootView.findViewById(id);
      if (createNewBs == null) {
        break missingId;
      }

      id = R.id.link_existing_bs;
      BBcomButton linkExistingBs = rootView.findViewById(id);
      if (linkExistingBs == null) {
        break missingId;
      }

      return new FragmentLinkOrCreateFbDialogBinding((LinearLayout) rootView, createNewBs,
          linkExistingBs);
    }
    // Resolves the failed id to its resource name so the exception tells which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
