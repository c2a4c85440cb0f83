/*
 * Binds the dialog_login layout. inflate builds it, and bind finds the login and password EditText
 * fields beneath its LinearLayout root, failing with the missing view's resource name if either is
 * absent.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;

public final class DialogLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText loginInput;

  @NonNull
  public final EditText passwordInput;

  private DialogLoginBinding(@NonNull LinearLayout rootView, @NonNull EditText loginInput,
      @NonNull EditText passwordInput) {
    this.rootView = rootView;
    this.loginInput = loginInput;
    this.passwordInput = passwordInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters from the XML are not applied, and the tree is
    // returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoginBinding bind(@NonNull View rootView) {
    // Each missing required view breaks out with its id for the error below.
    int id;
    missingId: {
      // login_input is checked first, so a layout lacking both fields reports login_input.
      id = R.id.login_input;
      EditText loginInput = (EditText) rootView.findViewById(id);
      if (loginInput == null) {
        break missingId;
      }

      id = R.id.password_input;
      EditText passwordInput = (EditText) rootView.findViewById(id);
      if (passwordInput == null) {
        break missingId;
      }

      // Both children were found here; the root cast throws ClassCastException for a root of
      // another type.
      return new DialogLoginBinding((LinearLayout) rootView, loginInput, passwordInput);
    }
    // If getResourceName cannot resolve the id, it throws Resources.NotFoundException in place of
    // the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
