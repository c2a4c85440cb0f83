package com.ralberex.mobile.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.profile_dashboard.DashboardActivity;
import com.ralberex.mobile.activity.setings.SettingsActivity;

/** Steps the settings, alerts and GDPR jobs share: opening Settings and tapping rows by their text. */
public final class SettingsSteps {
    private SettingsSteps() {
    }

    /** Logs in, then opens Settings from the right drawer's "Settings" entry. */
    public static SettingsActivity openSettings(AppHost host, String username, String password) {
        DashboardActivity dashboard = SocialSteps.logInToDashboard(host, username, password);
        openFromRightDrawer(host, dashboard, R.id.nav_settings_textView);
        SettingsActivity settings = (SettingsActivity) host.runUntil(SettingsActivity.class::isInstance, 10_000);
        host.settle();
        return settings;
    }

    /** Opens the right drawer with its button and taps one of its entries. */
    public static void openFromRightDrawer(AppHost host, Activity activity, int entryId) {
        activity.findViewById(R.id.right_nav_button_icon).performClick();
        host.settle();
        activity.findViewById(entryId).performClick();
    }

    /**
     * Runs the services the app has started since the last call, as Android would: each is
     * created and handed its start intent (the ones nothing else binds, like the fire-and-forget
     * API service the push receiver starts).
     */
    public static void runStartedServices(AppHost host) {
        Intent started;
        while ((started = shadowOf(host.application()).getNextStartedService()) != null) {
            try {
                Class<? extends Service> cls = Class.forName(started.getComponent().getClassName()).asSubclass(Service.class);
                Robolectric.buildService(cls, started).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The shown view whose text is exactly the given one, or null. */
    public static TextView findText(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the last toast the app showed (its own toasts carry it in their custom view), or null. */
    public static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        StringBuilder text = new StringBuilder();
        collectTexts(toast.getView(), text);
        return text.toString();
    }

    private static void collectTexts(View view, StringBuilder out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Taps the text, or the nearest clickable view around it (a menu row), as a finger would. */
    public static void tap(View root, String text) {
        View view = findText(root, text);
        if (view == null) {
            throw new AssertionError("no view shows \"" + text + "\"");
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
