package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;

/**
 * Typed handles to the views of activity_base_appcompat. The root and rootView refer to the same
 * CoordinatorLayout; the private root field takes a trailing underscore so the two names do not
 * clash.
 */
public final class ActivityBaseAppcompatBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView_;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private ActivityBaseAppcompatBinding(@NonNull CoordinatorLayout rootView_,
      @NonNull FrameLayout contentContainer, @NonNull CoordinatorLayout rootView,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView_ = rootView_;
    this.contentContainer = contentContainer;
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityBaseAppcompatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseAppcompatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so a given parent can still supply layout params. A true attachToParent
    // with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_base_appcompat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseAppcompatBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.content_container;
      FrameLayout contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      // The root view itself carries root_view, so it needs no lookup or null check. A root that
      // is not a CoordinatorLayout fails this cast with ClassCastException.
      CoordinatorLayout rootView_ = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = rootView.findViewById(id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new ActivityBaseAppcompatBinding((CoordinatorLayout) rootView, contentContainer,
          rootView_, toolbar, toolbarTitle);
    }
    // The exception message carries the resource name rather than the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
