package com.ralberex.mobile.data.entity.push;

import com.ralberex.mobile.data.BBcomApiEntity;

/**
 * A device registered for push notifications.
 */
public class PushReceiver extends BBcomApiEntity {

    private String token;
}
