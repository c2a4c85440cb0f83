/*
 * Binds the dialogfragment_login sign-in layout. inflate builds it from XML, and bind collects ten
 * views into final public fields: nine found by id beneath the RelativeLayout root, plus the root
 * itself. Callers use the text inputs, their TextInputLayouts, the buttons, the back image and the
 * text views through these fields. bind stops at the first missing view in a fixed order and
 * throws with that view's resource name.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomButton;
import com.ralberex.mobile.controls.BBcomTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class DialogfragmentLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * Same object as rootView and getRoot(); bind does not look it up by id.
   */
  @NonNull
  public final RelativeLayout dlgLoginFields;

  @NonNull
  public final BBcomTextView errorText;

  @NonNull
  public final BBcomButton fbLoginButton;

  @NonNull
  public final BBcomTextView forgotPasswordLink;

  @NonNull
  public final BBcomButton loginButton;

  @NonNull
  public final TextInputEditText txtLoginPassword;

  @NonNull
  public final TextInputLayout txtLoginPasswordInputLayout;

  @NonNull
  public final TextInputEditText txtLoginUsername;

  @NonNull
  public final TextInputLayout txtLoginUsernameInputLayout;

  private DialogfragmentLoginBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull RelativeLayout dlgLoginFields, @NonNull BBcomTextView errorText,
      @NonNull BBcomButton fbLoginButton, @NonNull BBcomTextView forgotPasswordLink,
      @NonNull BBcomButton loginButton, @NonNull TextInputEditText txtLoginPassword,
      @NonNull TextInputLayout txtLoginPasswordInputLayout,
      @NonNull TextInputEditText txtLoginUsername,
      @NonNull TextInputLayout txtLoginUsernameInputLayout) {
    this.rootView = rootView;
    this.back = back;
    this.dlgLoginFields = dlgLoginFields;
    this.errorText = errorText;
    this.fbLoginButton = fbLoginButton;
    this.forgotPasswordLink = forgotPasswordLink;
    this.loginButton = loginButton;
    this.txtLoginPassword = txtLoginPassword;
    this.txtLoginPasswordInputLayout = txtLoginPasswordInputLayout;
    this.txtLoginUsername = txtLoginUsername;
    this.txtLoginUsernameInputLayout = txtLoginUsernameInputLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogfragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogfragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters here and the add happens below, so
    // attachToParent true needs a non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialogfragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogfragmentLoginBinding bind(@NonNull View rootView) {
    // Each missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      // Order matters for the message: if back and error_text are both absent, only back is
      // reported.
      id = R.id.back;
      ImageView back = (ImageView) rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      // The root itself serves as this field, so it is cast rather than looked up and can never be
      // reported missing. A root of another type throws ClassCastException here, before any later
      // lookup runs.
      RelativeLayout dlgLoginFields = (RelativeLayout) rootView;

      id = R.id.error_text;
      BBcomTextView errorText = (BBcomTextView) rootView.findViewById(id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.fb_login_button;
      BBcomButton fbLoginButton = (BBcomButton) rootView.findViewById(id);
      if (fbLoginButton == null) {
        break missingId;
      }

      id = R.id.forgot_password_link;
      BBcomTextView forgotPasswordLink = (BBcomTextView) rootView.findViewById(id);
      if (forgotPasswordLink == null) {
        break missingId;
      }

      id = R.id.loginButton;
      BBcomButton loginButton = (BBcomButton) rootView.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }

      // Each input and its TextInputLayout have separate ids and both must be present, so a layout
      // with txt_login_password but no txt_login_password_input_layout still fails.
      id = R.id.txt_login_password;
      TextInputEditText txtLoginPassword = (TextInputEditText) rootView.findViewById(id);
      if (txtLoginPassword == null) {
        break missingId;
      }

      id = R.id.txt_login_password_input_layout;
      TextInputLayout txtLoginPasswordInputLayout = (TextInputLayout) rootView.findViewById(id);
      if (txtLoginPasswordInputLayout == null) {
        break missingId;
      }

      id = R.id.txt_login_username;
      TextInputEditText txtLoginUsername = (TextInputEditText) rootView.findViewById(id);
      if (txtLoginUsername == null) {
        break missingId;
      }

      id = R.id.txt_login_username_input_layout;
      TextInputLayout txtLoginUsernameInputLayout = (TextInputLayout) rootView.findViewById(id);
      if (txtLoginUsernameInputLayout == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, where the password pair comes before the
      // username pair. Swapping same-typed arguments here would still compile but cross the
      // fields.
      return new DialogfragmentLoginBinding((RelativeLayout) rootView, back, dlgLoginFields,
          errorText, fbLoginButton, forgotPasswordLink, loginButton, txtLoginPassword,
          txtLoginPasswordInputLayout, txtLoginUsername, txtLoginUsernameInputLayout);
    }
    // id still holds the last id assigned before the break, which is the missing view's.
    // getResourceName throws Resources.NotFoundException instead if that id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
