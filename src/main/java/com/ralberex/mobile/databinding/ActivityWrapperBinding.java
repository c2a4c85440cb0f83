/*
 * Keeps typed references to the views of the activity_wrapper layout. Either inflate overload
 * builds the tree and passes its root to bind. bind finds each required view by id, wraps the
 * included title section in IncludeTitleLayoutBinding and hands them all to the private
 * constructor. bind can also take a tree inflated elsewhere. The references are final and set
 * once, and a missing view stops construction with a NullPointerException.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;

public final class ActivityWrapperBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout centerOverlayContentWindow;

  @NonNull
  public final FrameLayout contentWindow;

  @NonNull
  public final FrameLayout contentWindowsContainer;

  /**
   * Keeps pointing at the stub itself; the binding holds no reference to whatever the stub is
   * later inflated into.
   */
  @NonNull
  public final ViewStub leftNavContainer;

  /**
   * Same object as rootView: bind casts the root instead of looking it up, so mainFrame and
   * getRoot() return one view.
   */
  @NonNull
  public final FrameLayout mainFrame;

  @NonNull
  public final View navBarOpenedInputStopper;

  @NonNull
  public final RelativeLayout navContainer;

  @NonNull
  public final LinearLayout overlayContentWindow;

  @NonNull
  public final IncludeTitleLayoutBinding titleLayout;

  private ActivityWrapperBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout centerOverlayContentWindow, @NonNull FrameLayout contentWindow,
      @NonNull FrameLayout contentWindowsContainer, @NonNull ViewStub leftNavContainer,
      @NonNull FrameLayout mainFrame, @NonNull View navBarOpenedInputStopper,
      @NonNull RelativeLayout navContainer, @NonNull LinearLayout overlayContentWindow,
      @NonNull IncludeTitleLayoutBinding titleLayout) {
    this.rootView = rootView;
    this.centerOverlayContentWindow = centerOverlayContentWindow;
    this.contentWindow = contentWindow;
    this.contentWindowsContainer = contentWindowsContainer;
    this.leftNavContainer = leftNavContainer;
    this.mainFrame = mainFrame;
    this.navBarOpenedInputStopper = navBarOpenedInputStopper;
    this.navContainer = navContainer;
    this.overlayContentWindow = overlayContentWindow;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWrapperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because with true inflate would return parent rather than the
    // layout root that bind needs; parent is passed only so the root gets layout params suited to
    // it.
    View root = inflater.inflate(R.layout.activity_wrapper, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWrapperBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one leaves the block and its id is reported.
    int id;
    missingId: {
      id = R.id.center_overlay_content_window;
      LinearLayout centerOverlayContentWindow = rootView.findViewById(id);
      if (centerOverlayContentWindow == null) {
        break missingId;
      }

      id = R.id.contentWindow;
      FrameLayout contentWindow = rootView.findViewById(id);
      if (contentWindow == null) {
        break missingId;
      }

      id = R.id.contentWindowsContainer;
      FrameLayout contentWindowsContainer = rootView.findViewById(id);
      if (contentWindowsContainer == null) {
        break missingId;
      }

      id = R.id.left_nav_container;
      ViewStub leftNavContainer = rootView.findViewById(id);
      if (leftNavContainer == null) {
        break missingId;
      }

      // No null check is needed because the root itself is used; a root that is not a FrameLayout
      // makes this cast throw ClassCastException rather than the missing-view message.
      FrameLayout mainFrame = (FrameLayout) rootView;

      id = R.id.nav_bar_opened_input_stopper;
      View navBarOpenedInputStopper = rootView.findViewById(id);
      if (navBarOpenedInputStopper == null) {
        break missingId;
      }

      id = R.id.nav_container;
      RelativeLayout navContainer = rootView.findViewById(id);
      if (navContainer == null) {
        break missingId;
      }

      id = R.id.overlay_content_window;
      LinearLayout overlayContentWindow = rootView.findViewById(id);
      if (overlayContentWindow == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      View titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }
      // The included section is wrapped only after its view is found, so the nested bind never
      // receives null.
      IncludeTitleLayoutBinding binding_titleLayout = IncludeTitleLayoutBinding.bind(titleLayout);

      return new ActivityWrapperBinding((FrameLayout) rootView, centerOverlayContentWindow,
          contentWindow, contentWindowsContainer, leftNavContainer, mainFrame,
          navBarOpenedInputStopper, navContainer, overlayContentWindow, binding_titleLayout);
    }
    // id still holds the first id that was not found, and getResourceName turns it into a
    // package:type/entry name. For example, with contentWindow and nav_container both absent, only
    // contentWindow is named, because its check runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
