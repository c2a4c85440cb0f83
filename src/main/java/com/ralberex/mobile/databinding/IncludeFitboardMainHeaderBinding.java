/*
 * Binds the layout include_fitboard_main_header, a LinearLayout holding a breadcrumb, a filter
 * button, a header text and a search input. bind looks up each child by ID in a fixed order inside
 * a labeled block. The first lookup that returns null leaves the block with id still set to that
 * child's ID. The code after the block turns that ID into a resource name for the error message.
 * inflate creates the layout detached, may add it to parent, and then calls bind.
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
import com.ralberex.mobile.controls.BBcomEditText;
import com.ralberex.mobile.controls.BBcomTextView;

public final class IncludeFitboardMainHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BBcomTextView fitboardBreadcrumb;

  @NonNull
  public final BBcomTextView fitboardFilterButton;

  @NonNull
  public final BBcomTextView fitboardHeader;

  @NonNull
  public final BBcomEditText simpleSearchTextInput;

  private IncludeFitboardMainHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull BBcomTextView fitboardBreadcrumb, @NonNull BBcomTextView fitboardFilterButton,
      @NonNull BBcomTextView fitboardHeader, @NonNull BBcomEditText simpleSearchTextInput) {
    this.rootView = rootView;
    this.fitboardBreadcrumb = fitboardBreadcrumb;
    this.fitboardFilterButton = fitboardFilterButton;
    this.fitboardHeader = fitboardHeader;
    this.simpleSearchTextInput = simpleSearchTextInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeFitboardMainHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeFitboardMainHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the returned view is the header's root, which bind
    // needs; parent only provides layout params.
    View root = inflater.inflate(R.layout.include_fitboard_main_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeFitboardMainHeaderBinding bind(@NonNull View rootView) {
    // This holds the ID being looked up at each step, so after a break it names the view that was
    // missing.
    int id;
    // Any null lookup breaks out of this block. The block returns only when all four views are
    // found, so the lines after it run only on failure.
    missingId: {
      id = R.id.fitboard_breadcrumb;
      BBcomTextView fitboardBreadcrumb = rootView.findViewById(id);
      if (fitboardBreadcrumb == null) {
        break missingId;
      }

      id = R.id.fitboard_filter_button;
      BBcomTextView fitboardFilterButton = rootView.findViewById(id);
      if (fitboardFilterButton == null) {
        break missingId;
      }

      id = R.id.fitboard_header;
      BBcomTextView fitboardHeader = rootView.findViewById(id);
      if (fitboardHeader == null) {
        break missingId;
      }

      id = R.id.simple_search_text_input;
      BBcomEditText simpleSearchTextInput = rootView.findViewById(id);
      if (simpleSearchTextInput == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; another root type throws
      // ClassCastException.
      return new IncludeFitboardMainHeaderBinding((LinearLayout) rootView, fitboardBreadcrumb,
          fitboardFilterButton, fitboardHeader, simpleSearchTextInput);
    }
    // getResourceName gives the package-qualified name, for example one ending in
    // id/fitboard_header when the header is missing, so the exception says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
