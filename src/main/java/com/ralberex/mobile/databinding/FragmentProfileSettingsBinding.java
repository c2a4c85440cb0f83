/*
 * Binds the profile settings layout, whose root is a ScrollView, exposing thirteen child views:
 * EditTexts for name, email and zip, metric and imperial RadioButtons, a LinearLayout named
 * metrics, a Switch, the location and birth date rows with their TextViews, a settings menu
 * container and a save button. inflate creates the view tree, optionally adds it to a parent, and
 * hands the root to bind. bind finds each child by ID in alphabetical order of ID and throws,
 * naming the first one not found. Otherwise it builds an instance whose final fields are all
 * non-null.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomButton;

public final class FragmentProfileSettingsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * The birth date views are a TextView, birhtDateText, and a separate LinearLayout row,
   * birthDateButton; both IDs are required.
   */
  @NonNull
  public final TextView birhtDateText;

  @NonNull
  public final LinearLayout birthDateButton;

  @NonNull
  public final Switch displayCountrySwitch;

  @NonNull
  public final EditText emailEdit;

  /**
   * The two unit choices are separate RadioButton fields; nothing in this class links them, so
   * keeping them exclusive depends on the layout or the caller.
   */
  @NonNull
  public final RadioButton imperialRadio;

  @NonNull
  public final LinearLayout locationButton;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final RadioButton metricRadio;

  /**
   * Bound from the ID metrics, this LinearLayout is a separate required view from the two radio
   * buttons.
   */
  @NonNull
  public final LinearLayout metrics;

  @NonNull
  public final EditText nameEdit;

  /**
   * Uses the same save_button ID as the privacy settings binding; R.id values are app-wide, so
   * each binding finds it only by searching inside its own root.
   */
  @NonNull
  public final BBcomButton saveButton;

  @NonNull
  public final LinearLayout settingsMenuContainer;

  @NonNull
  public final EditText zipEdit;

  /**
   * Parameter order must match the call in bind; several parameters share a type (three EditTexts,
   * four LinearLayouts), so swapping two would compile and bind the wrong views.
   */
  private FragmentProfileSettingsBinding(@NonNull ScrollView rootView,
      @NonNull TextView birhtDateText, @NonNull LinearLayout birthDateButton,
      @NonNull Switch displayCountrySwitch, @NonNull EditText emailEdit,
      @NonNull RadioButton imperialRadio, @NonNull LinearLayout locationButton,
      @NonNull TextView locationText, @NonNull RadioButton metricRadio,
      @NonNull LinearLayout metrics, @NonNull EditText nameEdit, @NonNull BBcomButton saveButton,
      @NonNull LinearLayout settingsMenuContainer, @NonNull EditText zipEdit) {
    this.rootView = rootView;
    this.birhtDateText = birhtDateText;
    this.birthDateButton = birthDateButton;
    this.displayCountrySwitch = displayCountrySwitch;
    this.emailEdit = emailEdit;
    this.imperialRadio = imperialRadio;
    this.locationButton = locationButton;
    this.locationText = locationText;
    this.metricRadio = metricRadio;
    this.metrics = metrics;
    this.nameEdit = nameEdit;
    this.saveButton = saveButton;
    this.settingsMenuContainer = settingsMenuContainer;
    this.zipEdit = zipEdit;
  }

  /**
   * Returns the ScrollView root, so callers get the scrolling container itself rather than its
   * content.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Uses attachToRoot false so the returned view is the ScrollView root, not parent; parent must
   * be non-null when attachToParent is true.
   */
  @NonNull
  public static FragmentProfileSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_profile_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each local is assigned from findViewById, whose result is cast to the local's type, so a view
   * with the right ID but a different class throws ClassCastException instead of reaching the
   * constructor. rootView itself must be a ScrollView for the final cast.
   */
  @NonNull
  public static FragmentProfileSettingsBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup breaks to the shared error path with id still holding the missing ID;
    // for example, a layout lacking both email_edit and zip_edit reports email_edit, which is
    // checked fourth.
    missingId: {
      id = R.id.birht_date_text;
      TextView birhtDateText = rootView.findViewById(id);
      if (birhtDateText == null) {
        break missingId;
      }

      id = R.id.birth_date_button;
      LinearLayout birthDateButton = rootView.findViewById(id);
      if (birthDateButton == null) {
        break missingId;
      }

      id = R.id.display_country_switch;
      Switch displayCountrySwitch = rootView.findViewById(id);
      if (displayCountrySwitch == null) {
        break missingId;
      }

      id = R.id.email_edit;
      EditText emailEdit = rootView.findViewById(id);
      if (emailEdit == null) {
        break missingId;
      }

      id = R.id.imperial_radio;
      RadioButton imperialRadio = rootView.findViewById(id);
      if (imperialRadio == null) {
        break missingId;
      }

      id = R.id.location_button;
      LinearLayout locationButton = rootView.findViewById(id);
      if (locationButton == null) {
        break missingId;
      }

      id = R.id.location_text;
      TextView locationText = rootView.findViewById(id);
      if (locationText == null) {
        break missingId;
      }

      id = R.id.metric_radio;
      RadioButton metricRadio = rootView.findViewById(id);
      if (metricRadio == null) {
        break missingId;
      }

      id = R.id.metrics;
      LinearLayout metrics = rootView.findViewById(id);
      if (metrics == null) {
        break missingId;
      }

      id = R.id.name_edit;
      EditText nameEdit = rootView.findViewById(id);
      if (nameEdit == null) {
        break missingId;
      }

      id = R.id.save_button;
      BBcomButton saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.settings_menu_container;
      LinearLayout settingsMenuContainer = rootView.findViewById(id);
      if (settingsMenuContainer == null) {
        break missingId;
      }

      id = R.id.zip_edit;
      EditText zipEdit = rootView.findViewById(id);
      if (zipEdit == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded.
      return new FragmentProfileSettingsBinding((ScrollView) rootView, birhtDateText,
          birthDateButton, displayCountrySwitch, emailEdit, imperialRadio, locationButton,
          locationText, metricRadio, metrics, nameEdit, saveButton, settingsMenuContainer, zipEdit);
    }
    // Converts the failing numeric ID to its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
