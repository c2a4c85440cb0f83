/*
 * Robolectric tests with a German locale that launch the app through the splash screen to the
 * consent screen. They check what accepting, choosing in detail, or changing cookie settings later
 * stores in the default shared preferences, and what BBcomApplication then reports. Each test gets
 * a fresh host before it runs, and closes the host's task after it. The "GDPR" key holds a time in
 * milliseconds. "GDPR_EXPERIENCE" and "GDPR_SOCIAL" hold the two consent choices.
 */
package com.ralberex.mobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ralberex.eugdpr.GDPRActivity;
import com.ralberex.eugdpr.GDPRSettingsActivity;
import com.ralberex.eugdpr.R;
import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.activity.LoginActivity;
import com.ralberex.mobile.activity.SplashActivity;
import com.ralberex.mobile.activity.setings.SettingsActivity;
import com.ralberex.mobile.testing.AppHost;
import com.ralberex.mobile.testing.SettingsSteps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Consent on first launch in an EU country (the device's country, here Germany): the consent
 * screen shows the text of the CMS, and the choices made there are stored and let the app go on.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "de-rDE")
public class GdprJobsTest {
    private AppHost host;

    @Before
    public void startApp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void leaveApp() {
        // Runs after every test, whether it passed or failed.
        host.closeTask();
    }

    private GDPRActivity launchToConsent() {
        host.launch();
        // The consent screen counts as reached only once its header reads "Your privacy", so its
        // content has loaded.
        Activity consent = host.runUntil(top -> top instanceof GDPRActivity
                && "Your privacy".contentEquals(((TextView) top.findViewById(R.id.header)).getText()), 15_000);
        // host.opened lists started activity class names in order, and the splash screen must come
        // first.
        assertEquals(SplashActivity.class.getName(), host.opened.get(0));
        return (GDPRActivity) consent;
    }

    @Test
    public void acceptingConsentStoresItAndTheAppGoesOnToLogin() {
        GDPRActivity consent = launchToConsent();
        assertEquals("Accept", ((TextView) consent.findViewById(R.id.acceptButton)).getText().toString());

        // Taken before the tap: a stored time at or after it shows the consent was written by this
        // accept, and the default 0 fails the check.
        long before = System.currentTimeMillis();
        consent.findViewById(R.id.acceptButton).performClick();
        host.runUntil(LoginActivity.class::isInstance, 20_000);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(host.application());
        assertTrue(prefs.getLong("GDPR", 0) >= before);
        assertTrue(prefs.getBoolean("GDPR_EXPERIENCE", false));
        assertTrue(prefs.getBoolean("GDPR_SOCIAL", false));

        // Consent given: a second start goes straight on.
        host.closeTask();
        host.launch();
        assertFalse(host.opened.toString(), host.opened.contains(GDPRActivity.class.getName()));
    }

    /** The consent text is asked for in the device's language, named by a language tag. */
    @Test
    public void consentTextIsAskedForInTheDevicesLanguage() {
        GDPRActivity consent = launchToConsent();
        // The de-rDE config qualifier becomes the tag "de-DE", with a hyphen and no "r".
        assertEquals("de-DE", consent.getGdprData().getLocale());
    }

    @Test
    public void detailedChoicesTurnAdvertisingOff() {
        GDPRActivity consent = launchToConsent();
        consent.findViewById(R.id.moreInfo).performClick();
        GDPRSettingsActivity settings = (GDPRSettingsActivity) host.runUntil(GDPRSettingsActivity.class::isInstance, 10_000);
        host.settle();
        assertEquals("Helps us improve the app.", ((TextView) settings.findViewById(R.id.experienceText)).getText().toString());
        CheckBox advertising = settings.findViewById(R.id.advertising);
        // Advertising starts ticked, so one click turns it off.
        assertTrue(advertising.isChecked());

        advertising.performClick();
        shadowOf(settings).clickMenuItem(R.id.save);
        host.runUntil(LoginActivity.class::isInstance, 20_000);

        // The advertising box is stored as the social choice: social is off while experience stays
        // on, and a consent time is still written.
        assertFalse(BBcomApplication.isSocialActive(host.application()));
        assertTrue(BBcomApplication.isExperienceActive(host.application()));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(host.application()).getLong("GDPR", 0) > 0);
    }

    @Test
    public void cookieSettingsFromUsageSettingsChangeTheStoredConsent() {
        // Consent given earlier, stored the way the consent screen stores it.
        PreferenceManager.getDefaultSharedPreferences(host.application()).edit()
                .putLong("GDPR", System.currentTimeMillis()).putBoolean("GDPR_EXPERIENCE", true).putBoolean("GDPR_SOCIAL", true).commit();
        SettingsActivity settings = SettingsSteps.openSettings(host, "demo", "demo1234");
        SettingsSteps.tap(settings.getWindow().getDecorView(), settings.getString(com.ralberex.mobile.R.string.usage_settings));
        host.runUntil(top -> top.findViewById(com.ralberex.mobile.R.id.cookie_settings) != null, 10_000);
        host.settle();
        // Reached through the usage settings screen once its cookie-settings entry exists and the
        // UI has settled.
        settings.findViewById(com.ralberex.mobile.R.id.cookie_settings).performClick();

        GDPRSettingsActivity cookies = (GDPRSettingsActivity) host.runUntil(GDPRSettingsActivity.class::isInstance, 10_000);
        host.settle();
        // Unticks experience only, so after saving, experience is off and social stays on.
        cookies.findViewById(R.id.experience).performClick();
        shadowOf(cookies).clickMenuItem(R.id.save);

        host.runUntil(SettingsActivity.class::isInstance, 10_000);
        assertFalse(BBcomApplication.isExperienceActive(host.application()));
        assertTrue(BBcomApplication.isSocialActive(host.application()));
    }
}
