/*
 * Binds the header, dividers, navigation labels and shadow of a left-side navigation layout to
 * public final fields. The inflate overloads create the layout and pass it to bind, which checks
 * eleven child ids in a fixed order. bind either returns a holder with all of them and the root,
 * or throws naming the first id it could not find. Several fields are plain View, so for those
 * only the presence of the id is checked, not the view's class.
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
import com.ralberex.mobile.controls.BBcomTextView;

public final class NavLeftBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bodyspaceLogo;

  /**
   * Typed as View, so any kind of view with this id passes the lookup; the same holds for the line
   * and shadow fields.
   */
  @NonNull
  public final View headerBackground;

  @NonNull
  public final BBcomTextView headerText;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final View line4;

  @NonNull
  public final BBcomTextView mybodyspaceTextView;

  @NonNull
  public final BBcomTextView navStoreTextView;

  @NonNull
  public final BBcomTextView navWorkoutsTextView;

  @NonNull
  public final View shadow;

  /**
   * Private; bind calls it only after all eleven lookups have returned non-null views.
   */
  private NavLeftBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bodyspaceLogo,
      @NonNull View headerBackground, @NonNull BBcomTextView headerText, @NonNull View line1,
      @NonNull View line2, @NonNull View line3, @NonNull View line4,
      @NonNull BBcomTextView mybodyspaceTextView, @NonNull BBcomTextView navStoreTextView,
      @NonNull BBcomTextView navWorkoutsTextView, @NonNull View shadow) {
    this.rootView = rootView;
    this.bodyspaceLogo = bodyspaceLogo;
    this.headerBackground = headerBackground;
    this.headerText = headerText;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.mybodyspaceTextView = mybodyspaceTextView;
    this.navStoreTextView = navStoreTextView;
    this.navWorkoutsTextView = navWorkoutsTextView;
    this.shadow = shadow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavLeftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout params for that parent.
    // addView then attaches it only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.nav_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavLeftBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so it can be reported by name.
    int id;
    missingId: {
      // Lookups follow this order, so if both header_text and shadow are missing, only header_text
      // is reported, because the block is left at the first failure.
      id = R.id.bodyspace_logo;
      ImageView bodyspaceLogo = rootView.findViewById(id);
      if (bodyspaceLogo == null) {
        break missingId;
      }

      id = R.id.header_background;
      View headerBackground = rootView.findViewById(id);
      if (headerBackground == null) {
        break missingId;
      }

      id = R.id.header_text;
      // findViewById infers BBcomTextView from the assignment, so a view of another class under
      // this id throws ClassCastException here rather than breaking out.
      BBcomTextView headerText = rootView.findViewById(id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = rootView.findViewById(id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line3;
      View line3 = rootView.findViewById(id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.line4;
      View line4 = rootView.findViewById(id);
      if (line4 == null) {
        break missingId;
      }

      id = R.id.mybodyspace_textView;
      BBcomTextView mybodyspaceTextView = rootView.findViewById(id);
      if (mybodyspaceTextView == null) {
        break missingId;
      }

      id = R.id.nav_store_textView;
      BBcomTextView navStoreTextView = rootView.findViewById(id);
      if (navStoreTextView == null) {
        break missingId;
      }

      id = R.id.nav_workouts_textView;
      BBcomTextView navWorkoutsTextView = rootView.findViewById(id);
      if (navWorkoutsTextView == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = rootView.findViewById(id);
      if (shadow == null) {
        break missingId;
      }

      // Reached only when every child was found; the root must also be a RelativeLayout for the
      // cast.
      return new NavLeftBinding((RelativeLayout) rootView, bodyspaceLogo, headerBackground,
          headerText, line1, line2, line3, line4, mybodyspaceTextView, navStoreTextView,
          navWorkoutsTextView, shadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
