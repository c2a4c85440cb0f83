package com.ralberex.mobile.testing;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.LoginActivity;
import com.ralberex.mobile.activity.profile_dashboard.DashboardActivity;

/** Steps the social jobs share: logging in from the launcher to the dashboard. */
public final class SocialSteps {
    private SocialSteps() {
    }

    /** Starts the app with no session, logs in on the login screen and waits for the dashboard. */
    public static DashboardActivity logInToDashboard(AppHost host, String username, String password) {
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
        return (DashboardActivity) host.runUntil(DashboardActivity.class::isInstance, 30_000);
    }
}
