/*
 * Binds the login screen layout to typed fields. `inflate` builds the view tree from
 * `R.layout.activity_login` and hands its root to `bind`, which finds seven descendants by id and
 * stores them with the root in an immutable instance. A missing descendant stops binding with a
 * `NullPointerException` that names the first absent id, so no partly filled instance is returned.
 * Callers install `getRoot` and reach the child views through the public fields.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomTextView;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Kept private and exposed through `getRoot`; `bind` casts the given view to `RelativeLayout`,
   * so a layout whose top element is another type fails with `ClassCastException`.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ImageView bodyspaceLogo;

  @NonNull
  public final BBcomTextView btnLogin;

  @NonNull
  public final BBcomTextView btnSignup;

  @NonNull
  public final LinearLayout buttonBar;

  @NonNull
  public final LinearLayout overlayContentWindow;

  @NonNull
  public final RelativeLayout screen;

  private ActivityLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull ImageView bodyspaceLogo,
      @NonNull BBcomTextView btnLogin, @NonNull BBcomTextView btnSignup,
      @NonNull LinearLayout buttonBar, @NonNull LinearLayout overlayContentWindow,
      @NonNull RelativeLayout screen) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.bodyspaceLogo = bodyspaceLogo;
    this.btnLogin = btnLogin;
    this.btnSignup = btnSignup;
    this.buttonBar = buttonBar;
    this.overlayContentWindow = overlayContentWindow;
    this.screen = screen;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form: it passes no parent and does not attach, so the new root is left free for the
    // caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout parameters. Attaching
    // stays false here and is done by hand below, so `inflate` returns the new root rather than
    // the parent. When `attachToParent` is true, parent must not be null or `addView` throws.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // `id` is set before each lookup so that after a break it still holds the id that was not
      // found.
      id = R.id.background_image;
      ImageView backgroundImage = rootView.findViewById(id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.bodyspace_logo;
      ImageView bodyspaceLogo = rootView.findViewById(id);
      if (bodyspaceLogo == null) {
        break missingId;
      }

      id = R.id.btn_login;
      BBcomTextView btnLogin = rootView.findViewById(id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_signup;
      BBcomTextView btnSignup = rootView.findViewById(id);
      if (btnSignup == null) {
        break missingId;
      }

      id = R.id.button_bar;
      LinearLayout buttonBar = rootView.findViewById(id);
      if (buttonBar == null) {
        break missingId;
      }

      id = R.id.overlay_content_window;
      LinearLayout overlayContentWindow = rootView.findViewById(id);
      if (overlayContentWindow == null) {
        break missingId;
      }

      // `findViewById` also checks the view it is called on, so if the root itself carries this
      // id, `screen` and `rootView` are the same object.
      id = R.id.screen;
      RelativeLayout screen = rootView.findViewById(id);
      if (screen == null) {
        break missingId;
      }

      return new ActivityLoginBinding((RelativeLayout) rootView, backgroundImage, bodyspaceLogo,
          btnLogin, btnSignup, buttonBar, overlayContentWindow, screen);
    }
    // Reached only through a break; `getResourceName` turns the leftover int id into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
