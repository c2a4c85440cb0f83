/*
 * Shows a single connect button for users with no linked Facebook account. The button hands the
 * click to the host SettingsActivity's linkFacebook, and the screen logs the same analytics view
 * event as the linked-account Facebook settings screen.
 */
package com.ralberex.mobile.fragment.settings.facebook;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.setings.SettingsActivity;
import com.ralberex.mobile.controls.BBcomButton;
import com.ralberex.mobile.fragment.BBcomContentFragment;
import com.ralberex.mobile.reporting.ReportingHelper;

public class FacebookConnectSettingsFragment extends BBcomContentFragment {

    private SettingsActivity activity;
    private BBcomButton connectFacebookButton;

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
        // The layout is inflated with a null parent, so the layout_ attributes on its root element
        // are not applied. The parent container is not passed.
        View v = inflater.inflate(R.layout.fragment_facebook_connect_settings, null);

        connectFacebookButton = (BBcomButton) v.findViewById(R.id.fb_connect_button);
        connectFacebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Linking is done entirely by the activity, which is set in onAttach through the
                // SettingsActivity cast.
                activity.linkFacebook();
            }
        });
        return v;
    }

    @Override
    public void onStart(){
        super.onStart();
        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.FACEBOOK_SETTINGS_VIEW);
    }
}
