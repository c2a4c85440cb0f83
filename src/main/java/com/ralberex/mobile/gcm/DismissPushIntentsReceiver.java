/*
 * Clears the whole "pushNotification" preferences file whenever it holds a "pushIntent" entry,
 * discarding any stored push intent when this broadcast arrives.
 */
package com.ralberex.mobile.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class DismissPushIntentsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences preferences = context.getSharedPreferences("pushNotification", Context.MODE_PRIVATE);
        if (preferences != null && preferences.contains("pushIntent")) {
            preferences.edit().clear().commit();
        }
    }
}
