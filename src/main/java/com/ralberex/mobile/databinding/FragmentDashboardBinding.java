/*
 * Binds the fragment_dashboard layout: a list, its SwipeRefreshLayout, and a no-results container
 * with its message. Both inflate methods end in bind. bind looks up the four ids in turn and
 * returns a binding only when every one is found; otherwise it throws with the name of the one
 * that was missing.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomTextView;

public final class FragmentDashboardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView listView;

  @NonNull
  public final RelativeLayout noResultsContainer;

  @NonNull
  public final BBcomTextView noResultsMessage;

  /**
   * Bound separately from listView. bind only requires both ids to exist under the root and does
   * not check how the two views are nested.
   */
  @NonNull
  public final SwipeRefreshLayout refreshView;

  private FragmentDashboardBinding(@NonNull RelativeLayout rootView, @NonNull ListView listView,
      @NonNull RelativeLayout noResultsContainer, @NonNull BBcomTextView noResultsMessage,
      @NonNull SwipeRefreshLayout refreshView) {
    this.rootView = rootView;
    this.listView = listView;
    this.noResultsContainer = noResultsContainer;
    this.noResultsMessage = noResultsMessage;
    this.refreshView = refreshView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the layout's own root comes back. With attachToParent true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this fixed order, so list_view is the one reported when several ids are
      // missing. The ids mix underscore and camelCase names, and each must be written exactly as
      // R.id declares it.
      id = R.id.list_view;
      ListView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.no_results_container;
      RelativeLayout noResultsContainer = rootView.findViewById(id);
      if (noResultsContainer == null) {
        break missingId;
      }

      id = R.id.noResultsMessage;
      BBcomTextView noResultsMessage = rootView.findViewById(id);
      if (noResultsMessage == null) {
        break missingId;
      }

      id = R.id.refreshView;
      SwipeRefreshLayout refreshView = rootView.findViewById(id);
      if (refreshView == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The cast requires the view given to bind to be
      // a RelativeLayout.
      return new FragmentDashboardBinding((RelativeLayout) rootView, listView, noResultsContainer,
          noResultsMessage, refreshView);
    }
    // The message names the first missing id by its resource name, which makes a mismatch between
    // layout and binding easy to locate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
