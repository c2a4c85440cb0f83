/*
 * Routes a tap on a push notification to the screen named by the incoming intent's action, which
 * holds the target activity's class name: a user profile, a permalink, or the alerts list. Saved
 * push state is cleared first, and nothing more happens unless social features are active. With an
 * active user, the target activity starts at once and the push is then reported as consumed
 * through a fire-and-forget service. Without one, LoginActivity starts instead, carrying the
 * target class name as its action and the same extras.
 */
package com.ralberex.mobile.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.activity.LoginActivity;
import com.ralberex.mobile.activity.PermalinkFromPushMessageActivity;
import com.ralberex.mobile.activity.alerts.AlertsActivity;
import com.ralberex.mobile.activity.profile_dashboard.ProfileActivity;
import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomFireAndForgetApiService;
import com.ralberex.mobile.data.entity.push.SentNotification;
import com.ralberex.mobile.data.entity.push.SentNotificationList;
import com.google.gson.Gson;

public class BBcomPushMessageBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "BBcomPMessageBrRcvr";

    /**
     * With an active user, opens the target screen directly and reports the push
     * as consumed; otherwise goes through LoginActivity first.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Runs before the social check, so the stored push intent is dropped even when the
        // receiver returns early.
        clearPushIntentFromSharedPrefs(context);

        if (!BBcomApplication.isSocialActive(context))
            return;

        // Only this branch reports the push as consumed; the login branch sends no
        // acknowledgement.
        if (BBcomApplication.getActiveUser() != null) {
            Log.i(TAG, "Application is running. Going directly to target screen");
            // An action matching none of the three class names starts no activity here, yet
            // sendPnConsumed below still runs.
            if (intent.getAction().equals(ProfileActivity.class.getName())) {
                goToUserProfileDirectly(context, intent);

            } else if (intent.getAction().equals(PermalinkFromPushMessageActivity.class.getName())) {
                goToPermalinkDirectly(context, intent);

            } else if (intent.getAction().equals(AlertsActivity.class.getName())) {
                goToAlertsDirectly(context);
            }
            sendPnConsumed(intent, context);

        } else {
            Log.i(TAG, "Application is not running. Going to LoginActivity before showing push message");
            if (intent.getAction().equals(ProfileActivity.class.getName())) {
                loginAndGoToUserProfile(context, intent);

            } else if (intent.getAction().equals(PermalinkFromPushMessageActivity.class.getName())) {
                loginAndGoToPermalink(context, intent);

            } else if (intent.getAction().equals(AlertsActivity.class.getName())) {
                loginAndGoToAlerts(context);
            }
        }
    }

    private void goToUserProfileDirectly(Context context, Intent intent) {
        // With no userId extra, getLongExtra yields -1, which is forwarded unchanged rather than
        // filtered out.
        Long userIdToSee = intent.getLongExtra("userId", -1);
        Intent targetIntent = new Intent(context, ProfileActivity.class);
        targetIntent.putExtra("userId", userIdToSee);
        targetIntent.putExtra("fromPush", true);
        // A receiver's Context is not an Activity, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(targetIntent);
    }

    private void loginAndGoToUserProfile(Context context, Intent intent) {
        Long userIdToSee = intent.getLongExtra("userId", -1);
        Intent targetIntent = new Intent(context, LoginActivity.class);
        targetIntent.putExtra("userId", userIdToSee);
        // Unlike the alerts login path, this one passes no fromPush extra.
        targetIntent.setAction(ProfileActivity.class.getName());
        targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(targetIntent);
    }

    private void goToPermalinkDirectly(Context context, Intent intent) {
        String commentLikingId = intent.getStringExtra("commentLikingId");
        String entityId = intent.getStringExtra("entityId");
        String entityType = intent.getStringExtra("entityType");
        // -1 marks a missing ownerId, and the check below then leaves the extra out, so the target
        // sees no ownerId at all.
        Long ownerId = intent.getLongExtra("ownerId", -1);

        Intent targetIntent = new Intent(context, PermalinkFromPushMessageActivity.class);
        targetIntent.putExtra("commentLikingId", commentLikingId);
        targetIntent.putExtra("entityId", entityId);
        targetIntent.putExtra("entityType", entityType);
        if (ownerId != -1)
            targetIntent.putExtra("ownerId", ownerId);
        targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(targetIntent);
    }

    private void loginAndGoToPermalink(Context context, Intent intent) {
        String commentLikingId = intent.getStringExtra("commentLikingId");
        String entityId = intent.getStringExtra("entityId");
        String entityType = intent.getStringExtra("entityType");
        Long ownerId = intent.getLongExtra("ownerId", -1);

        Intent targetIntent = new Intent(context, LoginActivity.class);
        targetIntent.putExtra("commentLikingId", commentLikingId);
        targetIntent.putExtra("entityId", entityId);
        targetIntent.putExtra("entityType", entityType);
        if (ownerId != -1)
            targetIntent.putExtra("ownerId", ownerId);
        // The target class name rides as the action, the same way the incoming intent selected
        // this branch.
        targetIntent.setAction(PermalinkFromPushMessageActivity.class.getName());
        targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(targetIntent);
    }

    private void goToAlertsDirectly(Context context) {
        Intent targetIntent = new Intent(context, AlertsActivity.class);
        targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        targetIntent.putExtra("fromPush", true);
        context.startActivity(targetIntent);
    }

    private void loginAndGoToAlerts(Context context) {
        Intent targetIntent = new Intent(context, LoginActivity.class);
        targetIntent.setAction(AlertsActivity.class.getName());
        targetIntent.putExtra("fromPush", true);
        targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(targetIntent);
    }

    private void clearPushIntentFromSharedPrefs(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("pushNotification", Context.MODE_PRIVATE);
        if (preferences != null && preferences.contains("pushIntent")) {
            // clear() removes every key in the file, not only pushIntent, and commit writes
            // synchronously before the receiver continues.
            preferences.edit().clear().commit();
        }
    }

    /**
     * Builds up to two API requests from the push's JSON extras and hands them to
     * BBcomFireAndForgetApiService. A single sentNotification yields an acknowledge request plus a
     * mark-as-read request. Otherwise a sentNotificationList yields one roll-up acknowledge
     * request. If both extras are present, only sentNotification is used.
     */
    private void sendPnConsumed(Intent intent, Context context) {
        BBComAPIRequest request1 = null;
        BBComAPIRequest request2 = null;

        if (!TextUtils.isEmpty(intent.getStringExtra("sentNotification"))) {
            // acknowledge
            SentNotification sentNotification = new Gson().fromJson(intent.getStringExtra("sentNotification"), SentNotification.class);
            // Acknowledge goes to the push endpoint and mark-as-read to the alert endpoint, and
            // both reuse the entity id and type parsed from the one sentNotification.
            request1 = new BBComAPIRequest("/push/sent_notification/acknowledge");
            // An active user id of 0 leaves userid out of the request rather than sending 0.
            if (BBcomApplication.getActiveUserId() != 0)
                request1.addParam("userid", String.valueOf(BBcomApplication.getActiveUserId()));
            // Each optional field is added only when non-empty, so a notification without parent
            // data sends just userid, entityid and entitytype.
            if (!TextUtils.isEmpty(sentNotification.getEntityId()))
                request1.addParam("entityid", sentNotification.getEntityId());
            if (!TextUtils.isEmpty(sentNotification.getEntityType()))
                request1.addParam("entitytype", sentNotification.getEntityType());
            if (!TextUtils.isEmpty(sentNotification.getParentId()))
                request1.addParam("parententityid", sentNotification.getParentId());
            if (!TextUtils.isEmpty(sentNotification.getParentType()))
                request1.addParam("parententitytype", sentNotification.getParentType());

            // markasread
            request2 = new BBComAPIRequest("/alert/markasread/push");
            if (BBcomApplication.getActiveUserId() != 0)
                request2.addParam("userid", String.valueOf(BBcomApplication.getActiveUserId()));
            if (!TextUtils.isEmpty(sentNotification.getAlertType()))
                request2.addParam("alerttype", sentNotification.getAlertType());
            if (!TextUtils.isEmpty(sentNotification.getEntityType()))
                request2.addParam("entitytype", sentNotification.getEntityType());
            if (!TextUtils.isEmpty(sentNotification.getEntityId()))
                request2.addParam("entityid", sentNotification.getEntityId());

        } else if (!TextUtils.isEmpty(intent.getStringExtra("sentNotificationList"))) {
            // The list is parsed and then serialized back with Gson, so the server receives Gson's
            // rendering of SentNotificationList as one parameter rather than the raw extra text.
            SentNotificationList sentNotificationList = new Gson().fromJson(intent.getStringExtra("sentNotificationList"), SentNotificationList.class);
            request1 = new BBComAPIRequest("/push/sent_notification/acknowledge_roll_up");
            request1.addParam("jsonsentnotificationlist", new Gson().toJson(sentNotificationList));
        }

        // send
        Intent intentService = new Intent(context, BBcomFireAndForgetApiService.class);
        if (request1 != null)
            intentService.putExtra("request1", request1);
        if (request2 != null)
            intentService.putExtra("request2", request2);
        // When neither JSON extra is present, no request exists and the service is not started.
        if (intentService.hasExtra("request1") || intentService.hasExtra("request2"))
            context.startService(intentService);
    }
}
