/*
 * Gives typed access to the views of the fragment_google_fit layout. Both inflate overloads lead
 * to bind. Bind looks up the icon, header text, switch and save button by id, and it builds the
 * binding only when all four are found. The first id that finds nothing is turned into its
 * resource name and thrown in a NullPointerException. Every field is final, so one instance keeps
 * pointing at the same view tree for its whole life.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomButton;
import com.ralberex.mobile.controls.BBcomTextView;

public final class FragmentGoogleFitBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView fitIcon;

  @NonNull
  public final BBcomTextView headerText;

  @NonNull
  public final Switch linkSwitch;

  @NonNull
  public final BBcomButton saveButton;

  private FragmentGoogleFitBinding(@NonNull RelativeLayout rootView, @NonNull ImageView fitIcon,
      @NonNull BBcomTextView headerText, @NonNull Switch linkSwitch,
      @NonNull BBcomButton saveButton) {
    this.rootView = rootView;
    this.fitIcon = fitIcon;
    this.headerText = headerText;
    this.linkSwitch = linkSwitch;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGoogleFitBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container to build the root's layout params for, and
    // nothing gets attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGoogleFitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes the inflater return the layout's own root. Passing true would make
    // it return the parent. Attaching is done separately below, so bind always receives the layout
    // root whatever attachToParent is.
    View root = inflater.inflate(R.layout.fragment_google_fit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGoogleFitBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      id = R.id.fit_icon;
      ImageView fitIcon = rootView.findViewById(id);
      if (fitIcon == null) {
        break missingId;
      }

      id = R.id.header_text;
      BBcomTextView headerText = rootView.findViewById(id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.link_switch;
      Switch linkSwitch = rootView.findViewById(id);
      if (linkSwitch == null) {
        break missingId;
      }

      id = R.id.save_button;
      BBcomButton saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      return new FragmentGoogleFitBinding((RelativeLayout) rootView, fitIcon, headerText,
          linkSwitch, saveButton);
    }
    // id still holds the last id tried, and that is the one that failed. If only the save button
    // is absent, the message names save_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
