/*
 * Lazily looks up one device default sound, trying the alarm, then notification, then ringtone
 * URI, and caches the resulting Ringtone in a static field so later calls reuse it.
 */
package com.ralberex.utils.rest_timer_alert;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import com.ralberex.mobile.BBcomApplication;

public class NotificationFactory {
    static private Ringtone sound = null;

    static public Ringtone getNotificationSound() {
        if (sound == null) {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
            if (notification == null) {
                notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                if (notification == null) {
                    notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
                }
            }
            // If no default URI exists, sound stays null and the lookup is retried on the next
            // call.
            sound = notification != null ? RingtoneManager.getRingtone(BBcomApplication.getContext(), notification) : null;
        }

        return sound;
    }
}
