/*
 * Holds typed references to the six child views of the include_title_layout layout: a title text,
 * an image, two BBcomButton views, a BBcomNotificationBadge and an ImageButton, all under a
 * RelativeLayout root. Callers inflate through either overload or call bind on an existing tree.
 * bind checks the IDs one after another in the same order as the fields, so the first missing one
 * decides the error message and later lookups are skipped. A returned binding therefore always has
 * all six references non-null, and its fields are final, so they never change afterward.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomButton;
import com.ralberex.mobile.controls.BBcomNotificationBadge;
import com.ralberex.mobile.controls.BBcomTextView;

public final class IncludeTitleLayoutBinding implements ViewBinding {
  /**
   * Kept private and handed out by getRoot as RelativeLayout, so callers need no cast of their
   * own.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BBcomTextView headerTitleText;

  @NonNull
  public final ImageView imagetitle;

  @NonNull
  public final BBcomButton leftNavButton;

  @NonNull
  public final BBcomNotificationBadge notificationsRollupBadge;

  @NonNull
  public final BBcomButton optionalCancelButton;

  @NonNull
  public final ImageButton rightNavButtonIcon;

  /**
   * Private, so bind is the only creator; each argument has already passed its null check there.
   */
  private IncludeTitleLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull BBcomTextView headerTitleText, @NonNull ImageView imagetitle,
      @NonNull BBcomButton leftNavButton,
      @NonNull BBcomNotificationBadge notificationsRollupBadge,
      @NonNull BBcomButton optionalCancelButton, @NonNull ImageButton rightNavButtonIcon) {
    this.rootView = rootView;
    this.headerTitleText = headerTitleText;
    this.imagetitle = imagetitle;
    this.leftNavButton = leftNavButton;
    this.notificationsRollupBadge = notificationsRollupBadge;
    this.optionalCancelButton = optionalCancelButton;
    this.rightNavButtonIcon = rightNavButtonIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes are not turned into params until the caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below so the inflated root, not the parent, is what bind
    // receives and casts.
    View root = inflater.inflate(R.layout.include_title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeTitleLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Example: if left_nav_button is absent, the two earlier lookups have succeeded, id now holds
    // R.id.left_nav_button, and the remaining three lookups are skipped.
    missingId: {
      id = R.id.header_title_text;
      BBcomTextView headerTitleText = (BBcomTextView) rootView.findViewById(id);
      if (headerTitleText == null) {
        break missingId;
      }

      id = R.id.imagetitle;
      ImageView imagetitle = (ImageView) rootView.findViewById(id);
      if (imagetitle == null) {
        break missingId;
      }

      id = R.id.left_nav_button;
      BBcomButton leftNavButton = (BBcomButton) rootView.findViewById(id);
      if (leftNavButton == null) {
        break missingId;
      }

      id = R.id.notifications_rollup_badge;
      // The cast assumes the layout declares this ID with the BBcomNotificationBadge type; any
      // other view class fails here with ClassCastException rather than the missing-ID path.
      BBcomNotificationBadge notificationsRollupBadge = (BBcomNotificationBadge) rootView.findViewById(id);
      if (notificationsRollupBadge == null) {
        break missingId;
      }

      id = R.id.optional_cancel_button;
      BBcomButton optionalCancelButton = (BBcomButton) rootView.findViewById(id);
      if (optionalCancelButton == null) {
        break missingId;
      }

      id = R.id.right_nav_button_icon;
      ImageButton rightNavButtonIcon = (ImageButton) rootView.findViewById(id);
      if (rightNavButtonIcon == null) {
        break missingId;
      }

      // Reached only after all six lookups return non-null; the root cast still throws if the view
      // passed to bind is not a RelativeLayout.
      return new IncludeTitleLayoutBinding((RelativeLayout) rootView, headerTitleText, imagetitle,
          leftNavButton, notificationsRollupBadge, optionalCancelButton, rightNavButtonIcon);
    }
    // Converts the last ID tried into its full resource name for the message; the thrown type is
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
