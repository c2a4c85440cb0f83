/*
 * Binds the views of the fragment_exercise_notes_tips layout under a RelativeLayout root. inflate
 * builds the tree and passes it to bind, which finds seven views by id in order. It returns a
 * holder with all seven set, or throws naming the first id not found. Two of those ids come from
 * the platform's android.R.id and the rest from the app's own R.id, so the layout must use the
 * matching id namespaces.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomTextView;

public final class FragmentExerciseNotesTipsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final LinearLayout exerciseTips;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final RelativeLayout popupHeader;

  @NonNull
  public final TextView tip;

  @NonNull
  public final BBcomTextView userName;

  @NonNull
  public final ImageView userPic;

  /**
   * Three ImageView arguments sit among the parameters, so their order in bind's call decides
   * which field gets which view.
   */
  private FragmentExerciseNotesTipsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView closeButton, @NonNull LinearLayout exerciseTips,
      @NonNull ImageView icon1, @NonNull RelativeLayout popupHeader, @NonNull TextView tip,
      @NonNull BBcomTextView userName, @NonNull ImageView userPic) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.exerciseTips = exerciseTips;
    this.icon1 = icon1;
    this.popupHeader = popupHeader;
    this.tip = tip;
    this.userName = userName;
    this.userPic = userPic;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExerciseNotesTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent-derived layout params and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExerciseNotesTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_exercise_notes_tips, parent, false);
    // Requires a non-null parent when true; the inflater never attaches, so addView here is the
    // only attachment.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExerciseNotesTipsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = android.R.id.closeButton;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.exercise_tips;
      LinearLayout exerciseTips = rootView.findViewById(id);
      if (exerciseTips == null) {
        break missingId;
      }

      // Another platform id: icon1 is resolved from android.R.id, while popupHeader below comes
      // from the app's R.id.
      id = android.R.id.icon1;
      ImageView icon1 = rootView.findViewById(id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.popupHeader;
      RelativeLayout popupHeader = rootView.findViewById(id);
      if (popupHeader == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = rootView.findViewById(id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.user_name;
      BBcomTextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.user_pic;
      ImageView userPic = rootView.findViewById(id);
      if (userPic == null) {
        break missingId;
      }

      return new FragmentExerciseNotesTipsBinding((RelativeLayout) rootView, closeButton,
          exerciseTips, icon1, popupHeader, tip, userName, userPic);
    }
    // getResourceName includes the package, so a missing platform id is reported under the android
    // package and an app id under the app's package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
