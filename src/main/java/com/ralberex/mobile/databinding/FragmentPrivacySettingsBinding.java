/*
 * Gives typed access to the views of the privacy settings layout: a root RelativeLayout plus
 * nineteen child views in three sections (comments, gallery, progress), each with a title, a
 * subtitle, two RadioButtons and a RelativeLayout paired with each radio, and one save button.
 * Callers either call inflate, which builds the layout and passes its root to bind, or call bind
 * directly on a view tree that already exists. bind looks up every child by ID and throws, naming
 * the first ID it cannot find. Only after all lookups succeed does it call the private
 * constructor, so an instance never holds a null field.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomButton;
import com.ralberex.mobile.controls.BBcomTextView;

public final class FragmentPrivacySettingsBinding implements ViewBinding {
  /**
   * Root of the bound tree; kept private and exposed through getRoot, which returns it with its
   * concrete RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each comments choice is a RadioButton paired with a RelativeLayout whose name ends in
   * Settings, unlike the gallery and progress containers, which end in SettingsContainer; field
   * names mirror the layout IDs used in bind, so renaming one means renaming the other.
   */
  @NonNull
  public final RadioButton commentsAllowRadio;

  @NonNull
  public final RelativeLayout commentsAllowSettings;

  @NonNull
  public final RadioButton commentsDisallowRadio;

  @NonNull
  public final RelativeLayout commentsDisallowSettings;

  @NonNull
  public final BBcomTextView commentsPrivacySubtitle;

  @NonNull
  public final BBcomTextView commentsPrivacyTitle;

  /**
   * Gallery section: a friends-only and a public RadioButton, each with its own RelativeLayout
   * container, plus the section's title and subtitle.
   */
  @NonNull
  public final RadioButton galleryFriendsOnlyRadio;

  @NonNull
  public final RelativeLayout galleryFriendsOnlySettingsContainer;

  @NonNull
  public final BBcomTextView galleryPrivacySubtitle;

  @NonNull
  public final BBcomTextView galleryPrivacyTitle;

  @NonNull
  public final RadioButton galleryPublicRadio;

  @NonNull
  public final RelativeLayout galleryPublicSettingsContainer;

  /**
   * The progress section mirrors the gallery section field for field, with the same friends-only
   * and public pair.
   */
  @NonNull
  public final RadioButton progressFriendsOnlyRadio;

  @NonNull
  public final RelativeLayout progressFriendsOnlySettingsContainer;

  @NonNull
  public final BBcomTextView progressPrivacySubtitle;

  @NonNull
  public final BBcomTextView progressPrivacyTitle;

  @NonNull
  public final RadioButton progressPublicRadio;

  @NonNull
  public final RelativeLayout progressPublicSettingsContainer;

  /**
   * A single BBcomButton field serves all three sections rather than one per section.
   */
  @NonNull
  public final BBcomButton saveButton;

  private FragmentPrivacySettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull RadioButton commentsAllowRadio, @NonNull RelativeLayout commentsAllowSettings,
      @NonNull RadioButton commentsDisallowRadio,
      @NonNull RelativeLayout commentsDisallowSettings,
      @NonNull BBcomTextView commentsPrivacySubtitle,
      @NonNull BBcomTextView commentsPrivacyTitle,
      @NonNull RadioButton galleryFriendsOnlyRadio,
      @NonNull RelativeLayout galleryFriendsOnlySettingsContainer,
      @NonNull BBcomTextView galleryPrivacySubtitle,
      @NonNull BBcomTextView galleryPrivacyTitle, @NonNull RadioButton galleryPublicRadio,
      @NonNull RelativeLayout galleryPublicSettingsContainer,
      @NonNull RadioButton progressFriendsOnlyRadio,
      @NonNull RelativeLayout progressFriendsOnlySettingsContainer,
      @NonNull BBcomTextView progressPrivacySubtitle,
      @NonNull BBcomTextView progressPrivacyTitle, @NonNull RadioButton progressPublicRadio,
      @NonNull RelativeLayout progressPublicSettingsContainer, @NonNull BBcomButton saveButton) {
    this.rootView = rootView;
    this.commentsAllowRadio = commentsAllowRadio;
    this.commentsAllowSettings = commentsAllowSettings;
    this.commentsDisallowRadio = commentsDisallowRadio;
    this.commentsDisallowSettings = commentsDisallowSettings;
    this.commentsPrivacySubtitle = commentsPrivacySubtitle;
    this.commentsPrivacyTitle = commentsPrivacyTitle;
    this.galleryFriendsOnlyRadio = galleryFriendsOnlyRadio;
    this.galleryFriendsOnlySettingsContainer = galleryFriendsOnlySettingsContainer;
    this.galleryPrivacySubtitle = galleryPrivacySubtitle;
    this.galleryPrivacyTitle = galleryPrivacyTitle;
    this.galleryPublicRadio = galleryPublicRadio;
    this.galleryPublicSettingsContainer = galleryPublicSettingsContainer;
    this.progressFriendsOnlyRadio = progressFriendsOnlyRadio;
    this.progressFriendsOnlySettingsContainer = progressFriendsOnlySettingsContainer;
    this.progressPrivacySubtitle = progressPrivacySubtitle;
    this.progressPrivacyTitle = progressPrivacyTitle;
    this.progressPublicRadio = progressPublicRadio;
    this.progressPublicSettingsContainer = progressPublicSettingsContainer;
    this.saveButton = saveButton;
  }

  /**
   * Returns the same view that was passed to bind, already cast to RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut that inflates with no parent, so layout_ attributes on the layout's root element are
   * not turned into LayoutParams and the caller must attach the root itself.
   */
  @NonNull
  public static FragmentPrivacySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false even when attaching, so LayoutInflater returns the layout's
   * own root instead of parent, which is the view bind expects; parent is still used to build
   * matching LayoutParams. When attachToParent is true, parent must be non-null or addView throws
   * a NullPointerException.
   */
  @NonNull
  public static FragmentPrivacySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_privacy_settings, parent, false);
    // Attaching happens before bind, so if bind then throws for a missing ID the root stays added
    // to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required child with findViewById on rootView, which checks rootView itself and
   * searches all its descendants. rootView must be a RelativeLayout, since it is cast in the
   * return statement; any other type raises ClassCastException.
   */
  @NonNull
  public static FragmentPrivacySettingsBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup so that, after a break, it still holds the ID whose lookup
    // failed.
    int id;
    // The labeled block gives all nineteen checks one shared error path: any null result breaks
    // out to the code below the block, while the success path returns from inside it.
    missingId: {
      // Lookups run in field order, so when several IDs are missing the error names only the
      // first; for example, if both comments_privacy_title and save_button are absent, the message
      // names comments_privacy_title.
      id = R.id.comments_allow_radio;
      RadioButton commentsAllowRadio = rootView.findViewById(id);
      if (commentsAllowRadio == null) {
        break missingId;
      }

      id = R.id.comments_allow_settings;
      RelativeLayout commentsAllowSettings = rootView.findViewById(id);
      if (commentsAllowSettings == null) {
        break missingId;
      }

      id = R.id.comments_disallow_radio;
      RadioButton commentsDisallowRadio = rootView.findViewById(id);
      if (commentsDisallowRadio == null) {
        break missingId;
      }

      id = R.id.comments_disallow_settings;
      RelativeLayout commentsDisallowSettings = rootView.findViewById(id);
      if (commentsDisallowSettings == null) {
        break missingId;
      }

      id = R.id.comments_privacy_subtitle;
      BBcomTextView commentsPrivacySubtitle = rootView.findViewById(id);
      if (commentsPrivacySubtitle == null) {
        break missingId;
      }

      id = R.id.comments_privacy_title;
      BBcomTextView commentsPrivacyTitle = rootView.findViewById(id);
      if (commentsPrivacyTitle == null) {
        break missingId;
      }

      id = R.id.gallery_friends_only_radio;
      RadioButton galleryFriendsOnlyRadio = rootView.findViewById(id);
      if (galleryFriendsOnlyRadio == null) {
        break missingId;
      }

      id = R.id.gallery_friends_only_settings_container;
      RelativeLayout galleryFriendsOnlySettingsContainer = rootView.findViewById(id);
      if (galleryFriendsOnlySettingsContainer == null) {
        break missingId;
      }

      id = R.id.gallery_privacy_subtitle;
      BBcomTextView galleryPrivacySubtitle = rootView.findViewById(id);
      if (galleryPrivacySubtitle == null) {
        break missingId;
      }

      id = R.id.gallery_privacy_title;
      BBcomTextView galleryPrivacyTitle = rootView.findViewById(id);
      if (galleryPrivacyTitle == null) {
        break missingId;
      }

      id = R.id.gallery_public_radio;
      RadioButton galleryPublicRadio = rootView.findViewById(id);
      if (galleryPublicRadio == null) {
        break missingId;
      }

      id = R.id.gallery_public_settings_container;
      RelativeLayout galleryPublicSettingsContainer = rootView.findViewById(id);
      if (galleryPublicSettingsContainer == null) {
        break missingId;
      }

      id = R.id.progress_friends_only_radio;
      RadioButton progressFriendsOnlyRadio = rootView.findViewById(id);
      if (progressFriendsOnlyRadio == null) {
        break missingId;
      }

      id = R.id.progress_friends_only_settings_container;
      RelativeLayout progressFriendsOnlySettingsContainer = rootView.findViewById(id);
      if (progressFriendsOnlySettingsContainer == null) {
        break missingId;
      }

      id = R.id.progress_privacy_subtitle;
      BBcomTextView progressPrivacySubtitle = rootView.findViewById(id);
      if (progressPrivacySubtitle == null) {
        break missingId;
      }

      id = R.id.progress_privacy_title;
      BBcomTextView progressPrivacyTitle = rootView.findViewById(id);
      if (progressPrivacyTitle == null) {
        break missingId;
      }

      id = R.id.progress_public_radio;
      RadioButton progressPublicRadio = rootView.findViewById(id);
      if (progressPublicRadio == null) {
        break missingId;
      }

      id = R.id.progress_public_settings_container;
      RelativeLayout progressPublicSettingsContainer = rootView.findViewById(id);
      if (progressPublicSettingsContainer == null) {
        break missingId;
      }

      // The save button is checked last, so its absence is reported only when all eighteen section
      // views were found.
      id = R.id.save_button;
      BBcomButton saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      // All nineteen children are non-null here; the cast of rootView is the only step left that
      // can fail.
      return new FragmentPrivacySettingsBinding((RelativeLayout) rootView, commentsAllowRadio,
          commentsAllowSettings, commentsDisallowRadio, commentsDisallowSettings,
          commentsPrivacySubtitle, commentsPrivacyTitle, galleryFriendsOnlyRadio,
          galleryFriendsOnlySettingsContainer, galleryPrivacySubtitle, galleryPrivacyTitle,
          galleryPublicRadio, galleryPublicSettingsContainer, progressFriendsOnlyRadio,
          progressFriendsOnlySettingsContainer, progressPrivacySubtitle, progressPrivacyTitle,
          progressPublicRadio, progressPublicSettingsContainer, saveButton);
    }
    // getResourceName turns the numeric ID back into its package:type/name form for the message;
    // this line is reached only through a break.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that does not match this class throws instead of returning null, so callers never
    // receive a half-filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
