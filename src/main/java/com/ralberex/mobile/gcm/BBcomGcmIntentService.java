/*
 * Handles GCM work delivered to this JobIntentService: registration results and incoming push
 * messages. A new registration id is stored for the active user, then the service binds to
 * BBcomApiService; once connected, the connection enqueues a second work item flagged
 * finishSendIdToServer, which posts the id to /push/register using the regId and apiService fields
 * set earlier. A data message is filtered by its parent and alert types, copied into a GcmMessage
 * and shown as a notification under one fixed id. The intent behind the last notification is kept
 * in SharedPreferences, so each new message either starts a fresh notification or rolls up into
 * the last one with a running count.
 */
package com.ralberex.mobile.gcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;

import com.ralberex.api.type.AlertType;
import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.R;
import com.ralberex.mobile.data.BBComAPIRequest;
import com.ralberex.mobile.data.BBcomApiService;
import com.ralberex.mobile.data.entity.notifications.EntityType;
import com.ralberex.mobile.data.entity.push.SentNotification;
import com.ralberex.mobile.data.entity.push.SentNotificationList;
import com.ralberex.utils.NetworkDetectorUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.gson.Gson;

import java.net.HttpURLConnection;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

public class BBcomGcmIntentService extends JobIntentService {
    private static final String TAG = "BBcomGcmIntentService";
    /**
     * Every notification is posted under this one id, so each new one replaces the previous one;
     * the roll-up counts in sendNotification depend on that.
     */
    private final static int NOTIFICATION_ID = 1;
    /** The id its work is enqueued under (a JobIntentService does no work for startService from Android O on). */
    private static final int JOB_ID = 11112;

    /**
     * Set by a registration work item and read by sendIdToServer when the follow-up work item
     * runs, so the send needs both items to run in the same service instance.
     */
    private String regId;
    /**
     * Set only in GcmServiceConnection.onServiceConnected; sendIdToServer calls it without a null
     * check, so it must run after the connection is up.
     */
    private BBcomApiService apiService;
    private NotificationManager mNotificationManager;
    NotificationCompat.Builder builder;

    /**
     * Non-null from the bind until sendIdToServer gets a response or the service is destroyed.
     */
    private GcmServiceConnection serviceConnection;

