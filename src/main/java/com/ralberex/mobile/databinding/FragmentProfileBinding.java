/*
 * Binds the profile layout: a RelativeLayout root holding a ListView, a SwipeRefreshLayout, and a
 * no-results container with its message text. inflate builds the layout without attaching it
 * through the inflater, optionally adds it to the given parent, and passes the root to bind. bind
 * looks up all four children and throws, naming the first missing ID; only then is the immutable
 * binding created.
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

public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Four required children; each is non-null after construction because bind throws before calling
   * the constructor otherwise.
   */
  @NonNull
  public final ListView listView;

  @NonNull
  public final RelativeLayout noResultsContainer;

  @NonNull
  public final BBcomTextView noResultsMessage;

  @NonNull
  public final SwipeRefreshLayout refreshView;

  private FragmentProfileBinding(@NonNull RelativeLayout rootView, @NonNull ListView listView,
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
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it directly.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    int id;
    // Same lookup order as the fields; if list_view is missing, the message names it even when
    // refreshView is missing too.
    missingId: {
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

      // This ID and refreshView are written in camelCase in the layout, unlike list_view and
      // no_results_container, so the field name here equals the ID unchanged.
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

      return new FragmentProfileBinding((RelativeLayout) rootView, listView, noResultsContainer,
          noResultsMessage, refreshView);
    }
    // Reached only through a break; id then holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
