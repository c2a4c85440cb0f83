/*
 * Binds the fragment_achievements layout, whose root is a SwipeRefreshLayout containing a
 * RecyclerView and two text views. inflate creates the tree and passes it to bind, which checks
 * the three children by id and throws with the resource name of the first one missing. The root
 * itself is not looked up: it is stored twice, as rootView for getRoot and as the public
 * swipeToRefresh field.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;

public final class FragmentAchievementsBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView achievementsRecycler;

  @NonNull
  public final TextView fragmentLevel;

  @NonNull
  public final TextView fragmentTitle;

  /**
   * Same object that getRoot() returns, so listeners or refresh state set through either reference
   * act on the one view.
   */
  @NonNull
  public final SwipeRefreshLayout swipeToRefresh;

  private FragmentAchievementsBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView achievementsRecycler, @NonNull TextView fragmentLevel,
      @NonNull TextView fragmentTitle, @NonNull SwipeRefreshLayout swipeToRefresh) {
    this.rootView = rootView;
    this.achievementsRecycler = achievementsRecycler;
    this.fragmentLevel = fragmentLevel;
    this.fragmentTitle = fragmentTitle;
    this.swipeToRefresh = swipeToRefresh;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAchievementsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAchievementsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_achievements, parent, false);
    if (attachToParent) {
      // The root is added after inflating with attach false, so the result is still the layout's
      // root. parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAchievementsBinding bind(@NonNull View rootView) {
    // Tracks the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.achievements_recycler;
      RecyclerView achievementsRecycler = rootView.findViewById(id);
      if (achievementsRecycler == null) {
        break missingId;
      }

      id = R.id.fragment_level;
      TextView fragmentLevel = rootView.findViewById(id);
      if (fragmentLevel == null) {
        break missingId;
      }

      id = R.id.fragment_title;
      TextView fragmentTitle = rootView.findViewById(id);
      if (fragmentTitle == null) {
        break missingId;
      }

      // The root is used directly rather than searched for by id, so this step cannot fail with
      // the missing-view error. A root of another type fails on this cast with ClassCastException
      // instead.
      SwipeRefreshLayout swipeToRefresh = (SwipeRefreshLayout) rootView;

      return new FragmentAchievementsBinding((SwipeRefreshLayout) rootView, achievementsRecycler,
          fragmentLevel, fragmentTitle, swipeToRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