    public BBcomGcmIntentService() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The service is bound only after a registration id arrives, and sendIdToServer clears the
        // connection once it has unbound it, so there may be nothing to unbind.
        if (serviceConnection != null)
            unbindService(serviceConnection);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent)
    {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        String messageType = gcm.getMessageType(intent);
        if (!extras.isEmpty()) {  // has effect of unparcelling Bundle
            /**
             * Filter messages based on message type. Since it is likely that GCM
             * will be extended in the future with new message types, just ignore
             * any message types you're not interested in, or that you don't
             * recognize.
             * */

            if ((messageType == null) || messageType.isEmpty()) {
                // Work with no message type is either the follow-up enqueued by
                // GcmServiceConnection or a registration result carrying registration_id.
                if (extras.containsKey("finishSendIdToServer")) {
                    sendIdToServer();
                } else {
                    regId = intent.getExtras().getString("registration_id");
                    if (!TextUtils.isEmpty(regId)) {
                        // With no active user (id 0) the id is not stored locally, yet it is still
                        // sent to the server, only without a userid parameter.
                        if (BBcomApplication.getActiveUserId() != 0)
                            GcmUtils.storeGcmRegId(this, regId, BBcomApplication.getActiveUserId());
                        // Sending needs the bound API service, so it is split in two: bind now,
                        // and let the send run as a separate work item once the connection is up.
                        initSendIdToServerOperation();
                    }
                }
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                // Messages whose parent type, alert type and alert text fail the filter are
                // dropped without any notification.
                if(checkIfMessageSupported(extras.getString("p_type"), extras.getString("a_type"), extras.getString("alert"))) {
                    // Post notification of received message.
                    GcmMessage msg = new GcmMessage();
                    msg.setId(extras.getString("id"));
                    msg.setType(EntityType.fromString(extras.getString("type")));
                    // Enum.valueOf needs a_type to match an AlertType constant name exactly. A
                    // missing or unknown a_type leaves the alert type unset.
                    String aType = extras.getString("a_type");
                    try {
                        if (aType != null)
                            msg.setAlertType(AlertType.valueOf(aType));
                    } catch (IllegalArgumentException e) {
                        Log.d(TAG, "Unknown alert type: " + aType);
                    }
                    msg.setAlert(extras.getString("alert"));
                    msg.setPId(extras.getString("p_id"));
                    // fromString throws on null, so a message without p_type keeps no parent type.
                    if (extras.getString("p_type") != null)
                        msg.setPType(EntityType.fromString(extras.getString("p_type")));
                    String ownerString = extras.getString("owner");
                    // An empty or absent owner leaves the owner unset, and sendNotification then
                    // adds no ownerId extra.
                    if (ownerString != null && !ownerString.equals("")) {
                        msg.setOwner(Long.parseLong(ownerString));
                    }
                    sendNotification(msg);
                }
            }
        }
    }

    /**
     * Decides whether a message is shown. It needs at least one of p_type or a_type; it rejects
     * ten parent types and eight alert types outright; it allows LIKE only when p_type is not
     * FOOD_JOURNAL and, for PAGE_COMMENT, only if the alert contains fitpost; and it allows RATING
     * only when p_type is not WORKOUT_TEMPLATE, PROGRAM_BUILT or APPLIED_PROGRAM. Types are
     * compared with each enum's toString(). Example: a_type LIKE with p_type PAGE_COMMENT passes
     * for the alert "liked your fitpost" but fails for "liked your comment".
     */
    private boolean checkIfMessageSupported(String p_type, String a_type, String alertString) {
        // A null alert becomes empty so the contains check on it cannot throw.
        String alert = alertString == null ? "" : alertString;
        return (p_type != null || a_type != null) &&
                (p_type == null || !p_type.equals(EntityType.APPLIED_PROGRAM.toString())) &&
                (p_type == null || !p_type.equals(EntityType.PROGRAM_BUILT.toString())) &&
                (p_type == null || !p_type.equals(EntityType.WORKOUT_TEMPLATE.toString())) &&
                (p_type == null || !p_type.equals(EntityType.BODYSTAT.toString())) &&
                (p_type == null || !p_type.equals(EntityType.GOAL_SET.toString())) &&
                (p_type == null || !p_type.equals(EntityType.ACHIEVED_GOAL.toString())) &&
                (p_type == null || !p_type.equals(EntityType.SUPPLEMENT_REVIEW.toString())) &&
                (p_type == null || !p_type.equals(EntityType.BODY_GROUP.toString())) &&
                (p_type == null || !p_type.equals(EntityType.HELPFUL.toString())) &&
                (p_type == null || !p_type.equals(EntityType.REVIEW.toString())) &&
                (a_type == null || !a_type.equals(AlertType.INSPIRATIONAL.toString())) &&
                (a_type == null || !a_type.equals(AlertType.FITBOARD_REPOST.toString())) &&
                (a_type == null || !a_type.equals(AlertType.COMMENT_PAST_PROGRAM.toString())) &&
                (a_type == null || !a_type.equals(AlertType.COMMENT_PROGRAM_BUILT.toString())) &&
                (a_type == null || !a_type.equals(AlertType.REVIEW.toString())) &&
                (a_type == null || !a_type.equals(AlertType.COMMENT_TEMPLATE.toString())) &&
                (a_type == null || !a_type.equals(AlertType.FOOD_JOURNAL.toString())) &&
                (a_type == null || !a_type.equals(AlertType.FOOD_JOURNAL_TRACK.toString())) &&
                ((a_type == null || !a_type.equals(AlertType.LIKE.toString())) ||
                ((p_type == null || !p_type.equals(EntityType.FOOD_JOURNAL.toString()))
                        && ((p_type == null || !p_type.equals(EntityType.PAGE_COMMENT.toString())) || alert.contains("fitpost")))) &&
                ((a_type == null || !a_type.equals(AlertType.RATING.toString())) ||
                ((p_type == null || !p_type.equals(EntityType.WORKOUT_TEMPLATE.toString()))
                        && (p_type == null || !p_type.equals(EntityType.PROGRAM_BUILT.toString()))
                        && (p_type == null || !p_type.equals(EntityType.APPLIED_PROGRAM.toString()))));
    }


    /**
     * Runs after regId is set; BIND_AUTO_CREATE starts BBcomApiService if needed, and the send
     * waits for onServiceConnected.
     */
    private void initSendIdToServerOperation() {
        serviceConnection = new GcmServiceConnection();
        bindService(new Intent(this, BBcomApiService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    // Send the registration ID to the BBcom server.
    private void sendIdToServer() {
        // The request is built from the regId field, so it carries the id kept by the earlier work
        // item.
        BBComAPIRequest sendIdRequest = createSendRegIdRequest();
        // With no connection nothing is sent and the service stays bound until onDestroy unbinds
        // it; nothing here retries the send.
        if(NetworkDetectorUtil.isConnectionAvailable(BBcomApplication.getContext())) {
            sendIdRequest = apiService.executeAndWait(sendIdRequest, true);
            // A null response also leaves the connection bound, for onDestroy to release.
            if (sendIdRequest.getResponse() != null) {
                if (sendIdRequest.getResponse().getResponseCode() == HttpURLConnection.HTTP_OK) {
                    Log.d(TAG, "GCM reistration ID sent to BBcom server");
                } else {
                    Log.d(TAG, "Failed to send GCM reistration ID to BBcom server");
                }
                // Clearing the field after unbinding keeps onDestroy from unbinding the same
                // connection a second time.
                unbindService(serviceConnection);
                serviceConnection = null;
            }
        }
    }

    /**
     * userid is added only for a non-zero active user; usertoken and vendor are always sent.
     */
    private BBComAPIRequest createSendRegIdRequest() {
        BBComAPIRequest sendIdRequest = new BBComAPIRequest("/push/register");
        if (BBcomApplication.getActiveUserId() != 0)
            sendIdRequest.addParam("userid", Long.toString(BBcomApplication.getActiveUserId()));
        sendIdRequest.addParam("usertoken", regId);
        sendIdRequest.addParam("vendor", "GCM");
        return sendIdRequest;
    }

    // Put the GCM message into a notification and post it.
    private void sendNotification(GcmMessage msg) {
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // getPushIntent reads and clears the stored intent of the last notification; null means
        // there is nothing to roll up into, so the message gets its own notification.
        Intent pushIntent = getPushIntent();
        String msgText = "";
        PendingIntent contentIntent = null;


        Boolean rolledUp;
        Integer notificationsCount;
        Intent intent = null;
        // Fresh notification: one message, rolledUp false, count 1, with the message serialized so
        // a later roll-up can join it into a list.
        if (pushIntent == null) {


            intent = new Intent(this, BBcomPushMessageBroadcastReceiver.class);

            intent.putExtra("sentNotification", new Gson().toJson(msg.getSentNotificationObject()));

            // A USER parent opens the profile of the user in p_id, which must parse as a long. No
            // entityId is stored, so the next message always rolls up into the alerts branch.
            if (msg.getPType() != null && msg.getPType().equals(EntityType.USER)) {
                intent.putExtra("userId", Long.parseLong(msg.getPId()));
                intent.putExtra("rolledUp", false);
                intent.putExtra("notificationsCount", 1);
                intent.setAction("com.ralberex.mobile.activity.profile_dashboard.ProfileActivity");
                // A unique category makes the intent differ under Intent.filterEquals, which
                // ignores extras, so getBroadcast with request code 0 and no flags builds a new
                // PendingIntent with these extras instead of reusing an earlier one.
                intent.addCategory(Long.toString(System.currentTimeMillis()));
                contentIntent = PendingIntent.getBroadcast(this, 0, intent, 0);

                msgText = msg.getAlert();
            } else if (msg.getPType() != null) {

                // Any other parent opens a permalink; entityId is stored so the next message on
                // the same p_id can roll up into it.
                intent.putExtra("commentLikingId", msg.getId());
                if (msg.getOwner() != null)
                    intent.putExtra("ownerId", msg.getOwner());
                intent.putExtra("entityId", msg.getPId());
                intent.putExtra("entityType", msg.getPermalinkEntityType());
                intent.putExtra("eventType", msg.getType().toString());

                intent.putExtra("rolledUp", false);
                intent.putExtra("notificationsCount", 1);
                intent.addCategory(Long.toString(System.currentTimeMillis()));
                // commentsCount is set only for a comment, and later roll-ups on the same entity
                // count comments only while it stays non-zero.
                if (msg.getType().equals(EntityType.COMMENT)) {
                    intent.putExtra("commentsCount", 1);
                }
                intent.setAction("com.ralberex.mobile.activity.PermalinkFromPushMessageActivity");

                contentIntent = PendingIntent.getBroadcast(this, 0, intent, 0);

                msgText = msg.getAlert();
            } else {
                // Without a parent type the notification opens the alerts screen, and no entityId
                // is kept for a later match.
                intent.putExtra("rolledUp", false);
                intent.putExtra("notificationsCount", 1);
                intent.setAction("com.ralberex.mobile.activity.alerts.AlertsActivity");
                intent.addCategory(Long.toString(System.currentTimeMillis()));
                contentIntent = PendingIntent.getBroadcast(this, 0, intent, 0);

                msgText = msg.getAlert();
            }
            // Each of the three branches saves its intent, so the stored one always describes the
            // latest notification posted.
            savePushIntentToSharedPrefs(intent);
        } else {
            // Roll-up: an intent is stored. A missing count defaults to 1 and a missing rolledUp
            // to false.
            rolledUp = pushIntent.getBooleanExtra("rolledUp", false);
            notificationsCount = pushIntent.getIntExtra("notificationsCount", 1);

            // The stored intent was a single notification, so its one serialized message is
            // combined with the new one into a fresh list.
            if (!rolledUp) {
                intent = new Intent(this, BBcomPushMessageBroadcastReceiver.class);
                Gson gson = new Gson();
                SentNotification sentNotification = gson.fromJson(pushIntent.getStringExtra("sentNotification"), SentNotification.class);
                pushIntent.removeExtra("sentNotification");

                SentNotificationList sentNotificationList = new SentNotificationList();
                List<SentNotification> listOfNotifications = new ArrayList<SentNotification>();
                // A missing sentNotification extra makes Gson return null, which leaves only the
                // new message in the list.
                if (sentNotification != null) {
                    listOfNotifications.add(sentNotification);
                }
                listOfNotifications.add(msg.getSentNotificationObject());
                sentNotificationList.setSentNotificationList(listOfNotifications);

                gson = new Gson();
                intent.putExtra("sentNotificationList", gson.toJson(sentNotificationList));


                // Same entity as before: the notification stays a permalink to it and the count
                // goes up. Example: a comment on entity 42 stored with count 1 and commentsCount
                // 1, then a second comment on 42, gives count 2, commentsCount 2 and the
                // multiple-comments text.
                if (pushIntent.getStringExtra("entityId") != null && pushIntent.getStringExtra("entityId").equals(msg.getPId())) {
                    notificationsCount++;
                    intent.putExtra("rolledUp", true);
                    intent.putExtra("notificationsCount", notificationsCount);
                    intent.addCategory(Long.toString(System.currentTimeMillis()));

                    int commentsCount = pushIntent.getIntExtra("commentsCount", 0);
                    // commentsCount stays non-zero only while every message in the roll-up so far
                    // was a comment; after one other event on the entity it is not stored again,
                    // and the text switches to the event count.
                    if (commentsCount != 0) {
                        if (msg.getType().equals(EntityType.COMMENT)) {
                            commentsCount++;
                            intent.putExtra("commentsCount", commentsCount);

                            intent.putExtra("commentLikingId", msg.getId());
                            if (msg.getOwner() != null)
                                intent.putExtra("ownerId", msg.getOwner());
                            intent.putExtra("entityId", msg.getPId());
                            intent.putExtra("entityType", msg.getPermalinkEntityType());
                            intent.putExtra("eventType", msg.getType().toString());
                            intent.setAction("com.ralberex.mobile.activity.PermalinkFromPushMessageActivity");

                            contentIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
                            msgText = String.format(getString(R.string.push_message_multiple_comments), commentsCount, PushMessageTextHelper.getEntytyName(this, msg.getPType(), msg.getAlert()));

                        } else {
                            intent.putExtra("commentLikingId", msg.getId());
                            if (msg.getOwner() != null)
                                intent.putExtra("ownerId", msg.getOwner());
                            intent.putExtra("entityId", msg.getPId());
                            intent.putExtra("entityType", msg.getPType().toString());

                            intent.putExtra("eventType", msg.getType().toString());
                            intent.setAction("com.ralberex.mobile.activity.PermalinkFromPushMessageActivity");

                            contentIntent = PendingIntent.getBroadcast(this, 0, intent, 0);

                            msgText = String.format(getString(R.string.push_message_multiple_events), notificationsCount);
                        }

                    } else {
                        intent.putExtra("commentLikingId", msg.getId());
                        if (msg.getOwner() != null)
                            intent.putExtra("ownerId", msg.getOwner());
                        intent.putExtra("entityId", msg.getPId());
                        intent.putExtra("entityType", msg.getPermalinkEntityType());

                        intent.putExtra("eventType", msg.getType().toString());
                        intent.setAction("com.ralberex.mobile.activity.PermalinkFromPushMessageActivity");

                        contentIntent = PendingIntent.getBroadcast(this, 0, intent, 0);

                        msgText = String.format(getString(R.string.push_message_multiple_events), notificationsCount);
                    }

                } else {
                    // A different entity, or a stored intent without entityId, turns the
                    // notification into a link to the alerts screen. No entityId is stored, so
                    // every later message lands in this branch for as long as the roll-up
                    // continues.
                    notificationsCount++;
                    intent.putExtra("rolledUp", true);
                    intent.putExtra("notificationsCount", notificationsCount);
                    intent.setAction("com.ralberex.mobile.activity.alerts.AlertsActivity");
                    intent.addCategory(Long.toString(System.currentTimeMillis()));

                    contentIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
                    msgText = String.format(getString(R.string.push_message_multiple_events), notificationsCount);
                }
                savePushIntentToSharedPrefs(intent);

            } else {
                // Already rolled up: the stored list is extended by the new message instead of
                // being built from a single entry.
                intent = new Intent(this, BBcomPushMessageBroadcastReceiver.class);
                Gson gson = new Gson();

                SentNotificationList sentNotificationList = gson.fromJson(pushIntent.getStringExtra("sentNotificationList"), SentNotificationList.class);

                // A missing list, or one without its inner list, is replaced by an empty one so
                // the add below has a list to append to.
                if (sentNotificationList != null) {
                    if (sentNotificationList.getSentNotificationList() == null) {
                        sentNotificationList.setSentNotificationList(new ArrayList<SentNotification>());
                    }
                } else {
                    sentNotificationList = new SentNotificationList();
                    sentNotificationList.setSentNotificationList(new ArrayList<SentNotification>());
                }

                sentNotificationList.getSentNotificationList().add(msg.getSentNotificationObject());
                gson = new Gson();
                intent.putExtra("sentNotificationList", gson.toJson(sentNotificationList));

                // Same rules as the first roll-up above, now continuing the stored counts.
                // Example: count 3 and commentsCount 0 after a like joined comments on entity 42;
                // another comment on 42 gives count 4 and the multiple-events text.
                if (pushIntent.getStringExtra("entityId") != null && pushIntent.getStringExtra("entityId").equals(msg.getPId())) {
                    notificationsCount++;
                    intent.putExtra("rolledUp", true);
                    intent.putExtra("notificationsCount", notificationsCount);
                    intent.addCategory(Long.toString(System.currentTimeMillis()));

                    int commentsCount = pushIntent.getIntExtra("commentsCount", 0);
                    if (commentsCount != 0) {
                        if (msg.getType().equals(EntityType.COMMENT)) {
                            commentsCount++;
                            intent.putExtra("commentsCount", commentsCount);

                            intent.putExtra("commentLikingId", msg.getId());
                            if (msg.getOwner() != null)
                                intent.putExtra("ownerId", msg.getOwner());
                            intent.putExtra("entityId", msg.getPId());
                            intent.putExtra("entityType", msg.getPermalinkEntityType());

                            intent.putExtra("eventType", msg.getType().toString());
                            intent.setAction("com.ralberex.mobile.activity.PermalinkFromPushMessageActivity");

                            contentIntent = PendingIntent.getBroadcast(this, 0, intent, 0);

                            msgText = String.format(getString(R.string.push_message_multiple_comments), commentsCount, PushMessageTextHelper.getEntytyName(this, msg.getPType(), msg.getAlert()));
                        } else {
                            intent.putExtra("commentLikingId", msg.getId());
                            if (msg.getOwner() != null)
                                intent.putExtra("ownerId", msg.getOwner());
                            intent.putExtra("entityId", msg.getPId());
                            intent.putExtra("entityType", msg.getPType().toString());

                            intent.putExtra("eventType", msg.getType().toString());
                            intent.setAction("com.ralberex.mobile.activity.PermalinkFromPushMessageActivity");

                            contentIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
                            msgText = String.format(getString(R.string.push_message_multiple_events), notificationsCount);
                        }
                    } else {
                        intent.putExtra("commentLikingId", msg.getId());
                        if (msg.getOwner() != null)
                            intent.putExtra("ownerId", msg.getOwner());
                        intent.putExtra("entityId", msg.getPId());
                        intent.putExtra("entityType", msg.getPermalinkEntityType());

                        intent.putExtra("eventType", msg.getType().toString());
                        intent.setAction("com.ralberex.mobile.activity.PermalinkFromPushMessageActivity");

                        contentIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
                        msgText = String.format(getString(R.string.push_message_multiple_events), notificationsCount);
                    }
                } else {
                    // The count only grows; the text shows how many messages arrived since the
                    // last fresh notification.
                    notificationsCount++;
                    intent.putExtra("rolledUp", true);
                    intent.putExtra("notificationsCount", notificationsCount);
                    intent.setAction("com.ralberex.mobile.activity.alerts.AlertsActivity");
                    intent.addCategory(Long.toString(System.currentTimeMillis()));
                    contentIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
                    msgText = String.format(getString(R.string.push_message_multiple_events), notificationsCount);
                }
                savePushIntentToSharedPrefs(intent);
            }
        }
        // notify the user with a sound
        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.chord);
        // The vibration pattern waits 500 ms, vibrates 500 ms, then pauses 500 ms; setAutoCancel
        // removes the notification when it is tapped.
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.logo_white)
                        .setContentTitle(getString(R.string.push_message_title))
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(msgText))
                        .setContentText(msgText).setAutoCancel(true)
                        .setSound(uri)
                        .setVibrate(new long[] { 500, 500, 500 });
        mBuilder.setContentIntent(contentIntent);
        // The delete intent is broadcast when the user dismisses the notification; it carries no
        // extras, so it needs no unique category.
        mBuilder.setDeleteIntent(PendingIntent.getBroadcast(this, 0, new Intent(this, DismissPushIntentsReceiver.class), 0));

        // The fixed id replaces any earlier notification, matching the single intent kept in
        // preferences.
        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
    }


    /**
     * Stores the intent as a URI string from toUri(0), which Intent.parseUri in getPushIntent
     * turns back into an Intent with its action, categories and extras; pushNotificationFlag is
     * added to the stored copy first.
     */
    private void savePushIntentToSharedPrefs(Intent intentToStore) {
        intentToStore.putExtra("pushNotificationFlag", true);
        String uriString = intentToStore.toUri(0);
        SharedPreferences sharedPreferences = getSharedPreferences("pushNotification", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("pushIntent", uriString);
        // commit writes synchronously, so the next message handled sees this state.
        editor.commit();
    }

    /**
     * Returns the stored intent and clears the whole pushNotification preferences file, so each
     * call consumes it and sendNotification must save a replacement. An empty value or a URI that
     * fails to parse gives null, which starts a fresh notification.
     */
    private Intent getPushIntent() {

        Intent intent = null;
        String uriString = "";
        SharedPreferences sharedPreferences = getSharedPreferences("pushNotification", Context.MODE_PRIVATE);

        if (sharedPreferences != null && sharedPreferences.contains("pushIntent"))
            uriString = sharedPreferences.getString("pushIntent", "");
        if (!TextUtils.isEmpty(uriString)) {
            try {
                intent = Intent.parseUri(uriString, 0);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }

        sharedPreferences.edit().clear().commit();

        return intent;
    }

    /**
     * Links the bind to the send: once BBcomApiService is bound it records the service and
     * enqueues a finishSendIdToServer work item, so sendIdToServer runs as work of this service
     * rather than inside this callback.
     */
    private class GcmServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            apiService = ((BBcomApiService.ServiceBinder) iBinder).getService();
            Intent intent = new Intent(getApplicationContext(), BBcomGcmIntentService.class);
            intent.putExtra("finishSendIdToServer", true);
            // The enqueued intent carries no GCM message type, so onHandleWork routes it by the
            // finishSendIdToServer extra.
            enqueueWork(getApplicationContext(), BBcomGcmIntentService.class, JOB_ID, intent);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    }


}
