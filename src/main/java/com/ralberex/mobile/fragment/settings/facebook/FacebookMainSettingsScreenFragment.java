/*
 * Facebook settings screen for a user whose account is already linked. It lists three entries and
 * an unlink button. Finding friends, share settings and unlinking go through the host
 * SettingsActivity cached in onAttach. Inviting opens the Facebook SDK app invite dialog directly
 * from this fragment. The view event is logged on each start.
 */
package com.ralberex.mobile.fragment.settings.facebook;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.setings.SettingsActivity;
import com.ralberex.mobile.fragment.BBcomContentFragment;
import com.ralberex.mobile.reporting.ReportingHelper;
import com.ralberex.mobile.ui.SettingsMenuItemController;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.widget.AppInviteDialog;

public class FacebookMainSettingsScreenFragment extends BBcomContentFragment {

    private LinearLayout menuItemsContainer;
    private SettingsActivity activity;
    private View unlinkFbButton;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            this.activity = (SettingsActivity) activity;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout_ attributes on the root element of this
        // layout are not applied.
        View rootView = inflater.inflate(R.layout.fragment_facebook_main_settings, null);
        menuItemsContainer = (LinearLayout) rootView.findViewById(R.id.settings_menu_container);
        unlinkFbButton = rootView.findViewById(R.id.unlink_fb_button);

        // These entries pass -1 where the main settings menu passes a subtitle string resource.
        SettingsMenuItemController.displayMenuItem(menuItemsContainer, inflater, R.string.find_facebook_friends,
                -1, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        activity.replaceContentFragment(new FacebookFriendsBodyspaceMemebersListFragment());
                    }
                });

         SettingsMenuItemController.displayMenuItem(menuItemsContainer, inflater, R.string.invite_facebook_friends,
                 -1, new View.OnClickListener() {
                     @Override
                     public void onClick(View view) {
                         showInviteFriendsToApp();
                     }
                 });
        SettingsMenuItemController.displayMenuItem(menuItemsContainer, inflater, R.string.share_settings,
                -1, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        activity.replaceContentFragment(new FacebookShareSettingsScreenFragment());
                    }
                });

        unlinkFbButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlinking is handled entirely by the activity; this screen only forwards the
                // click.
                activity.unlinkFacebook();
            }
        });
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.FACEBOOK_SETTINGS_VIEW);
    }

    public void showInviteFriendsToApp() {
        // When the SDK reports the dialog cannot be shown, the method returns without showing
        // anything or giving the user any feedback.
        if (AppInviteDialog.canShow()) {
            AppInviteContent content = new AppInviteContent.Builder()
                    .setApplinkUrl("https://fb.me/YOUR_APP_LINK_ID")
                    .setPreviewImageUrl("https://lh5.ggpht.com/71bvNWic3-E5B4t08Y-VllKDXbgwUNpf8x77n9rd76exeiEtNjPIebiCaPt9bRKjS0Ks=w300")
                    .build();
            // The dialog is shown with this fragment as its host. The content built above supplies
            // the app link and the preview image.
            AppInviteDialog.show(this, content);
        }
    }
}
