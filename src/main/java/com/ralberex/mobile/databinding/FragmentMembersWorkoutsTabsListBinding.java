/*
 * Binds the fragment_members_workouts_tabs_list layout, whose root is a TabHost holding two app
 * FrameLayouts and the framework's tab widget and tab content views. The inflate overloads build
 * the views and call bind. Bind resolves the four looked-up children in order and throws a
 * NullPointerException naming the first one absent. The tabhost field is not looked up: it is the
 * root itself, so tabhost and getRoot return the same object.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;

public final class FragmentMembersWorkoutsTabsListBinding implements ViewBinding {
  /**
   * Bind casts the given view to TabHost, so the layout's top element must be a TabHost.
   */
  @NonNull
  private final TabHost rootView;

  @NonNull
  public final FrameLayout tabSavedTemplates;

  @NonNull
  public final FrameLayout tabWorkoutHistory;

  @NonNull
  public final FrameLayout tabcontent;

  /**
   * Refers to the same view as rootView, because bind takes it from the root by cast rather than
   * by id.
   */
  @NonNull
  public final TabHost tabhost;

  @NonNull
  public final TabWidget tabs;

  private FragmentMembersWorkoutsTabsListBinding(@NonNull TabHost rootView,
      @NonNull FrameLayout tabSavedTemplates, @NonNull FrameLayout tabWorkoutHistory,
      @NonNull FrameLayout tabcontent, @NonNull TabHost tabhost, @NonNull TabWidget tabs) {
    this.rootView = rootView;
    this.tabSavedTemplates = tabSavedTemplates;
    this.tabWorkoutHistory = tabWorkoutHistory;
    this.tabcontent = tabcontent;
    this.tabhost = tabhost;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public TabHost getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMembersWorkoutsTabsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMembersWorkoutsTabsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so that the returned view, and therefore the TabHost cast in bind, is
    // this layout's root.
    View root = inflater.inflate(R.layout.fragment_members_workouts_tabs_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMembersWorkoutsTabsListBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      id = R.id.tab_saved_templates;
      FrameLayout tabSavedTemplates = rootView.findViewById(id);
      if (tabSavedTemplates == null) {
        break missingId;
      }

      id = R.id.tab_workout_history;
      FrameLayout tabWorkoutHistory = rootView.findViewById(id);
      if (tabWorkoutHistory == null) {
        break missingId;
      }

      // This uses the platform id android.R.id.tabcontent rather than an app id, which is the id
      // TabHost looks for when it is set up.
      id = android.R.id.tabcontent;
      FrameLayout tabcontent = rootView.findViewById(id);
      if (tabcontent == null) {
        break missingId;
      }

      // No null check is needed here because the root was passed in non-null and is only cast.
      TabHost tabhost = (TabHost) rootView;

      // android.R.id.tabs is the platform id TabHost expects for its TabWidget.
      id = android.R.id.tabs;
      TabWidget tabs = rootView.findViewById(id);
      if (tabs == null) {
        break missingId;
      }

      return new FragmentMembersWorkoutsTabsListBinding((TabHost) rootView, tabSavedTemplates,
          tabWorkoutHistory, tabcontent, tabhost, tabs);
    }
    // For a missing framework id, getResourceName gives an android-package name, so the message
    // shows the android:id/ prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
