/*
 * Binds the header text, a divider line, a menu ListView and a shadow of a navigation layout to
 * typed fields. inflate builds the layout and defers to bind, which looks up the four children in
 * order and throws naming the first one absent.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomTextView;

public final class NavLeftNBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BBcomTextView headerText;

  @NonNull
  public final View line1;

  @NonNull
  public final ListView navLeft2MenuList;

  @NonNull
  public final View shadow;

  private NavLeftNBinding(@NonNull RelativeLayout rootView, @NonNull BBcomTextView headerText,
      @NonNull View line1, @NonNull ListView navLeft2MenuList, @NonNull View shadow) {
    this.rootView = rootView;
    this.headerText = headerText;
    this.line1 = line1;
    this.navLeft2MenuList = navLeft2MenuList;
    this.shadow = shadow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavLeftNBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavLeftNBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false during inflation so the parent only supplies layout params; attaching
    // happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.nav_left_n, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavLeftNBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so it can be reported by name.
    int id;
    missingId: {
      // header_text, line1 and shadow use the same names as in the other navigation binding, so
      // they resolve to the same R.id values. Each lookup searches only the tree passed in, so
      // views from the two layouts are not confused.
      id = R.id.header_text;
      BBcomTextView headerText = rootView.findViewById(id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      // Example: with header_text and line1 present but nav_left2_menu_list absent, id holds
      // R.id.nav_left2_menu_list when the block is left, and the shadow lookup never runs.
      id = R.id.nav_left2_menu_list;
      ListView navLeft2MenuList = rootView.findViewById(id);
      if (navLeft2MenuList == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = rootView.findViewById(id);
      if (shadow == null) {
        break missingId;
      }

      return new NavLeftNBinding((RelativeLayout) rootView, headerText, line1, navLeft2MenuList,
          shadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
