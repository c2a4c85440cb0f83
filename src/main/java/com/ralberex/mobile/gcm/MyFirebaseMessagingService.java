/*
 * Receives Firebase Cloud Messaging data messages, drops the parent-type and alert-type
 * combinations that checkIfMessageSupported rejects, turns the rest into a GcmMessage and posts
 * one system notification. Tapping the notification sends a broadcast to
 * BBcomPushMessageBroadcastReceiver. State carried between messages is a serialized Intent kept in
 * the "pushNotification" SharedPreferences. getPushIntent reads and clears it, sendNotification
 * merges the new message into it (counts and the JSON list of sent notifications), and
 * savePushIntentToSharedPrefs writes the result back. Every notification uses the same
 * NOTIFICATION_ID, so each one replaces the one already on screen.
 */
package com.ralberex.mobile.gcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.ralberex.api.type.AlertType;
import com.ralberex.mobile.R;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.entity.notifications.EntityType;
import com.ralberex.mobile.data.entity.push.SentNotification;
import com.ralberex.mobile.data.entity.push.SentNotificationList;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Keys looked up in the FCM data payload map by handleData; a key absent from the payload
     * reads as null.
     */
    static final String ID = "id";
    static final String TYPE = "type";
    static final String P_ID = "p_id";
    static final String P_TYPE = "p_type";
    static final String A_TYPE = "a_type";
    static final String ALERT = "alert";
    static final String OWNER = "owner";

    /**
     * Fixed id passed to every notify call, so a new notification replaces the previous one
     * instead of stacking.
     */
    private static final int NOTIFICATION_ID = 1;

    private BBcomApiService apiService;
    static final String REGISTRATION_ID = "registration_id";
    private String regId;

    private NotificationManager mNotificationManager;
    NotificationCompat.Builder builder;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "On Create");
    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            handleData(remoteMessage);

        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }
    /**
     * Called when the FCM registration token is refreshed.
     */
    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Refreshed token: " + token);

        sendRegistrationToServer(token);
    }

    /**
     * Does nothing; the token is not sent anywhere from here.
     *
     * @param token The new token.
     */
    private void sendRegistrationToServer(String token) {
    }


    /**
     * Reads all payload keys up front, then builds and posts a GcmMessage only when
     * checkIfMessageSupported accepts the p_type/a_type/alert combination; otherwise the message
     * is silently dropped.
     */
    private void handleData(RemoteMessage remoteMessage) {
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, remoteMessage.getNotification().getBody());
        }
        Map<String, String> data = remoteMessage.getData();
        String message = remoteMessage.getMessageType();

        String pType = data.get(P_TYPE);
        String aType = data.get(A_TYPE);
        String alert = data.get(ALERT);
        String id = data.get(ID);
        String pId = data.get(P_ID);
        String type = data.get(TYPE);
        String owner = data.get(OWNER);

        if (checkIfMessageSupported(pType, aType, alert)) {
            GcmMessage msg = new GcmMessage();
            msg.setId(id);
            msg.setType(EntityType.fromString(type));
            if (aType != null) {
                try {
                    // valueOf needs the exact enum constant name; an unknown name throws, is
                    // logged, and the message is still shown with no alert type set.
                    msg.setAlertType(AlertType.valueOf(aType));
                } catch (IllegalArgumentException e) {
                    Log.w(TAG, "Unknown alert type: " + aType);
                }
            }
            msg.setAlert(alert);
            msg.setPId(pId);
            // fromString throws on null, so a message without p_type keeps no parent type.
            if (pType != null) {
                msg.setPType(EntityType.fromString(pType));
            }
            // An empty owner is skipped, but a non-numeric one makes Long.parseLong throw
            // NumberFormatException, which nothing here catches.
            if (owner != null && !owner.equals("")) {
                msg.setOwner(Long.parseLong(owner));
            }
            sendNotification(msg);

        }
    }
    /**
     * Works as one if/else chain where the first matching branch decides, and the p_type checks
     * run before any a_type check. A parent type in the first list is therefore rejected whatever
     * the alert type. Both types null is rejected, and anything that matches no branch is
     * accepted. Comparisons are against the enums' toString() values. Example: a_type LIKE with
     * p_type PAGE_COMMENT is accepted only when alert contains "fitpost".
     */
    private boolean checkIfMessageSupported(String p_type, String a_type, String alert) {
        boolean support = true;
        // A null alert becomes "" so the contains check in the LIKE branch cannot throw.
        if (alert == null)
            alert = "";

        if (p_type == null && a_type == null) {
            support = false;
        }

        else if (p_type != null && p_type.equals(EntityType.APPLIED_PROGRAM.toString())) {
            support = false;
        }
        else if (p_type != null && p_type.equals(EntityType.PROGRAM_BUILT.toString())) {
            support = false;
        }
        else if (p_type != null && p_type.equals(EntityType.WORKOUT_TEMPLATE.toString())) {
            support = false;
        }
        else if (p_type != null && p_type.equals(EntityType.BODYSTAT.toString())) {
            support = false;
        }
        else if (p_type != null && p_type.equals(EntityType.GOAL_SET.toString())) {
            support = false;
        }
        else if (p_type != null && p_type.equals(EntityType.ACHIEVED_GOAL.toString())) {
            support = false;
        }
        else if (p_type != null && p_type.equals(EntityType.SUPPLEMENT_REVIEW.toString())) {
            support = false;
        } else if (p_type != null && p_type.equals(EntityType.BODY_GROUP.toString())) {
            support = false;
        }
        else if (p_type != null && p_type.equals(EntityType.HELPFUL.toString())) {
            support = false;
        }
        else if (p_type != null && p_type.equals(EntityType.REVIEW.toString())) {
            support = false;
        }
        else  if (a_type != null && a_type.equals(AlertType.INSPIRATIONAL.toString())) {
            support = false;
        }
        else  if (a_type != null && a_type.equals(AlertType.FITBOARD_REPOST.toString())) {
            support = false;
        }
        else  if (a_type != null && a_type.equals(AlertType.COMMENT_PAST_PROGRAM.toString())) {
            support = false;
        }
        else  if (a_type != null && a_type.equals(AlertType.COMMENT_PROGRAM_BUILT.toString())) {
            support = false;
        }
        else  if (a_type != null && a_type.equals(AlertType.REVIEW.toString())) {
            support = false;
        }
        else  if (a_type != null && a_type.equals(AlertType.COMMENT_TEMPLATE.toString())) {
            support = false;
        }
        else  if (a_type != null && a_type.equals(AlertType.FOOD_JOURNAL.toString())) {
            support = false;
        }
        else  if (a_type != null && a_type.equals(AlertType.FOOD_JOURNAL_TRACK.toString())) {
            support = false;
        }


        else  if (a_type != null && a_type.equals(AlertType.LIKE.toString())) {
            if (p_type != null && p_type.equals(EntityType.FOOD_JOURNAL.toString())) {
                support = false;
            } else if (p_type != null && p_type.equals(EntityType.PAGE_COMMENT.toString()) && !alert.contains("fitpost")) {
                support = false;
            }
        }
        else  if (a_type != null && a_type.equals(AlertType.RATING.toString())) {
            if (p_type != null && p_type.equals(EntityType.WORKOUT_TEMPLATE.toString())) {
                support = false;
            } else if (p_type != null && p_type.equals(EntityType.PROGRAM_BUILT.toString())) {
                support = false;
            } else if (p_type != null && p_type.equals(EntityType.APPLIED_PROGRAM.toString())) {
                support = false;
            }
        }


        return support;
    }
    /**
     * Create and show a notification for the received message, rolling it up
     * with a previously stored one if present.
     *
     * @param msg GCM message received.
     */


    private void sendNotification(GcmMessage msg) {
        // Three paths, chosen by the stored intent. With none stored, it builds a single
        // notification. With a stored single (rolledUp false) one, it merges that notification
        // with the new message into a list. With a stored rolled-up one, it appends the new
        // message to the stored list. Each path saves its new intent before the notification is
        // posted.
        PendingIntent pIntent = null;
        String notificationMessage = "";

        // getPushIntent clears the stored intent as it reads it, so the state is consumed here and
        // must be written back by one of the save calls below.
        Intent intentFromPrefs = getPushIntent();
        if (intentFromPrefs == null) {
            Intent intent = new Intent(this, BBcomPushMessageBroadcastReceiver.class);
            SentNotification sentNotification = msg.getSentNotificationObject();
            // The message travels as JSON in a string extra so it survives the Intent.toUri round
            // trip through SharedPreferences.
            String jsonSentNotification = new Gson().toJson(sentNotification);
            intent.putExtra("sentNotification", jsonSentNotification);

            // A USER parent opens that user's profile. pId must then be a numeric string, or
            // Long.parseLong throws.
            if (msg.getPType() != null && msg.getPType().equals(EntityType.USER)) {
                intent.putExtra("userId", Long.parseLong(msg.getPId()));
                intent.putExtra("rolledUp", false);
                intent.putExtra("notificationsCount", 1);
                intent.setAction("com.ralberex.mobile.activity.profile_dashboard.ProfileActivity");
                // A time-based category makes each Intent differ under Intent.filterEquals, so
                // PendingIntent.getBroadcast with request code 0 and flags 0 does not hand back an
                // earlier PendingIntent carrying stale extras.
                intent.addCategory(Long.toString(System.currentTimeMillis()));
                pIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
                notificationMessage = msg.getAlert();
            } else if (msg.getPType() != null) {
                intent.putExtra("commentLikingId", msg.getId());
                if (msg.getOwner() != null) {
                    intent.putExtra("ownerId", msg.getOwner());
                }
                intent.putExtra("entityId", msg.getPId());
                intent.putExtra("entityType", msg.getPermalinkEntityType());
                intent.putExtra("eventType", msg.getType().toString());
                intent.putExtra("rolledUp", false);
                intent.putExtra("notificationsCount", 1);
                intent.addCategory(Long.toString(System.currentTimeMillis()));
                // commentsCount is seeded only for COMMENT events, and roll-ups later treat a
                // non-zero value as a comment thread on this entity.
                if (msg.getType().equals(EntityType.COMMENT)) {
                    intent.putExtra("commentsCount", 1);
                }
                intent.setAction("com.ralberex.mobile.activity.PermalinkFromPushMessageActivity");
                pIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
                notificationMessage = msg.getAlert();
            } else {
                // With no parent entity to open, the tap opens the alerts list.
                intent.putExtra("rolledUp", false);
                intent.putExtra("notificationsCount", 1);
                intent.setAction("com.ralberex.mobile.activity.alerts.AlertsActivity");
                intent.addCategory(Long.toString(System.currentTimeMillis()));
                pIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
                notificationMessage = msg.getAlert();
            }
            // The saved intent becomes intentFromPrefs for the next message, and carries entityId,
            // rolledUp and notificationsCount forward.
            savePushIntentToSharedPrefs(intent);

        } else {
            boolean rolledUp = intentFromPrefs.getBooleanExtra("rolledUp", false);
            // The defaults treat an intent without these extras as one unrolled notification.
            int notificationsCount = intentFromPrefs.getIntExtra("notificationsCount", 1);
            if (!rolledUp) {
                Intent intent = new Intent(this, BBcomPushMessageBroadcastReceiver.class);
                // Gson returns null for a missing extra, so the merged list then starts with the
                // new message only.
                SentNotification prevSingleSentNotification = new Gson().fromJson(intentFromPrefs.getStringExtra("sentNotification"), SentNotification.class);
                intentFromPrefs.removeExtra("sentNotification");
                SentNotificationList sentNotificationList = new SentNotificationList();
                List<SentNotification> notifications = new ArrayList<>();
                if (prevSingleSentNotification != null) {
                    notifications.add(prevSingleSentNotification);
                }
                notifications.add(msg.getSentNotificationObject());
                sentNotificationList.setSentNotificationList(notifications);
                String jsonSentNotificationList = new Gson().toJson(sentNotificationList);
                intent.putExtra("sentNotificationList", jsonSentNotificationList);
                // The roll-up stays on the entity's permalink only when the new parent id equals
                // the stored entityId. Example: stored count 1 with the same pId gives count 2 and
                // the "multiple events" text formatted with 2. A different pId rolls up to the
                // alerts list instead.
                if (intentFromPrefs.getStringExtra("entityId") != null && intentFromPrefs.getStringExtra("entityId").equals(msg.getPId())) {
                    notificationsCount++;
                    intent.putExtra("rolledUp", true);
                    intent.putExtra("notificationsCount", notificationsCount);
                    intent.addCategory(Long.toString(System.currentTimeMillis()));
                    // A count of 0 means the stored thread did not start from a comment, so the
                    // plain events text is used.
                    int commentsCount = intentFromPrefs.getIntExtra("commentsCount", 0);
                    if (commentsCount != 0) {
                        if (msg.getType().equals(EntityType.COMMENT)) {
                            commentsCount++;
                            intent.putExtra("commentsCount", commentsCount);
                            intent.putExtra("commentLikingId", msg.getId());
                            if (msg.getOwner() != null) {
                                intent.putExtra("ownerId", msg.getOwner());
                            }
                            intent.putExtra("entityId", msg.getPId());
                            intent.putExtra("entityType", msg.getPermalinkEntityType());
                            intent.putExtra("eventType", msg.getType().toString());
                            intent.setAction("com.ralberex.mobile.activity.PermalinkFromPushMessageActivity");
                            pIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
                            // The text shows the running comment count plus an entity phrase from
                            // PushMessageTextHelper. Example: a stored commentsCount of 1 and a
                            // new comment give 2.
                            notificationMessage = String.format(getString(R.string.push_message_multiple_comments), commentsCount, PushMessageTextHelper.getEntytyName(this, msg.getPType(), msg.getAlert()));
                        } else {
                            // This non-comment branch does not copy commentsCount into the new
                            // intent. The next roll-up on the same entity therefore reads 0 and
                            // takes the plain events path.
                            intent.putExtra("commentLikingId", msg.getId());
                            if (msg.getOwner() != null) {
                                intent.putExtra("ownerId", msg.getOwner());
                            }
                            intent.putExtra("entityId", msg.getPId());
                            intent.putExtra("entityType", msg.getPType().toString());
                            intent.putExtra("eventType", msg.getType().toString());
                            intent.setAction("com.ralberex.mobile.activity.PermalinkFromPushMessageActivity");
                            pIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
                            notificationMessage = String.format(getString(R.string.push_message_multiple_events), notificationsCount);
                        }
                    } else {
                        intent.putExtra("commentLikingId", msg.getId());
                        if (msg.getOwner() != null) {
                            intent.putExtra("ownerId", msg.getOwner());
                        }
                        intent.putExtra("entityId", msg.getPId());
                        intent.putExtra("entityType", msg.getPermalinkEntityType());
                        intent.putExtra("eventType", msg.getType().toString());
                        intent.setAction("com.ralberex.mobile.activity.PermalinkFromPushMessageActivity");
                        pIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
                        notificationMessage = String.format(getString(R.string.push_message_multiple_events), notificationsCount);
                    }
                } else {
                    // The intent for a different entity gets no entityId extra, so later messages
                    // can never match at the entityId check and keep rolling up into the alerts
                    // list.
                    notificationsCount++;
                    intent.putExtra("rolledUp", true);
                    intent.putExtra("notificationsCount", notificationsCount);
                    intent.setAction("com.ralberex.mobile.activity.alerts.AlertsActivity");
                    intent.addCategory(Long.toString(System.currentTimeMillis()));
                    pIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
                    notificationMessage = String.format(getString(R.string.push_message_multiple_events), notificationsCount);
                }
                savePushIntentToSharedPrefs(intent);
            } else {
                // The stored intent is already rolled up, so its sentNotificationList JSON is
                // restored. A missing list, or a missing inner list, is replaced by an empty one
                // before the new message is appended.
                Intent intent = new Intent(this, BBcomPushMessageBroadcastReceiver.class);
                SentNotificationList sentNotificationList = new Gson().fromJson(intentFromPrefs.getStringExtra("sentNotificationList"), SentNotificationList.class);
                if (sentNotificationList != null) {
                    if (sentNotificationList.getSentNotificationList() == null) {
                        sentNotificationList.setSentNotificationList(new ArrayList<>());
                    }
                } else {
                    sentNotificationList = new SentNotificationList();
                    sentNotificationList.setSentNotificationList(new ArrayList<>());
                }
                sentNotificationList.getSentNotificationList().add(msg.getSentNotificationObject());
                String jsonSentNotificationList = new Gson().toJson(sentNotificationList);
                intent.putExtra("sentNotificationList", jsonSentNotificationList);
                // Same entity-matching and counting rules as the first roll-up, applied to the
                // stored running totals. Example: a stored count of 3 plus a matching message
                // gives 4.
                if (intentFromPrefs.getStringExtra("entityId") != null && intentFromPrefs.getStringExtra("entityId").equals(msg.getPId())) {
                    notificationsCount++;
                    intent.putExtra("rolledUp", true);
                    intent.putExtra("notificationsCount", notificationsCount);
                    intent.addCategory(Long.toString(System.currentTimeMillis()));
                    int commentsCount = intentFromPrefs.getIntExtra("commentsCount", 0);
                    if (commentsCount != 0) {
                        if (msg.getType().equals(EntityType.COMMENT)) {
                            commentsCount++;
                            intent.putExtra("commentsCount", commentsCount);
                            intent.putExtra("commentLikingId", msg.getId());
                            if (msg.getOwner() != null) {
                                intent.putExtra("ownerId", msg.getOwner());
                            }
                            intent.putExtra("entityId", msg.getPId());
                            intent.putExtra("entityType", msg.getPermalinkEntityType());
                            intent.putExtra("eventType", msg.getType().toString());
                            intent.setAction("com.ralberex.mobile.activity.PermalinkFromPushMessageActivity");
                            pIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
                            notificationMessage = String.format(getString(R.string.push_message_multiple_comments), commentsCount, PushMessageTextHelper.getEntytyName(this, msg.getPType(), msg.getAlert()));
                        } else {
                            intent.putExtra("commentLikingId", msg.getId());
                            if (msg.getOwner() != null) {
                                intent.putExtra("ownerId", msg.getOwner());
                            }
                            intent.putExtra("entityId", msg.getPId());
                            intent.putExtra("entityType", msg.getPType().toString());
                            intent.putExtra("eventType", msg.getType().toString());
                            intent.setAction("com.ralberex.mobile.activity.PermalinkFromPushMessageActivity");
                            pIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
                            notificationMessage = String.format(getString(R.string.push_message_multiple_events), notificationsCount);
                        }
                    } else {
                        intent.putExtra("commentLikingId", msg.getId());
                        if (msg.getOwner() != null) {
                            intent.putExtra("ownerId", msg.getOwner());
                        }
                        intent.putExtra("entityId", msg.getPId());
                        intent.putExtra("entityType", msg.getPermalinkEntityType());
                        intent.putExtra("eventType", msg.getType().toString());
                        intent.setAction("com.ralberex.mobile.activity.PermalinkFromPushMessageActivity");
                        pIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
                        notificationMessage = String.format(getString(R.string.push_message_multiple_events), notificationsCount);
                    }
                } else {
                    // Any mismatch sends the tap to the alerts list with the incremented total,
                    // and without entityId the state stays in this alerts roll-up.
                    notificationsCount++;
                    intent.putExtra("rolledUp", true);
                    intent.putExtra("notificationsCount", notificationsCount);
                    intent.setAction("com.ralberex.mobile.activity.alerts.AlertsActivity");
                    intent.addCategory(Long.toString(System.currentTimeMillis()));
                    pIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
                    notificationMessage = String.format(getString(R.string.push_message_multiple_events), notificationsCount);
                }
                savePushIntentToSharedPrefs(intent);
            }
        }
        // The sound comes from the app's raw resource through an android.resource URI built from
        // the package name and resource id.
        Uri soundUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.message);
        // The same channel id is used by the builder and by the channel created below on API 26+,
        // so the notification lands in that channel.
        String channelId = getString(R.string.default_notification_channel_id);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.logo_white)
                .setContentTitle(getString(R.string.push_message_title))
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(notificationMessage))
                .setContentText(notificationMessage)
                .setAutoCancel(true)
                .setSound(soundUri)
                .setVibrate(new long[]{500, 500, 500});
        mBuilder.setContentIntent(pIntent);

        // When the user dismisses the notification, a broadcast goes to
        // DismissPushIntentsReceiver.
        Intent deleteIntent = new Intent(this, DismissPushIntentsReceiver.class);
        PendingIntent deletePendingIntent = PendingIntent.getBroadcast(this, 0, deleteIntent, 0);
        mBuilder.setDeleteIntent(deletePendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Returning here posts nothing, but the merged intent has already been saved, so the next
        // message still counts this one.
        if (notificationManager == null)
            return;

        // Notification channels exist only from API 26. Creating a channel whose id already exists
        // does not reset settings the user changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(channelId, "BodySpace Basic Notifications", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(mChannel);
        }

        notificationManager.notify(NOTIFICATION_ID, mBuilder.build());
    }

    /**
     * Flags the intent, serializes it with toUri(0), which keeps the action, categories, component
     * and basic-type extras, and commits synchronously so the next message reads the updated
     * state.
     */
    private void savePushIntentToSharedPrefs(Intent intentToStore) {
        intentToStore.putExtra("pushNotificationFlag", true);
        String pushIntentString = intentToStore.toUri(0);
        SharedPreferences.Editor editor = getSharedPreferences("pushNotification", MODE_PRIVATE).edit();
        editor.putString("pushIntent", pushIntentString);
        editor.commit();
    }

    /**
     * Returns null when nothing is stored, the string is empty or it fails to parse, and
     * sendNotification treats null as a fresh start. The whole preferences file is cleared in
     * every case, including after a parse failure.
     */
    private Intent getPushIntent() {
        SharedPreferences prefs = getSharedPreferences("pushNotification", MODE_PRIVATE);
        String pushIntentString = "";
        if (prefs != null && prefs.contains("pushIntent")) {
            pushIntentString = prefs.getString("pushIntent", "");
        }
        Intent intent = null;
        if (!TextUtils.isEmpty(pushIntentString)) {
            try {
                intent = Intent.parseUri(pushIntentString, 0);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
        SharedPreferences.Editor editor = prefs.edit().clear();
        editor.commit();

        return intent;
    }
}
