/*
 * Gives typed access to the views of the include_fb_settings_parent_item layout: a child
 * container, an arrow image, a switch and a title. inflate builds the tree and passes its root to
 * bind. bind finds the four children by id in a fixed order and throws with the first missing id's
 * name. The switch and title use the same ids that the child item binding looks up.
 */
package com.ralberex.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralberex.mobile.R;
import com.ralberex.mobile.controls.BBcomTextView;

public final class IncludeFbSettingsParentItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout childSettingContainer;

  @NonNull
  public final ImageView foldingArrow;

  @NonNull
  public final Switch settingCheck;

  @NonNull
  public final BBcomTextView settingsMenuTitle;

  private IncludeFbSettingsParentItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout childSettingContainer, @NonNull ImageView foldingArrow,
      @NonNull Switch settingCheck, @NonNull BBcomTextView settingsMenuTitle) {
    this.rootView = rootView;
    this.childSettingContainer = childSettingContainer;
    this.foldingArrow = foldingArrow;
    this.settingCheck = settingCheck;
    this.settingsMenuTitle = settingsMenuTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeFbSettingsParentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeFbSettingsParentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the inflated root only because attachToRoot is false; addView then
    // attaches it when asked, and parent must not be null in that case.
    View root = inflater.inflate(R.layout.include_fb_settings_parent_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeFbSettingsParentItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its id can be reported.
    int id;
    missingId: {
      // Each id is stored before its lookup, so when a break leaves the block, id names the first
      // missing view, for example folding_arrow if only that one is absent.
      id = R.id.child_setting_container;
      LinearLayout childSettingContainer = rootView.findViewById(id);
      if (childSettingContainer == null) {
        break missingId;
      }

      id = R.id.folding_arrow;
      ImageView foldingArrow = rootView.findViewById(id);
      if (foldingArrow == null) {
        break missingId;
      }

      // setting_check and settings_menu_title are also the ids IncludeFbSettingsChildItemBinding
      // requires; findViewById returns the first match it meets under rootView.
      id = R.id.setting_check;
      Switch settingCheck = rootView.findViewById(id);
      if (settingCheck == null) {
        break missingId;
      }

      id = R.id.settings_menu_title;
      BBcomTextView settingsMenuTitle = rootView.findViewById(id);
      if (settingsMenuTitle == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after all four lookups succeed.
      return new IncludeFbSettingsParentItemBinding((LinearLayout) rootView, childSettingContainer,
          foldingArrow, settingCheck, settingsMenuTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
