package com.ralberex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;

import com.google.firebase.messaging.FirebaseMessaging;
import com.ralberex.mobile.activity.LoginActivity;
import com.ralberex.mobile.activity.SplashActivity;
import com.ralberex.mobile.activity.onboarding.WizardOnBoardingActivity;
import com.ralberex.mobile.activity.profile_dashboard.DashboardActivity;
import com.ralberex.mobile.testing.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The first job, from the start: with no session the launcher opens the login screen; logging in
 * there reaches the dashboard (or the onboarding wizard for a member who follows no program), a
 * wrong password shows the app's error, and a second start goes past login with the stored session.
 * On the dashboard the app registers for push messages with the token of the device's Play services (a stand-in).
 * Seed members of the replacement server: demo (follows a program), newbie (follows none), coach.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FirstJobTest {
    private AppHost host;

    @Before
    public void startApp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void leaveApp() {
        host.closeTask();
    }

    @Test
    public void memberWhoFollowsAProgramLogsInToTheDashboard() {
        Activity dashboard = logIn("demo", "demo1234", DashboardActivity.class);

        assertEquals(1001L, BBcomApplication.getActiveUserId());
        assertTrue(AppHost.describe(dashboard), AppHost.visibleTexts(dashboard.getWindow().getDecorView()).contains("demo"));
        // the dashboard registers the token the device's Play services hand out with the server, and no Google dialog shows
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        host.runUntil(top -> AppHost.pushRegistrations(1001L).contains(token), 15_000);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            List<String> texts = AppHost.visibleTexts(dialog.getWindow().getDecorView());
            assertFalse(texts.toString(), dialog.isShowing() && texts.toString().contains("Google Play services"));
        }
    }

    @Test
    public void memberWhoFollowsNoProgramGoesToTheOnboardingWizard() {
        logIn("newbie", "newbie1234", WizardOnBoardingActivity.class);

        assertEquals(1002L, BBcomApplication.getActiveUserId());
    }

    @Test
    public void wrongPasswordShowsTheErrorAndStaysOnLogin() {
        Activity login = host.launch();
        typeCredentialsAndSubmit(login, "coach", "not-the-password");

        TextView error = login.findViewById(R.id.error_text);
        host.runUntil(top -> error.isShown(), 15_000);
        assertEquals("Incorrect username or password. 4 attempts remaining.", error.getText().toString());
        assertTrue(host.top() instanceof LoginActivity);
        assertNull(host.application().getSharedPreferences("BBcomAPiPrefs", Context.MODE_PRIVATE).getString("token", null));
    }

    @Test
    public void secondStartGoesPastLoginWithTheStoredSession() {
        logIn("demo", "demo1234", DashboardActivity.class);
        host.closeTask();

        host.launch();
        host.runUntil(DashboardActivity.class::isInstance, 30_000);

        assertEquals(SplashActivity.class.getName(), host.opened.get(0));
        assertFalse(host.opened.toString(), host.opened.contains(LoginActivity.class.getName()));
    }

    /** The phone turns while the splash screen loads the stored member's profile: the app still goes on to the dashboard. */
    @Test
    public void secondStartGoesOnWhenThePhoneTurnsDuringTheSplash() {
        logIn("demo", "demo1234", DashboardActivity.class);
        host.closeTask();

        Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                Activity top = host.top();
                if (top instanceof SplashActivity && LoaderManager.getInstance((SplashActivity) top).hasRunningLoaders()) {
                    top.recreate();
                } else if (!(top instanceof DashboardActivity)) {
                    main.postDelayed(this, 5);
                }
            }
        });
        host.launch();
        host.runUntil(DashboardActivity.class::isInstance, 30_000);
    }

    /** Starts the app with no session, logs in on the login screen and waits for the given screen. */
    private Activity logIn(String username, String password, Class<? extends Activity> expected) {
        Activity login = host.launch();
        assertTrue(AppHost.describe(login), login instanceof LoginActivity);
        assertEquals(SplashActivity.class.getName(), host.opened.get(0));

        typeCredentialsAndSubmit(login, username, password);
        return host.runUntil(expected::isInstance, 30_000);
    }

    /** What the user does: tap "Login", type the username and password, tap the login button. */
    private void typeCredentialsAndSubmit(Activity login, String username, String password) {
        login.findViewById(R.id.btn_login).performClick();
        host.runUntil(top -> top.findViewById(R.id.txt_login_username) != null, 5_000);

        EditText user = login.findViewById(R.id.txt_login_username);
        EditText pass = login.findViewById(R.id.txt_login_password);
        user.requestFocus();
        user.setText(username);
        pass.requestFocus();
        pass.setText(password);
        View button = login.findViewById(R.id.loginButton);
        assertTrue("login button enabled", button.isEnabled());
        button.performClick();
    }
}
