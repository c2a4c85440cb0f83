/*
 * Runs each account and session flow through the whole app under AppHost, then checks the result
 * on two sides: the activity on top, and the server's answer queried directly through
 * ProgramSteps.server or serverCode. After each click, a step waits in host.runUntil, which takes
 * a predicate on the top activity and a timeout. System properties carry values read outside the
 * screens, namely the Facebook user id for LoginManager and the seed file for the server, and each
 * one is cleared once it has been used.
 */
package com.ralberex.mobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.widget.TextView;

import com.facebook.login.LoginManager;
import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.BuildConfig;
import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.LoginActivity;
import com.ralberex.mobile.activity.SimpleSignUpActivity;
import com.ralberex.mobile.activity.SplashActivity;
import com.ralberex.mobile.activity.onboarding.SignUpOnboardingActivity;
import com.ralberex.mobile.activity.profile_dashboard.DashboardActivity;
import com.ralberex.mobile.controls.BBcomEditTextWithTopMessage;
import com.ralberex.mobile.gcm.GcmUtils;
import com.ralberex.mobile.broadcast_receiver.ConnectivityBroadcastReceiver;
import com.ralberex.mobile.service.ConnectivityRegainedService;
import com.ralberex.mobile.testing.AppHost;
import com.ralberex.mobile.testing.ProgramSteps;
import com.ralberex.mobile.testing.SettingsSteps;
import com.ralberex.mobile.testing.SocialSteps;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/**
 * The account and session jobs from the login screen and the right drawer: Facebook login with
 * link-or-create, the forgot-password link, the forced upgrade check, log out, the background
 * session refresh and the security notice after a data incident.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AccountJobsTest {
    private AppHost host;

    @Before
    public void startApp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void leaveApp() {
        host.closeTask();
        // Tests that set the Facebook user id leave it in place; clearing it here keeps that id
        // from reaching the next test, since system properties outlive the app.
        System.clearProperty(LoginManager.USER_PROPERTY);
    }

    @Test
    public void facebookLoginNotYetLinkedLinksTheExistingAccountAndReachesTheDashboard() {
        Activity login = logInWithFacebookNotYetLinked("fb-4711");
        login.findViewById(R.id.link_existing_bs).performClick();
        // Waits for the username and password form of the link path. It appears on the same login
        // activity, which is why the fields below are looked up on login.
        host.runUntil(top -> top.findViewById(R.id.login_and_connect) != null && top.findViewById(R.id.login_and_connect).isShown(), 5_000);
        ((BBcomEditTextWithTopMessage) login.findViewById(R.id.username_edit)).getEditText().setText("coach");
        ((BBcomEditTextWithTopMessage) login.findViewById(R.id.password_edit)).getEditText().setText("coach1234");
        login.findViewById(R.id.login_and_connect).performClick();

        host.runUntil(DashboardActivity.class::isInstance, 30_000);
        // 1003 is the id the server gives the coach account, so the session belongs to the linked
        // existing member and not to a new one.
        assertEquals(1003L, BBcomApplication.getActiveUserId());
        // the link is kept: the next Facebook login with that account signs coach in
        assertEquals(1003L, ProgramSteps.server(host, "/index/loginwithfacebook?socialuserid=fb-4711")
                .getAsJsonObject().get("userId").getAsLong());
    }

    @Test
    public void facebookLoginNotYetLinkedCreatesANewLinkedAccount() {
        Activity login = logInWithFacebookNotYetLinked("fb-4712");
        login.findViewById(R.id.create_new_bs).performClick();

        Activity form = host.runUntil(SimpleSignUpActivity.class::isInstance, 10_000);
        fillInSignUp(form, "fbmember", "fbmember@example.com", "secret123");
        form.findViewById(R.id.join_button).performClick();

        host.runUntil(SignUpOnboardingActivity.class::isInstance, 30_000);
        long created = BBcomApplication.getActiveUserId();
        // Any id above 1003 counts as newly created, so the test does not depend on the exact id
        // the server assigns.
        assertTrue(created > 1003L);
        // A Facebook login with fb-4712 now resolves to that new account, so the link was stored
        // along with it.
        assertEquals(created, ProgramSteps.server(host, "/index/loginwithfacebook?socialuserid=fb-4712")
                .getAsJsonObject().get("userId").getAsLong());
    }

    /** Facebook login while the phone is offline frees the screen and says that there is no connection. */
    @Test
    public void facebookLoginWhileOfflineFreesTheScreenAndSaysSo() {
        System.setProperty(LoginManager.USER_PROPERTY, "fb-4713");
        Activity login = host.launch();
        assertTrue(AppHost.describe(login), login instanceof LoginActivity);
        login.findViewById(R.id.btn_login).performClick();
        host.runUntil(top -> top.findViewById(R.id.fb_login_button) != null, 5_000);
        // The active network is saved so the finally block can restore it; a null active network
        // makes the app see no connection.
        android.net.ConnectivityManager connectivity = host.application().getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkInfo network = connectivity.getActiveNetworkInfo();
        // The network is dropped only after the Facebook button has shown up, so only the click
        // itself happens offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        try {
            login.findViewById(R.id.fb_login_button).performClick();
            String offline = login.getString(R.string.login_failed_network);
            // The predicate ignores top and reads the login window, where the message appears.
            host.runUntil(top -> AppHost.visibleTexts(login.getWindow().getDecorView()).contains(offline), 10_000);
            // A hidden wait_blocker means the screen accepts input again after the failed attempt.
            assertFalse(login.findViewById(R.id.wait_blocker).isShown());
        } finally {
            // Restoring in finally puts the saved network back even when an assertion above fails.
            shadowOf(connectivity).setActiveNetworkInfo(network);
        }
    }

    /** Sign-up from the login screen: the password is masked, and each missing or malformed field says what is wrong. */
    @Test
    public void signUpMasksThePasswordAndWordsEachError() {
        Activity login = host.launch();
        login.findViewById(R.id.btn_signup).performClick();
        Activity form = host.runUntil(SimpleSignUpActivity.class::isInstance, 10_000);
        BBcomEditTextWithTopMessage password = form.findViewById(R.id.password);
        password.getEditText().setText("secret123");
        // Masking is checked through the transformation method, because getText still returns the
        // plain characters.
        assertTrue(password.getEditText().getTransformationMethod() instanceof PasswordTransformationMethod);
        ((BBcomEditTextWithTopMessage) form.findViewById(R.id.email_address)).getEditText().setText("not-an-email");

        form.findViewById(R.id.join_button).performClick();
        host.settle();
        List<String> shown = AppHost.visibleTexts(form.getWindow().getDecorView());
        // containsAll requires only these three messages, so other errors, for example one for the
        // empty birthday, may show as well.
        assertTrue(shown.toString(), shown.containsAll(List.of(form.getString(R.string.validate_username_required),
                form.getString(R.string.email_incorrect), form.getString(R.string.validate_gender_required))));
        // The rejected join leaves the form on top, with no new screen started.
        assertEquals(form, host.top());
    }

    @Test
    public void forgotPasswordLinkOpensTheResetPageInTheBrowser() {
        Activity login = host.launch();
        login.findViewById(R.id.btn_login).performClick();
        host.runUntil(top -> top.findViewById(R.id.forgot_password_link) != null, 5_000);
        // a browser is installed
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        // Registers an activity whose filter accepts https VIEW intents, so the link's intent has
        // a target that resolves.
        shadowOf(host.application().getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(host.application().getPackageManager()).addIntentFilterForActivity(browser, web);

        login.findViewById(R.id.forgot_password_link).performClick();

        // getNextStartedActivity returns the intent the app asked to start; no browser runs.
        Intent opened = shadowOf(host.application()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // Only the path end is fixed, so the base address may vary.
        assertTrue(opened.getDataString(), opened.getDataString().endsWith("/profile/forgot-password"));
    }

    @Test
    public void installedVersionBelowTheServersMinimumAsksForTheUpgrade() {
        Application app = host.application();
        // The version name is changed on the package info before launch, so the check at start
        // sees 0.0.9.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.0.9";

        Activity login = host.launch();
        // The newest dialog must be the upgrade prompt; if it is null or hidden, the next
        // assertion fails.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertEquals("A newer version is available.", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs work that the button click posted to the main looper before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The target is the API base URL with "/app" appended.
        assertEquals(BuildConfig.API_BASE_URL + "/app", store.getDataString());
        assertTrue(login.isFinishing());
    }

    @Test
    public void logOutFromTheRightDrawerUnregistersPushEndsTheSessionAndReturnsToLogin() {
        DashboardActivity dashboard = SocialSteps.logInToDashboard(host, "demo", "demo1234");
        // a push id registered with the server and kept on the device (as the GCM registration stores it)
        ProgramSteps.server(host, "/push/register?usertoken=push-id-1");
        // 1001 keys the per-member push store, the same store that must be empty after logout.
        GcmUtils.storeGcmRegId(dashboard, "push-id-1", 1001L);
        // The token is read before logout so its server session can be queried afterwards.
        String token = prefs().getString("token", null);

        SettingsSteps.openFromRightDrawer(host, dashboard, R.id.nav_logout_textView);
        host.runUntil(LoginActivity.class::isInstance, 15_000);

        assertEquals(0L, BBcomApplication.getActiveUserId());
        // Every entry in BBcomAPiPrefs must be gone, not only the token; the message prints
        // whatever remains.
        assertTrue(prefs().getAll().toString(), prefs().getAll().isEmpty());
        assertTrue(host.application().getSharedPreferences("com.ralberex.gcmpref.1001", Context.MODE_PRIVATE).getAll().isEmpty());
        // 401 in the body's ret_code means the server no longer accepts the old token.
        assertEquals(401, serverCode("/session/get?token=" + token));
    }

    @Test
    public void backgroundRefreshOfAnExpiredSessionRestartsTheAppAtLogin() throws Exception {
        SocialSteps.logInToDashboard(host, "demo", "demo1234");
        JobScheduler jobs = (JobScheduler) host.application().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // getPendingJob returns null when login scheduled no job with that id, and the next line
        // would then throw.
        JobInfo sync = jobs.getPendingJob(ConnectivityRegainedService.JOB_ID);
        assertEquals("login queues the sync work", ConnectivityRegainedService.class.getName(), sync.getService().getClassName());
        // The session ends only on the server, so the app still holds a token that the refresh
        // will find stale.
        ProgramSteps.server(host, "/index/logout"); // the session ends on the server

        // The service runs directly instead of through the scheduler, so the test controls when
        // the refresh happens.
        runSyncService(new Intent(host.application(), ConnectivityRegainedService.class));

        Activity top = host.runUntil(LoginActivity.class::isInstance, 30_000);
        // host.opened lists the started activity class names in order; the entry just before the
        // login must be the splash, which shows the app restarted from the beginning.
        assertEquals(SplashActivity.class.getName(), host.opened.get(host.opened.size() - 2));
        assertEquals(top.getString(R.string.session_timed_out), SettingsSteps.latestToast());
        // The connectivity receiver must be left enabled after the restart.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, host.application().getPackageManager()
                .getComponentEnabledSetting(new ComponentName(top, ConnectivityBroadcastReceiver.class)));
    }

    @Test
    public void offlineStartWithASavedTokenButNoMemberIdShowsTheLogin() {
        // commit writes synchronously, so the token is stored before launch reads it.
        prefs().edit().putString("token", "saved-token").commit();
        android.net.ConnectivityManager connectivity = host.application().getSystemService(android.net.ConnectivityManager.class);
        // With no network and a token but no member id, the launch must land on the login screen
        // and keep it open.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        Activity top = host.launch();
        assertTrue(AppHost.describe(top), top instanceof LoginActivity);
        assertFalse(top.isFinishing());
    }

    @Test
    public void securityNoticeAfterADataIncidentSendsThePasswordResetEmail() throws Exception {
        // the server has flagged demo's account after a data incident
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/api-server/seed.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        // Flags the first seeded member, which is the account logged in below.
        seed.getAsJsonArray("members").get(0).getAsJsonObject().addProperty("dataIncident", true);
        File flagged = File.createTempFile("seed", ".json");
        // The edited seed goes to a temporary file deleted at JVM exit, so the checked-in seed
        // stays unchanged.
        flagged.deleteOnExit();
        Files.write(flagged.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("apiserver.seed", flagged.getPath());
        try {
            AppHost.startServer();
        } finally {
            // The property is cleared straight after startServer, so only this server start uses
            // the flagged seed.
            System.clearProperty("apiserver.seed");
        }

        SocialSteps.logInToDashboard(host, "demo", "demo1234");
        host.runUntil(top -> shownDialog("Please reset your password.") != null, 15_000);
        // android.R.id.button1 is the positive button of a platform alert dialog.
        shownDialog("Please reset your password.").findViewById(android.R.id.button1).performClick(); // "Reset now"

        host.runUntil(top -> shownDialog("We sent a link to reset your password to demo@example.com.") != null, 15_000);
        // An empty message afterwards shows the server cleared the incident notice once the reset
        // was sent.
        assertEquals("", ProgramSteps.server(host, "/profile/get-data-incident-message").getAsJsonObject().get("message").getAsString());
    }

    /**
     * Starts the app with no session and logs in with the Facebook account of that id, which no
     * member has linked yet: the login screen offers to link it or to create a new account.
     */
    private Activity logInWithFacebookNotYetLinked(String facebookUserId) {
        // The id is set before launch so the login picks it up.
        System.setProperty(LoginManager.USER_PROPERTY, facebookUserId);
        Activity login = host.launch();
        assertTrue(AppHost.describe(login), login instanceof LoginActivity);
        login.findViewById(R.id.btn_login).performClick();
        host.runUntil(top -> top.findViewById(R.id.fb_login_button) != null, 5_000);
        login.findViewById(R.id.fb_login_button).performClick();
        // Allows up to 15 seconds for the server's reply that the id is not linked.
        host.runUntil(top -> top.findViewById(R.id.link_existing_bs) != null && top.findViewById(R.id.link_existing_bs).isShown(), 15_000);
        assertTrue(login.findViewById(R.id.create_new_bs).isShown());
        return login;
    }

    /** The shown dialog with that message, or null. */
    private static Dialog shownDialog(String message) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only dialogs still showing are searched, since getShownDialogs also keeps dialogs
            // that were dismissed earlier.
            TextView text = dialog.isShowing() ? dialog.findViewById(android.R.id.message) : null;
            // contentEquals compares the shown CharSequence, which may be styled, with the plain
            // string.
            if (text != null && message.contentEquals(text.getText())) {
                return dialog;
            }
        }
        return null;
    }

    /** Runs the service's work on a worker thread, as JobIntentService does, while the main looper turns. */
    private void runSyncService(Intent intent) throws Exception {
        ConnectivityRegainedService service = Robolectric.buildService(ConnectivityRegainedService.class, intent).create().get();
        // onHandleWork is protected, hence the lookup through getDeclaredMethod and setAccessible.
        Method work = ConnectivityRegainedService.class.getDeclaredMethod("onHandleWork", Intent.class);
        work.setAccessible(true);
        Thread worker = new Thread(() -> {
            try {
                work.invoke(service, intent);
            } catch (ReflectiveOperationException e) {
                // Any reflective failure becomes unchecked on the worker; an exception from
                // onHandleWork itself arrives as an InvocationTargetException and is wrapped in
                // the same way.
                throw new IllegalStateException(e);
            }
        });
        worker.start();
        // Turning the main looper while waiting lets main-thread work posted by the service run;
        // the wait ends when the worker thread finishes.
        host.runUntil(top -> !worker.isAlive(), 20_000);
    }

    private SharedPreferences prefs() {
        // BBcomAPiPrefs holds the session token read in these tests.
        return host.application().getSharedPreferences("BBcomAPiPrefs", Context.MODE_PRIVATE);
    }

    private static int serverCode(String path) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(BuildConfig.API_BASE_URL + path).openConnection();
            // A status of 400 or above has its body on the error stream, where getInputStream
            // would throw instead.
            try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                // Returns the JSON ret_code, not the HTTP status.
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                        .getAsJsonObject().get("ret_code").getAsInt();
            }
        } catch (IOException e) {
            // Rethrown unchecked so callers inside assertions need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    /** What the user does on the sign-up form: types the fields, picks a birthday and a gender. */
    private void fillInSignUp(Activity form, String userName, String email, String password) {
        ((BBcomEditTextWithTopMessage) form.findViewById(R.id.user_name)).getEditText().setText(userName);
        ((BBcomEditTextWithTopMessage) form.findViewById(R.id.email_address)).getEditText().setText(email);
        ((BBcomEditTextWithTopMessage) form.findViewById(R.id.password)).getEditText().setText(password);
        ((BBcomEditTextWithTopMessage) form.findViewById(R.id.birthday)).getEditText().performClick();
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 4 selects May, giving 17 May 1990.
        datePicker.updateDate(1990, 4, 17);
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((BBcomEditTextWithTopMessage) form.findViewById(R.id.gender)).getEditText().performClick();
        // Picks item 0 of the gender list; its label is not checked.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        // Lets work posted by the dialog clicks finish before the caller goes on.
        host.settle();
    }
}
