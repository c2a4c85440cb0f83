/*
 * Static helpers that inflate a settings row, set its title, click handler or tags, and append it
 * to the end of a container, so rows appear in the order the calls are made. A plain item takes
 * its title as a resource id or a string and has an optional subtitle. The parent and child
 * variants instead tag the row's child container, arrow and check box views with strings the
 * caller supplies.
 */
package com.ralberex.mobile.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralberex.mobile.R;

public class SettingsMenuItemController {

    public static void displayMenuItem(ViewGroup menuContainer, LayoutInflater inflater, int titleResId,
                                       int subtitleResId, View.OnClickListener onClickListener) {
        // Turns the title resource into a string through the container's context and then
        // delegates to the String overload.
        displayMenuItem(menuContainer, inflater, menuContainer.getContext().getString(titleResId), subtitleResId, onClickListener);
    }

    public static void displayMenuItem(ViewGroup menuContainer, LayoutInflater inflater, String title,
                                       int subtitleResId, View.OnClickListener onClickListener) {

        // Inflated without a parent, so the root layout params in the XML are not applied; the row
        // gets the container's default params when it is added.
        View menuItemView = inflater.inflate(R.layout.include_settings_item, null);

        menuItemView.setOnClickListener(onClickListener);

        TextView titleTextView = menuItemView.findViewById(R.id.settings_menu_title);
        titleTextView.setText(title);

        TextView subtitleTextView = menuItemView.findViewById(R.id.settings_menu_subtitle);
        // A subtitle id of -1 hides the subtitle
        if(subtitleResId != -1) {
            subtitleTextView.setText(subtitleResId);
        } else {
            subtitleTextView.setVisibility(View.GONE);
        }

        menuContainer.addView(menuItemView);
    }

    /**
     * Sets only the title, the click handler and three tags; this row has no subtitle.
     */
    public static void displayFbParentMenuItem(ViewGroup menuContainer, LayoutInflater inflater, int titleResId,
                                       String imageArrowTag, String childSettingsContainerTag, String checkBoxTag, View.OnClickListener onClickListener) {
        View menuItemView = inflater.inflate(R.layout.include_fb_settings_parent_item, null);

        menuItemView.setOnClickListener(onClickListener);

        TextView titleTextView = menuItemView.findViewById(R.id.settings_menu_title);
        titleTextView.setText(titleResId);

        menuItemView.findViewById(R.id.child_setting_container).setTag(childSettingsContainerTag);

        menuItemView.findViewById(R.id.folding_arrow).setTag(imageArrowTag);

        menuItemView.findViewById(R.id.setting_check).setTag(checkBoxTag);

        menuContainer.addView(menuItemView);
    }


    /**
     * Child rows get no click listener of their own; only the title is set and the check box is
     * tagged.
     */
    public static void displayFbChildMenuItem(ViewGroup menuContainer, LayoutInflater inflater, int titleResId,
                                               String checkBoxTag) {
        View menuItemView = inflater.inflate(R.layout.include_fb_settings_child_item, null);
        menuItemView.findViewById(R.id.setting_check).setTag(checkBoxTag);
        TextView titleTextView = menuItemView.findViewById(R.id.settings_menu_title);
        titleTextView.setText(titleResId);
        menuContainer.addView(menuItemView);
    }
}
