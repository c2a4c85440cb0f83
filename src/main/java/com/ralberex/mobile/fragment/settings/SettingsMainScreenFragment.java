/*
 * Builds the top-level settings menu and routes each choice to a sub-screen. onCreateView adds
 * seven entries through SettingsMenuItemController, and each click listener either swaps the
 * content fragment of the host SettingsActivity cached in onAttach or starts a separate activity.
 * The Facebook entry is asynchronous: it shows a wait indicator, asks the activity to load the
 * social media preferences, stores them back on the activity, and then posts the switch to the
 * linked or connect screen through the handler. Between onStart and onStop the fragment listens on
 * the default EventBus for ResetMigratedUserEvent.
 */
package com.ralberex.mobile.fragment.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ralberex.events.programs.ResetMigratedUserEvent;
import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.preworkout.RestTimerSettingsActivity;
import com.ralberex.mobile.activity.setings.SettingsActivity;
import com.ralberex.mobile.data.entity.socialmedia.SocialMediaPreferences;
import com.ralberex.mobile.fragment.BBcomContentFragment;
import com.ralberex.mobile.fragment.settings.facebook.FacebookConnectSettingsFragment;
import com.ralberex.mobile.fragment.settings.facebook.FacebookMainSettingsScreenFragment;
import com.ralberex.mobile.reporting.ReportingHelper;
import com.ralberex.mobile.ui.SettingsMenuItemController;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingsMainScreenFragment extends BBcomContentFragment {

    private SettingsActivity activity;
    /**
     * Constructed with no Looper argument, so it is bound to the Looper of the thread that creates
     * the fragment. Posts through it run the fragment switches on that thread's queue, whichever
     * thread delivers the preferences callback.
     */
    private Handler handler = new Handler();
    private View rootView;
    private LinearLayout menuItemsContainer;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Every click listener below calls methods that exist only on SettingsActivity, so
            // they all depend on this cast having succeeded.
            this.activity = (SettingsActivity) activity;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_settings_main_screen, container, false);

        menuItemsContainer = (LinearLayout) rootView.findViewById(R.id.settings_menu_container);
        // Entries appear in the container in the order of these calls: profile, alerts, rest
        // timer, Facebook, usage, privacy, legal.
        SettingsMenuItemController.displayMenuItem(menuItemsContainer, inflater, R.string.profile_settings,
                R.string.profile_settings_subtitle, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                activity.replaceContentFragment(new ProfileSettingsFragment());
            }
        });
        SettingsMenuItemController.displayMenuItem(menuItemsContainer, inflater, R.string.alert_settings,
                R.string.alert_settings_subtitle, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                activity.replaceContentFragment(new AlertsSettingsFragment());
            }
        });
        SettingsMenuItemController.displayMenuItem(menuItemsContainer, inflater, R.string.rest_timer_settings,
                R.string.rest_timer_settings_subtitle, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The rest timer settings are a separate activity rather than a content
                        // fragment, so they are started with an intent instead of
                        // replaceContentFragment.
                        Intent settingsIntent = RestTimerSettingsActivity.createIntent(activity, false);
                        activity.startActivity(settingsIntent);
                        // overridePendingTransition applies to the activity start that was just
                        // requested, so it has to follow startActivity directly.
                        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    }
                });
        SettingsMenuItemController.displayMenuItem(menuItemsContainer, inflater, R.string.settings_facebook_sharing,
                R.string.settings_facebook_sharing_subtitle, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The wait indicator is shown before the load starts, because the target screen
                // depends on the loaded preferences.
                activity.showWait();
                activity.loadSocialMediaPreferences(new SettingsActivity.SocialMediaPreferencesListener() {

                    @Override
                    public void onSocialMediaPreferencesLoaded(final SocialMediaPreferences socialMediaPreferences) {
                        // When the preferences or their authorization map are null, they are not
                        // stored and no screen is opened.
                        if (socialMediaPreferences != null && socialMediaPreferences.getAuthorizationMap() != null) {
                            activity.setSocialMediaPreferences(socialMediaPreferences);
                            // true means an account is already linked, so the main Facebook
                            // settings screen opens. false opens the screen that offers to connect
                            // an account.
                            if (socialMediaPreferences.getAuthorizationMap().getFacebook()) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        activity.replaceContentFragment(new FacebookMainSettingsScreenFragment());
                                    }
                                });

                            } else {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        activity.replaceContentFragment(new FacebookConnectSettingsFragment());
                                    }
                                });
                            }
                        }
                    }

                });

            }
        });
        SettingsMenuItemController.displayMenuItem(menuItemsContainer, inflater, R.string.usage_settings,
                R.string.usage_settings_subtitle, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        activity.replaceContentFragment(new AdditionalSettingsFragment());
                    }
                });
        SettingsMenuItemController.displayMenuItem(menuItemsContainer, inflater, R.string.privacy_title,
                R.string.privacy_subtitle, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        activity.replaceContentFragment(PrivacySettingsFragment.getNewInstance());
                    }
                });
        SettingsMenuItemController.displayMenuItem(menuItemsContainer, inflater, R.string.legal_disclamer,
                R.string.legal_disclamer_subtitle, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        activity.replaceContentFragment(new LegalDisclaimerFragment());
                    }
                });

        return rootView;
    }

    @Override
    public int getHeaderString() {
        return R.string.settings_title;
    }

    @Override
    public void onStart() {
        super.onStart();
        ReportingHelper.logAnalyticsEvent(ReportingHelper.Events.SETTINGS);
        // Registration here is paired with unregistration in onStop, so events arrive only while
        // the fragment is started. EventBus throws if the same subscriber is registered twice
        // without unregistering in between.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * MAIN delivery means the restart or the toast always runs on the UI thread, whichever thread
     * posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResetMigratedUserEvent(ResetMigratedUserEvent resetMigratedUserEvent) {
        if(resetMigratedUserEvent.mSuccess){
            // A successful reset restarts the whole app instead of refreshing this screen.
            BBcomApplication.restartTheApp(false);
        } else {
            Toast.makeText(getActivity(), "Unable to reset user", Toast.LENGTH_LONG).show();
        }
    }
}
