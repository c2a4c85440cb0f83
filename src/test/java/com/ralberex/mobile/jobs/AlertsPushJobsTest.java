/*
 * Drives the alerts list and push messages end to end through the app host and the server it
 * serves. The list tests log in as demo, reach Notifications from the right drawer through
 * openNotifications, then click, long-press or count rows and confirm the result on the alert
 * endpoints. The push tests hand a RemoteMessage to the one messaging service the manifest
 * registers and read the posted notifications from the NotificationManager shadow. They then send
 * a notification's content intent and wait for the screen it should open. startApp gives each test
 * a new host, and leaveApp closes the task afterwards.
 */
package com.ralberex.mobile.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ralberex.mobile.R;
import com.ralberex.mobile.activity.LoginActivity;
import com.ralberex.mobile.activity.PermalinkFromPushMessageActivity;
import com.ralberex.mobile.activity.alerts.AlertsActivity;
import com.ralberex.mobile.activity.profile_dashboard.DashboardActivity;
import com.ralberex.mobile.activity.profile_dashboard.ProfileActivity;
import com.ralberex.mobile.adapter.NotificationsListAdapter;
import com.ralberex.mobile.data.entity.notifications.Alert;
import com.ralberex.mobile.fragment.alerts.NotificationsListFragment;
import com.ralberex.mobile.fragment.feeds.FeedItemPermalinkFragment;
import com.ralberex.mobile.fragment.feeds.PhotoPermalinkFragment;
import com.ralberex.mobile.testing.AppHost;
import com.ralberex.mobile.testing.ProgramSteps;
import com.ralberex.mobile.testing.SettingsSteps;
import com.ralberex.mobile.testing.SocialSteps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Alerts and push: the member reads the notifications list and opens one; a push message becomes
 * a notification whose tap opens the screen it names.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AlertsPushJobsTest {
    /**
     * Set by startApp before each test; every helper here uses it.
     */
    private AppHost host;

    @Before
    public void startApp() throws Exception {
        host = AppHost.start();
    }

    @After
    public void leaveApp() {
        // Closing the task keeps this test's activities from sitting on top when the next test's
        // runUntil checks run.
        host.closeTask();
    }

    /** Logs in as demo and opens Notifications from the right drawer; waits for the list to fill. */
    private ListView openNotifications() {
        DashboardActivity dashboard = SocialSteps.logInToDashboard(host, "demo", "demo1234");
        SettingsSteps.openFromRightDrawer(host, dashboard, R.id.nav_notifications_textView);
        // runUntil returns the activity that met the condition, here the alerts screen.
        AlertsActivity alerts = (AlertsActivity) host.runUntil(AlertsActivity.class::isInstance, 10_000);
        NotificationsListFragment fragment = SocialSteps.fragment(alerts, NotificationsListFragment.class);
        assertNotNull(fragment);
        ListView list = fragment.requireView().findViewById(R.id.list_view);
        // getCount includes header rows, so the wait needs more items than headers, meaning at
        // least one alert row; while only headers exist the two counts are equal and the wait goes
        // on.
        host.runUntil(top -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount(), 15_000);
        host.settle();
        return list;
    }

    /**
     * Returns null for any position whose item is not an Alert, such as a header row, so callers
     * can scan every position without casting.
     */
    private static Alert alertAt(ListView list, int i) {
        Object item = list.getAdapter().getItem(i);
        return item instanceof Alert ? (Alert) item : null;
    }

    @Test
    public void notificationsListShowsAlertsAndOpensTheFollowersProfile() {
        ListView list = openNotifications();

        // -1 marks "not found"; if several rows match, the loop keeps the last one.
        int position = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Alert a = alertAt(list, i);
            if (a != null && "coach".equals(a.getActorUserName())) {
                position = i;
            }
        }
        assertTrue("the follower's alert is listed", position >= 0);
        // The click is given a newly built row view and the adapter's id for that position, which
        // is what the list's click listener receives.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));

        Activity profile = host.runUntil(ProfileActivity.class::isInstance, 15_000);
        // The follower's id arrives in the userId extra; the default of -1 makes a missing extra
        // fail.
        assertEquals(1003L, profile.getIntent().getLongExtra("userId", -1));
    }

    @Test
    public void openingAnUnreadAlertLowersTheUnreadCount() {
        ListView list = openNotifications();
        // The list is already open, so the short wait only fetches the alerts activity on top.
        Activity alerts = host.runUntil(AlertsActivity.class::isInstance, 1_000);
        TextView count = alerts.findViewById(R.id.social_subtitle);
        // The subtitle shows the unread count through the notifications_count format: 1 before the
        // tap, 0 after it.
        assertEquals(alerts.getString(R.string.notifications_count, 1), count.getText().toString());
        // The first position after the headers is the first alert row.
        int position = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));

        host.runUntil(ProfileActivity.class::isInstance, 15_000);
        // The same subtitle view is read again while the profile is on top, so the alerts screen
        // must have updated its count behind it.
        assertEquals(alerts.getString(R.string.notifications_count, 0), count.getText().toString());
    }

    @Test
    public void longPressDeletesAnAlertOnTheServerAndFromTheList() {
        ListView list = openNotifications();
        // The server holds one alert at the start, so a later totalRows of 0 shows that exactly
        // this one was deleted there.
        assertEquals(1, ProgramSteps.server(host, "/alert/get").getAsJsonObject().get("totalRows").getAsInt());
        int position = list.getHeaderViewsCount();
        Alert deleted = alertAt(list, position);
        // The long-press listener is called directly with a newly built row view and an id of 0.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(position, null, list), position, 0);
        // The long press opens a confirmation dialog; its positive button confirms the delete.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // The delete reaches the server only after the host runs on, so /alert/get is polled until
        // totalRows drops to 0.
        host.runUntil(top -> ProgramSteps.server(host, "/alert/get").getAsJsonObject().get("totalRows").getAsInt() == 0, 10_000);
        // The list has headers, so its adapter is a HeaderViewListAdapter; the rows live in the
        // wrapped NotificationsListAdapter, and the deleted Alert must be gone from it.
        assertFalse("the row leaves the list", ((NotificationsListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter())
                .getList().contains(deleted));
    }

    /** Delivers a data message as the Firebase host does: the service the manifest names for MESSAGING_EVENT. */
    private void deliverPush(RemoteMessage message) throws Exception {
        Context app = host.application();
        // Only services in the app's own package that handle the MESSAGING_EVENT action are
        // matched; the next line fails the test unless there is exactly one.
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0);
        assertEquals(1, services.size());
        // asSubclass throws ClassCastException if the registered class does not extend
        // FirebaseMessagingService.
        Class<? extends FirebaseMessagingService> cls = Class.forName(services.get(0).serviceInfo.name).asSubclass(FirebaseMessagingService.class);
        // Robolectric builds and creates the service; onMessageReceived is called directly, and
        // the service is destroyed afterwards.
        FirebaseMessagingService service = Robolectric.buildService(cls).create().get();
        service.onMessageReceived(message);
        service.onDestroy();
    }

    @Test
    public void pushMessageBecomesANotificationThatOpensTheProfile() throws Exception {
        SocialSteps.logInToDashboard(host, "demo", "demo1234");
        // One unread alert exists on the server before the push; the tap later must bring this
        // count to 0.
        assertEquals(1, ProgramSteps.server(host, "/alert/getunreadcount").getAsInt());
        // A following push whose id and p_id both name user 1003, the profile the tap is expected
        // to open.
        deliverPush(new RemoteMessage.Builder("app@fcm")
                .addData("id", "1003").addData("type", "USER").addData("a_type", "FOLLOWING")
                .addData("p_id", "1003").addData("p_type", "USER").addData("alert", "coach is now following you")
                .build());

        NotificationManager manager = (NotificationManager) host.application().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // Exactly one notification is posted, and its content text equals the alert value.
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals("coach is now following you", shadowOf(notification).getContentText().toString());

        // Sending the content intent acts as the tap on the notification.
        notification.contentIntent.send();
        Activity profile = host.runUntil(ProfileActivity.class::isInstance, 15_000);
        assertEquals(1003L, profile.getIntent().getLongExtra("userId", -1));
        // The fromPush extra tells the profile that it was opened from a push.
        assertTrue(profile.getIntent().getBooleanExtra("fromPush", false));

        // The tap is acknowledged to the server, which marks the alert read.
        SettingsSteps.runStartedServices(host);
        // The services the tap started have just run, so the server count is polled until the
        // alert reads as seen.
        host.runUntil(top -> ProgramSteps.server(host, "/alert/getunreadcount").getAsInt() == 0, 10_000);
    }

    /**
     * Builds a data message from six values, in this order: a_type, p_type, p_id, type, id, alert.
     * Callers must pass the arguments in that same order.
     */
    private static RemoteMessage push(String aType, String pType, String pId, String type, String id, String alert) {
        return new RemoteMessage.Builder("app@fcm").addData("a_type", aType).addData("p_type", pType).addData("p_id", pId)
                .addData("type", type).addData("id", id).addData("alert", alert).build();
    }

    /**
     * Returns every notification the app has posted so far, read from the shadow of the system
     * NotificationManager.
     */
    private List<Notification> shownNotifications() {
        NotificationManager manager = (NotificationManager) host.application().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void pushAboutACommentOnAPhotoOpensThePhotoPermalink() throws Exception {
        SocialSteps.logInToDashboard(host, "demo", "demo1234");
        // A comment push on progress photo 5002, which also carries an owner key.
        deliverPush(new RemoteMessage.Builder("app@fcm").addData("a_type", "COMMENT_PROGRESS_PHOTO").addData("p_type", "PROGRESS_PHOTO")
                .addData("p_id", "5002").addData("type", "COMMENT").addData("id", "6100").addData("owner", "1001")
                .addData("alert", "coach commented on your progress photo").build());
        shownNotifications().get(0).contentIntent.send();

        // The permalink activity alone is not enough: it must hold a PhotoPermalinkFragment before
        // the photo's "Week 1" text is awaited.
        Activity permalink = host.runUntil(top -> top instanceof PermalinkFromPushMessageActivity
                && SocialSteps.fragment(top, PhotoPermalinkFragment.class) != null, 15_000);
        host.runUntil(top -> AppHost.visibleTexts(permalink.getWindow().getDecorView()).contains("Week 1"), 10_000);
    }

    @Test
    public void pushAboutAStatusWithoutItsIdOpensTheDashboard() throws Exception {
        Activity before = SocialSteps.logInToDashboard(host, "demo", "demo1234");
        // This push has no p_id, so there is no parent to open, and the tap is expected to land on
        // the dashboard.
        deliverPush(new RemoteMessage.Builder("app@fcm").addData("a_type", "LIKE").addData("p_type", "FIT_STATUS_ENTRY")
                .addData("type", "LIKE").addData("id", "8001").addData("alert", "coach likes a status").build());
        shownNotifications().get(0).contentIntent.send();

        // The dashboard must be a new instance; comparing against the one from login keeps the old
        // dashboard from passing.
        host.runUntil(top -> top != before && top instanceof DashboardActivity, 15_000);
    }

    /**
     * Pushes about coach's status "Deload week." (seed id 8001, posted Dec 13, 2026) and his fit post
     * (7001, posted Dec 15, 2026) open their permalinks, which say when each was posted.
     */
    @Test
    public void pushesAboutAStatusAndAFitPostOpenPermalinksDatedWhenPosted() throws Exception {
        SocialSteps.logInToDashboard(host, "demo", "demo1234");
        // The status id is sent both as id and as p_id.
        String status = permalinkDate(push("LIKE", "FIT_STATUS_ENTRY", "8001", "LIKE", "8001", "coach likes a status"), "Deload week.");
        // Only the start of the date text is checked, against the post time formatted as "MMM dd"
        // in US English.
        assertTrue(status, status.startsWith(new SimpleDateFormat("MMM dd", Locale.US).format(new Date(1797127021115L))));
        // A fit post is sent with parent type PAGE_COMMENT.
        String post = permalinkDate(push("LIKE", "PAGE_COMMENT", "7001", "LIKE", "7001", "coach likes a fitpost"), "New program block starts Monday!");
        assertTrue(post, post.startsWith(new SimpleDateFormat("MMM dd", Locale.US).format(new Date(1797343021115L))));
    }

    /** Delivers the push, taps its notification and returns the date on the permalink it opens, once that shows the text. */
    private String permalinkDate(RemoteMessage message, String text) throws Exception {
        // The activity on top before the push is remembered so that a second call cannot match the
        // permalink left open by the first.
        Activity before = host.top();
        deliverPush(message);
        // Several notifications may be posted, so the one tapped is the one whose content text
        // equals this message's alert; orElseThrow fails the test if none matches.
        shownNotifications().stream().filter(n -> message.getData().get("alert").equals(shadowOf(n).getContentText().toString()))
                .findFirst().orElseThrow().contentIntent.send();
        Activity permalink = host.runUntil(top -> top != before && top instanceof PermalinkFromPushMessageActivity
                && SocialSteps.fragment(top, FeedItemPermalinkFragment.class) != null, 15_000);
        // The date is read only after the permalink shows the item's text, so it belongs to the
        // loaded item.
        host.runUntil(top -> AppHost.visibleTexts(permalink.getWindow().getDecorView()).contains(text), 10_000);
        return ((TextView) permalink.findViewById(R.id.permalink_date_text_view)).getText().toString();
    }

    @Test
    public void pushToAMemberWhoIsNotLoggedInOpensTheProfileAfterLogin() throws Exception {
        // No one is logged in, yet the notification is still posted, and its tap leads to the
        // login screen.
        deliverPush(push("FOLLOWING", "USER", "1003", "USER", "1003", "coach is now following you"));
        shownNotifications().get(0).contentIntent.send();

        logInAsDemoFromTheLoginThePushOpened();

        // The longer wait covers both the login and the opening of the push's target.
        Activity profile = host.runUntil(ProfileActivity.class::isInstance, 30_000);
        assertEquals(1003L, profile.getIntent().getLongExtra("userId", -1));
    }

    /** Waits for the login screen that a tapped push opened and logs in there as demo. */
    private void logInAsDemoFromTheLoginThePushOpened() {
        Activity login = host.runUntil(LoginActivity.class::isInstance, 15_000);
        // btn_login first brings up the username and password form, which is awaited before it is
        // filled in.
        login.findViewById(R.id.btn_login).performClick();
        host.runUntil(top -> top.findViewById(R.id.txt_login_username) != null, 5_000);
        ((EditText) login.findViewById(R.id.txt_login_username)).setText("demo");
        ((EditText) login.findViewById(R.id.txt_login_password)).setText("demo1234");
        login.findViewById(R.id.loginButton).performClick();
    }

    @Test
    public void pushesToAMemberWhoIsNotLoggedInOpenTheAlertsAfterLogin() throws Exception {
        deliverPush(push("FOLLOWING", "USER", "1003", "USER", "1003", "coach is now following you"));
        // Two different pushes arrive while logged out; after login, the tap opens the alerts list
        // rather than either item.
        deliverPush(push("LIKE", "WORKOUT", "7001", "WORKOUT", "7001", "coach likes your workout"));
        shownNotifications().get(0).contentIntent.send();

        logInAsDemoFromTheLoginThePushOpened();

        host.runUntil(AlertsActivity.class::isInstance, 30_000);
    }

    @Test
    public void pushesAboutTwoThingsRollUpIntoOneNotificationThatOpensTheAlerts() throws Exception {
        SocialSteps.logInToDashboard(host, "demo", "demo1234");
        deliverPush(push("FOLLOWING", "USER", "1003", "USER", "1003", "coach is now following you"));
        deliverPush(push("LIKE", "WORKOUT", "7001", "WORKOUT", "7001", "coach likes your workout"));

        List<Notification> shown = shownNotifications();
        // The two pushes about different things roll up into one notification, whose text is
        // push_message_multiple_events with a count of 2.
        assertEquals(1, shown.size());
        assertEquals(host.application().getString(R.string.push_message_multiple_events, 2),
                shadowOf(shown.get(0)).getContentText().toString());
        shown.get(0).contentIntent.send();
        host.runUntil(AlertsActivity.class::isInstance, 15_000);
    }

    @Test
    public void pushWithoutAnAlertTypeBecomesANotification() throws Exception {
        // This message has no a_type key, and it must still post a notification with its alert
        // text.
        deliverPush(new RemoteMessage.Builder("app@fcm").addData("id", "1003").addData("type", "USER")
                .addData("p_id", "1003").addData("p_type", "USER").addData("alert", "coach is now following you").build());
        assertEquals("coach is now following you", shadowOf(shownNotifications().get(0)).getContentText().toString());
    }

    @Test
    public void pushThatNamesNoParentOpensTheAlerts() throws Exception {
        SocialSteps.logInToDashboard(host, "demo", "demo1234");
        // This push names neither p_id nor p_type, so the tap falls back to the alerts list.
        deliverPush(new RemoteMessage.Builder("app@fcm").addData("a_type", "FRIEND_ACCEPTED").addData("type", "USER")
                .addData("id", "1003").addData("alert", "coach accepted your friend request").build());
        Notification notification = shownNotifications().get(0);
        assertEquals("coach accepted your friend request", shadowOf(notification).getContentText().toString());

        notification.contentIntent.send();
        host.runUntil(AlertsActivity.class::isInstance, 15_000);
    }

    @Test
    public void unsupportedPushTypesShowNoNotification() throws Exception {
        // Neither the INSPIRATIONAL alert type nor a comment on a BODYSTAT parent may post a
        // notification.
        deliverPush(push("INSPIRATIONAL", "USER", "1003", "USER", "1003", "Keep going"));
        deliverPush(push("COMMENT", "BODYSTAT", "55", "COMMENT", "56", "coach commented on your stats"));
        assertTrue(shownNotifications().isEmpty());
    }
}
