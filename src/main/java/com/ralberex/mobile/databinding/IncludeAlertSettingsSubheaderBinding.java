/*
 * Binds the alert settings subheader, a RelativeLayout with three text views for bodyspace, email
 * and push. Each is found by ID and kept in a final field next to the root. inflate builds the
 * tree and passes it to bind, which throws a NullPointerException naming the first ID it cannot
 * find.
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

public final class IncludeAlertSettingsSubheaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BBcomTextView bodyspace;

  @NonNull
  public final BBcomTextView email;

  @NonNull
  public final BBcomTextView push;

  private IncludeAlertSettingsSubheaderBinding(@NonNull RelativeLayout rootView,
      @NonNull BBcomTextView bodyspace, @NonNull BBcomTextView email, @NonNull BBcomTextView push) {
    this.rootView = rootView;
    this.bodyspace = bodyspace;
    this.email = email;
    this.push = push;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeAlertSettingsSubheaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeAlertSettingsSubheaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the subheader root is returned even when a parent is
    // given. A true attachToParent then adds it through addView and needs parent to be non-null.
    View root = inflater.inflate(R.layout.include_alert_settings_subheader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeAlertSettingsSubheaderBinding bind(@NonNull View rootView) {
    // Breaks out to the error below with the ID of the first missing view.
    int id;
    missingId: {
      // The lookups run bodyspace, then email, then push; if email is missing, push is never
      // checked.
      id = R.id.bodyspace;
      BBcomTextView bodyspace = rootView.findViewById(id);
      if (bodyspace == null) {
        break missingId;
      }

      id = R.id.email;
      BBcomTextView email = rootView.findViewById(id);
      if (email == null) {
        break missingId;
      }

      id = R.id.push;
      BBcomTextView push = rootView.findViewById(id);
      if (push == null) {
        break missingId;
      }

      // The cast needs a RelativeLayout root and throws ClassCastException otherwise.
      return new IncludeAlertSettingsSubheaderBinding((RelativeLayout) rootView, bodyspace, email,
          push);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
