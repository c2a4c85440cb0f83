/*
 * Binds the divider line and text view of a navigation menu item to typed fields. The inflate
 * overloads create the item and pass it to bind, which finds both children by id, line first. bind
 * then wraps them with the root, or throws naming the first id missing.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomTextView;

public final class NavMenuItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View line;

  @NonNull
  public final BBcomTextView menuTextView;

  private NavMenuItemBinding(@NonNull RelativeLayout rootView, @NonNull View line,
      @NonNull BBcomTextView menuTextView) {
    this.rootView = rootView;
    this.line = line;
    this.menuTextView = menuTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so the parent only supplies layout params; the item is added below
    // only when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.nav_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavMenuItemBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so it can be reported by name.
    int id;
    missingId: {
      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.menu_textView;
      BBcomTextView menuTextView = rootView.findViewById(id);
      if (menuTextView == null) {
        break missingId;
      }

      // Both views were found; the root must be a RelativeLayout for the cast to succeed.
      return new NavMenuItemBinding((RelativeLayout) rootView, line, menuTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
