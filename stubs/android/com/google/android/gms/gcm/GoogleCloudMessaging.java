// Stand-in for Google Cloud Messaging (com.google.android.gms.gcm, play-services-gcm), which isn't served and whose
// service no longer exists. Only the members the app calls: registration fails with an IOException, as it does
// when the service can't be reached; message types are read from the delivered intent.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;

public class GoogleCloudMessaging {
    public static final String MESSAGE_TYPE_MESSAGE = "gcm";
    /** Intent action of a delivered push message. */
    static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    /** Extra that names the kind of a delivered intent. */
    static final String EXTRA_MESSAGE_TYPE = "message_type";

    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context);
    }

    public String register(String... senderIds) throws IOException {
        throw new IOException("SERVICE_NOT_AVAILABLE: the messaging service can't be reached from "
                + context.getPackageName());
    }

    /** The intent's message type; a push delivered without one is a plain message; null for anything else. */
    public String getMessageType(Intent intent) {
        if (intent == null) return null;
        String type = intent.getStringExtra(EXTRA_MESSAGE_TYPE);
        if (type == null && ACTION_RECEIVE.equals(intent.getAction())) return MESSAGE_TYPE_MESSAGE;
        return type;
    }
}
