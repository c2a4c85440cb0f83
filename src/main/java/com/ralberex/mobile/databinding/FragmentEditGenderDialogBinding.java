/*
 * Binds the fragment_edit_gender_dialog layout: a RadioGroup and three RadioButtons under a
 * FrameLayout root. Callers inflate through either inflate overload, which both hand the new root
 * to bind, or call bind on an existing view. bind returns a binding only if all four ids are found
 * and otherwise throws naming the first missing one.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;

public final class FragmentEditGenderDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The group and its three buttons are separate fields. bind finds each by id anywhere under the
   * root and does not check that the buttons sit inside the group.
   */
  @NonNull
  public final RadioGroup ganderRadioView;

  @NonNull
  public final RadioButton genderFemaleRadio;

  @NonNull
  public final RadioButton genderMaleRadio;

  @NonNull
  public final RadioButton genderUnspecifiedRadio;

  private FragmentEditGenderDialogBinding(@NonNull FrameLayout rootView,
      @NonNull RadioGroup ganderRadioView, @NonNull RadioButton genderFemaleRadio,
      @NonNull RadioButton genderMaleRadio, @NonNull RadioButton genderUnspecifiedRadio) {
    this.rootView = rootView;
    this.ganderRadioView = ganderRadioView;
    this.genderFemaleRadio = genderFemaleRadio;
    this.genderMaleRadio = genderMaleRadio;
    this.genderUnspecifiedRadio = genderUnspecifiedRadio;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditGenderDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditGenderDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the layout's own root is returned. A true attachToParent
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_edit_gender_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditGenderDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this fixed order, so gander_radio_view is reported first when more than one
      // id is missing.
      id = R.id.gander_radio_view;
      RadioGroup ganderRadioView = rootView.findViewById(id);
      if (ganderRadioView == null) {
        break missingId;
      }

      id = R.id.gender_female_radio;
      RadioButton genderFemaleRadio = rootView.findViewById(id);
      if (genderFemaleRadio == null) {
        break missingId;
      }

      id = R.id.gender_male_radio;
      RadioButton genderMaleRadio = rootView.findViewById(id);
      if (genderMaleRadio == null) {
        break missingId;
      }

      id = R.id.gender_unspecified_radio;
      RadioButton genderUnspecifiedRadio = rootView.findViewById(id);
      if (genderUnspecifiedRadio == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The cast requires the view given to bind to be
      // a FrameLayout.
      return new FragmentEditGenderDialogBinding((FrameLayout) rootView, ganderRadioView,
          genderFemaleRadio, genderMaleRadio, genderUnspecifiedRadio);
    }
    // Resolves the failed id to its resource name for the exception message. It throws
    // Resources.NotFoundException instead if no name exists for that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
