/*
 * Binds the signup form layout, holding the root RelativeLayout and thirteen child views as final
 * public fields: the text entries, the Facebook data block, the two buttons, the newsletter switch
 * and the password validation view. A caller inflates through inflate, or passes an existing view
 * to bind. bind looks up each required id in a fixed order and builds the binding only when all
 * are found. Otherwise it stops at the first missing id and throws a NullPointerException naming
 * that resource.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomButton;
import com.ralberex.mobile.controls.BBcomEditTextWithTopMessage;
import com.ralberex.mobile.controls.BBcomTextView;
import com.ralberex.mobile.controls.PasswordValidationTextView;

/**
 * Fields are public and final, so callers read views directly. Fields and root never change after
 * construction.
 */
public final class FragmentSignupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BBcomEditTextWithTopMessage birthday;

  @NonNull
  public final BBcomEditTextWithTopMessage emailAddress;

  @NonNull
  public final RelativeLayout fbData;

  @NonNull
  public final ImageView fbImage;

  @NonNull
  public final BBcomTextView fbName;

  @NonNull
  public final BBcomButton fbSignupButton;

  @NonNull
  public final BBcomEditTextWithTopMessage gender;

  @NonNull
  public final BBcomButton joinButton;

  @NonNull
  public final SwitchCompat newsletterSwitch;

  @NonNull
  public final BBcomEditTextWithTopMessage password;

  @NonNull
  public final PasswordValidationTextView passwordValidation;

  @NonNull
  public final BBcomEditTextWithTopMessage realName;

  @NonNull
  public final BBcomEditTextWithTopMessage userName;

  /**
   * Private, so bind is the sole producer. By then every argument has passed a null check, which
   * is what backs the NonNull markings on the fields.
   */
  private FragmentSignupBinding(@NonNull RelativeLayout rootView,
      @NonNull BBcomEditTextWithTopMessage birthday,
      @NonNull BBcomEditTextWithTopMessage emailAddress, @NonNull RelativeLayout fbData,
      @NonNull ImageView fbImage, @NonNull BBcomTextView fbName,
      @NonNull BBcomButton fbSignupButton, @NonNull BBcomEditTextWithTopMessage gender,
      @NonNull BBcomButton joinButton, @NonNull SwitchCompat newsletterSwitch,
      @NonNull BBcomEditTextWithTopMessage password,
      @NonNull PasswordValidationTextView passwordValidation,
      @NonNull BBcomEditTextWithTopMessage realName, @NonNull BBcomEditTextWithTopMessage userName) {
    this.rootView = rootView;
    this.birthday = birthday;
    this.emailAddress = emailAddress;
    this.fbData = fbData;
    this.fbImage = fbImage;
    this.fbName = fbName;
    this.fbSignupButton = fbSignupButton;
    this.gender = gender;
    this.joinButton = joinButton;
    this.newsletterSwitch = newsletterSwitch;
    this.password = password;
    this.passwordValidation = passwordValidation;
    this.realName = realName;
    this.userName = userName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignupBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching. The root then gets no layout params from any
    // container, and the caller must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching happens on the next line, so the
    // returned binding wraps the layout's own root either way. With attachToParent true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.fragment_signup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each failed lookup sets id and breaks out, skipping the return. For example, if both fb_name
    // and password are missing, fb_name is checked first. The message then names fb_name, and
    // password is never searched.
    missingId: {
      // findViewById is generic, so the cast to the field type happens at this assignment. A view
      // with the right id but a different class throws ClassCastException here rather than being
      // reported as missing.
      BBcomEditTextWithTopMessage birthday = rootView.findViewById(R.id.birthday);
      if (birthday == null) {
        id = R.id.birthday;
        break missingId;
      }
      BBcomEditTextWithTopMessage emailAddress = rootView.findViewById(R.id.email_address);
      if (emailAddress == null) {
        id = R.id.email_address;
        break missingId;
      }
      RelativeLayout fbData = rootView.findViewById(R.id.fb_data);
      if (fbData == null) {
        id = R.id.fb_data;
        break missingId;
      }
      ImageView fbImage = rootView.findViewById(R.id.fb_image);
      if (fbImage == null) {
        id = R.id.fb_image;
        break missingId;
      }
      BBcomTextView fbName = rootView.findViewById(R.id.fb_name);
      if (fbName == null) {
        id = R.id.fb_name;
        break missingId;
      }
      BBcomButton fbSignupButton = rootView.findViewById(R.id.fb_signup_button);
      if (fbSignupButton == null) {
        id = R.id.fb_signup_button;
        break missingId;
      }
      BBcomEditTextWithTopMessage gender = rootView.findViewById(R.id.gender);
      if (gender == null) {
        id = R.id.gender;
        break missingId;
      }
      BBcomButton joinButton = rootView.findViewById(R.id.join_button);
      if (joinButton == null) {
        id = R.id.join_button;
        break missingId;
      }
      SwitchCompat newsletterSwitch = rootView.findViewById(R.id.newsletter_switch);
      if (newsletterSwitch == null) {
        id = R.id.newsletter_switch;
        break missingId;
      }
      BBcomEditTextWithTopMessage password = rootView.findViewById(R.id.password);
      if (password == null) {
        id = R.id.password;
        break missingId;
      }
      PasswordValidationTextView passwordValidation = rootView.findViewById(R.id.password_validation);
      if (passwordValidation == null) {
        id = R.id.password_validation;
        break missingId;
      }
      BBcomEditTextWithTopMessage realName = rootView.findViewById(R.id.real_name);
      if (realName == null) {
        id = R.id.real_name;
        break missingId;
      }
      BBcomEditTextWithTopMessage userName = rootView.findViewById(R.id.user_name);
      if (userName == null) {
        id = R.id.user_name;
        break missingId;
      }
      // Reached only when all thirteen lookups returned non-null. A root that is not a
      // RelativeLayout still fails the cast with a ClassCastException.
      return new FragmentSignupBinding((RelativeLayout) rootView, birthday, emailAddress, fbData,
          fbImage, fbName, fbSignupButton, gender, joinButton, newsletterSwitch, password,
          passwordValidation, realName, userName);
    }
    // getResourceName turns the numeric id into its full resource name, so the exception text
    // identifies the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
