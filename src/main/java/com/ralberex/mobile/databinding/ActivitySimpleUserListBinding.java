/*
 * Binds the simple user list layout. `inflate` builds `R.layout.activity_simple_user_list`, and
 * `bind` finds the `RecyclerView` and the included title layout by id. The title layout is wrapped
 * in its own `IncludeTitleLayoutBinding`, so its children are reached through the nested
 * `titleLayout` field. A missing id aborts binding with a `NullPointerException` naming it.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;

public final class ActivitySimpleUserListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView listOfUsers;

  /**
   * Holds a binding object, not a view; it is built from the view found under the `titleLayout`
   * id.
   */
  @NonNull
  public final IncludeTitleLayoutBinding titleLayout;

  private ActivitySimpleUserListBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView listOfUsers, @NonNull IncludeTitleLayoutBinding titleLayout) {
    this.rootView = rootView;
    this.listOfUsers = listOfUsers;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySimpleUserListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySimpleUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; `addView` below does it when asked, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_simple_user_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySimpleUserListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.list_of_users;
      RecyclerView listOfUsers = rootView.findViewById(id);
      if (listOfUsers == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      // Found as a plain `View` because only its presence is checked here. Typing and any further
      // lookups are left to `IncludeTitleLayoutBinding.bind`, and anything that call throws
      // propagates unchanged since nothing here catches it.
      View titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }
      IncludeTitleLayoutBinding binding_titleLayout = IncludeTitleLayoutBinding.bind(titleLayout);

      return new ActivitySimpleUserListBinding((RelativeLayout) rootView, listOfUsers,
          binding_titleLayout);
    }
    // Lookups stop at the first null, so a missing `list_of_users` hides a missing `titleLayout`
    // from the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
