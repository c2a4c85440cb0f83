/*
 * Binds the fragment_non_wizard layout: a RelativeLayout root with a back ImageView, a
 * RelativeLayout header bar, a RecyclerView and a BBcomTextView. Both inflate overloads build the
 * tree and hand it to bind. Bind checks the four children in a fixed order and creates the binding
 * only when all are present. The first missing one is reported by resource name in a
 * NullPointerException.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomTextView;

public final class FragmentNonWizardBinding implements ViewBinding {
  /**
   * Bind casts the incoming view to RelativeLayout, so this is the layout root.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * This is a separate child found by id, header_bar, and is distinct from the root even though
   * both are RelativeLayouts.
   */
  @NonNull
  public final RelativeLayout headerBar;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final BBcomTextView skipButton;

  private FragmentNonWizardBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull RelativeLayout headerBar, @NonNull RecyclerView list,
      @NonNull BBcomTextView skipButton) {
    this.rootView = rootView;
    this.back = back;
    this.headerBar = headerBar;
    this.list = list;
    this.skipButton = skipButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNonWizardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNonWizardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params. The view is added to it below when attachToParent is
    // true, so bind always receives the layout root.
    View root = inflater.inflate(R.layout.fragment_non_wizard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNonWizardBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // Order: back, header_bar, list, skip_button. If list and skip_button are both absent, only
    // list is named.
    missingId: {
      id = R.id.back;
      ImageView back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.header_bar;
      RelativeLayout headerBar = rootView.findViewById(id);
      if (headerBar == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.skip_button;
      BBcomTextView skipButton = rootView.findViewById(id);
      if (skipButton == null) {
        break missingId;
      }

      return new FragmentNonWizardBinding((RelativeLayout) rootView, back, headerBar, list,
          skipButton);
    }
    // id still holds the id whose lookup returned null, and it is turned into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
