/*
 * Binds the fragment_login_and_link_fb_dialog layout, which has two text views, a button and two
 * BBcomEditTextWithTopMessage fields under a LinearLayout. The inflate overloads create the tree
 * and call bind. Bind resolves all five children in a fixed order and constructs the binding only
 * if every lookup succeeds. The first missing id stops the search and becomes the resource name in
 * a NullPointerException, so callers never see a binding with an absent child.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomButton;
import com.ralberex.mobile.controls.BBcomEditTextWithTopMessage;
import com.ralberex.mobile.controls.BBcomTextView;

public final class FragmentLoginAndLinkFbDialogBinding implements ViewBinding {
  /**
   * Bind casts the given root to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BBcomTextView errorText;

  @NonNull
  public final BBcomTextView forgotPasswordLink;

  @NonNull
  public final BBcomButton loginAndConnect;

  @NonNull
  public final BBcomEditTextWithTopMessage passwordEdit;

  @NonNull
  public final BBcomEditTextWithTopMessage usernameEdit;

  /**
   * Private. Instances come only from bind, which has checked every argument beforehand.
   */
  private FragmentLoginAndLinkFbDialogBinding(@NonNull LinearLayout rootView,
      @NonNull BBcomTextView errorText, @NonNull BBcomTextView forgotPasswordLink,
      @NonNull BBcomButton loginAndConnect,
      @NonNull BBcomEditTextWithTopMessage passwordEdit,
      @NonNull BBcomEditTextWithTopMessage usernameEdit) {
    this.rootView = rootView;
    this.errorText = errorText;
    this.forgotPasswordLink = forgotPasswordLink;
    this.loginAndConnect = loginAndConnect;
    this.passwordEdit = passwordEdit;
    this.usernameEdit = usernameEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginAndLinkFbDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginAndLinkFbDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false, so bind always gets this layout's root even when a parent
    // is given.
    View root = inflater.inflate(R.layout.fragment_login_and_link_fb_dialog, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true reaches this call, so callers that ask to
      // attach must pass a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginAndLinkFbDialogBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // Five lookups in this order: error text, forgot-password link, login button, password field,
    // username field. Only the first failure is reported.
    missingId: {
      id = R.id.error_text;
      BBcomTextView errorText = rootView.findViewById(id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.forgot_password_link;
      BBcomTextView forgotPasswordLink = rootView.findViewById(id);
      if (forgotPasswordLink == null) {
        break missingId;
      }

      id = R.id.login_and_connect;
      BBcomButton loginAndConnect = rootView.findViewById(id);
      if (loginAndConnect == null) {
        break missingId;
      }

      id = R.id.password_edit;
      BBcomEditTextWithTopMessage passwordEdit = rootView.findViewById(id);
      if (passwordEdit == null) {
        break missingId;
      }

      id = R.id.username_edit;
      BBcomEditTextWithTopMessage usernameEdit = rootView.findViewById(id);
      if (usernameEdit == null) {
        break missingId;
      }

      return new FragmentLoginAndLinkFbDialogBinding((LinearLayout) rootView, errorText,
          forgotPasswordLink, loginAndConnect, passwordEdit, usernameEdit);
    }
    // If only username_edit were absent, the four earlier lookups would succeed and the message
    // would name username_edit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
