package com.ralberex.mobile.testing;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.LoginActivity;
import com.ralberex.mobile.activity.profile_dashboard.DashboardActivity;

/**
 * Steps of the workout-browsing and exercise jobs: log in on the login screen the way a member
 * does, then open a screen with the intent the app's own code builds.
 */
public final class WorkoutBrowsing {
    private WorkoutBrowsing() {
    }

    /** Starts the app, logs in as demo (who follows a program) and waits for the dashboard. */
    public static Activity logInAsDemo(AppHost host) {
        return logIn(host, "demo", "demo1234");
    }

    public static Activity logIn(AppHost host, String username, String password) {
        Activity login = host.launch();
        assertTrue(AppHost.describe(login), login instanceof LoginActivity);
        login.findViewById(R.id.btn_login).performClick();
        host.runUntil(top -> top.findViewById(R.id.txt_login_username) != null, 5_000);
        EditText user = login.findViewById(R.id.txt_login_username);
        EditText pass = login.findViewById(R.id.txt_login_password);
        user.requestFocus();
        user.setText(username);
        pass.requestFocus();
        pass.setText(password);
        View button = login.findViewById(R.id.loginButton);
        button.performClick();
        return host.runUntil(DashboardActivity.class::isInstance, 30_000);
    }

    /** The current screen starts the intent; waits until an activity of the given class is on top. */
    public static <T extends Activity> T open(AppHost host, Intent intent, Class<T> expected) {
        host.top().startActivity(intent);
        return expected.cast(host.runUntil(expected::isInstance, 15_000));
    }
}
