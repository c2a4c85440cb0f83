/*
 * Binds searchable_list_fragment, a FrameLayout-rooted layout holding a ListView, a
 * SwipeRefreshLayout and an action button with its footer. inflate produces the tree and bind
 * resolves five views by id in a fixed order: action_button, action_button_footer, content_layout,
 * list_view and refreshView. Only when all five are found does bind call the private constructor;
 * the first null lookup skips the return and triggers a NullPointerException carrying that view's
 * resource name.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomButton;

public final class SearchableListFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BBcomButton actionButton;

  @NonNull
  public final LinearLayout actionButtonFooter;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ListView listView;

  @NonNull
  public final SwipeRefreshLayout refreshView;

  /**
   * The constructor only stores references; every argument has already been null-checked by bind,
   * its only caller.
   */
  private SearchableListFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull BBcomButton actionButton, @NonNull LinearLayout actionButtonFooter,
      @NonNull LinearLayout contentLayout, @NonNull ListView listView,
      @NonNull SwipeRefreshLayout refreshView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.actionButtonFooter = actionButtonFooter;
    this.contentLayout = contentLayout;
    this.listView = listView;
    this.refreshView = refreshView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchableListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchableListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view manually keeps the return value the
    // inflated root itself, which bind expects to be the FrameLayout.
    View root = inflater.inflate(R.layout.searchable_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchableListFragmentBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.action_button;
      BBcomButton actionButton = rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.action_button_footer;
      LinearLayout actionButtonFooter = rootView.findViewById(id);
      if (actionButtonFooter == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.list_view;
      ListView listView = rootView.findViewById(id);
      if (listView == null) {
        break missingId;
      }

      // Checked last, so a layout missing both list_view and refreshView reports list_view.
      id = R.id.refreshView;
      SwipeRefreshLayout refreshView = rootView.findViewById(id);
      if (refreshView == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all five lookups succeed, so a wrong root type
      // surfaces as ClassCastException rather than the missing-view exception.
      return new SearchableListFragmentBinding((FrameLayout) rootView, actionButton,
          actionButtonFooter, contentLayout, listView, refreshView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
