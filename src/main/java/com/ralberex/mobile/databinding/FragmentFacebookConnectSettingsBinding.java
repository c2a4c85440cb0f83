/*
 * Binds the four views of this connect-settings layout under a FrameLayout root. inflate builds
 * the tree and passes it to bind, which looks up a BBcomButton and three BBcomTextView views in
 * order. It returns a holder with all four set, or throws an exception naming the first id not
 * found.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomButton;
import com.ralberex.mobile.controls.BBcomTextView;

public final class FragmentFacebookConnectSettingsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BBcomButton fbConnectButton;

  /**
   * fbIntro, fbLegal and title share the BBcomTextView type, so only their order in the
   * constructor call keeps each field on the right view.
   */
  @NonNull
  public final BBcomTextView fbIntro;

  @NonNull
  public final BBcomTextView fbLegal;

  @NonNull
  public final BBcomTextView title;

  private FragmentFacebookConnectSettingsBinding(@NonNull FrameLayout rootView,
      @NonNull BBcomButton fbConnectButton, @NonNull BBcomTextView fbIntro,
      @NonNull BBcomTextView fbLegal, @NonNull BBcomTextView title) {
    this.rootView = rootView;
    this.fbConnectButton = fbConnectButton;
    this.fbIntro = fbIntro;
    this.fbLegal = fbLegal;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFacebookConnectSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFacebookConnectSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached; the parent only shapes the root's layout params, and the optional
    // addView below is the sole attachment, needing a non-null parent.
    View root = inflater.inflate(R.layout.fragment_facebook_connect_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFacebookConnectSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fb_connect_button;
      BBcomButton fbConnectButton = rootView.findViewById(id);
      if (fbConnectButton == null) {
        break missingId;
      }

      id = R.id.fb_intro;
      BBcomTextView fbIntro = rootView.findViewById(id);
      if (fbIntro == null) {
        break missingId;
      }

      id = R.id.fb_legal;
      BBcomTextView fbLegal = rootView.findViewById(id);
      if (fbLegal == null) {
        break missingId;
      }

      // title resolves from the app's R.id, not android.R.id, so the layout's title view must
      // carry an app id.
      id = R.id.title;
      BBcomTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new FragmentFacebookConnectSettingsBinding((FrameLayout) rootView, fbConnectButton,
          fbIntro, fbLegal, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
