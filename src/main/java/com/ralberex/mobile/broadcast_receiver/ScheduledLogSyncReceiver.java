package com.ralberex.mobile.broadcast_receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.ralberex.mobile.service.ConnectivityRegainedService;
import com.ralberex.utils.NetworkDetectorUtil;

/**
 * Each run either starts ConnectivityRegainedService now or arms ConnectivityBroadcastReceiver to
 * start it once a connection is back.
 */
public class ScheduledLogSyncReceiver extends BroadcastReceiver
{
    public ScheduledLogSyncReceiver() { }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Check for an internet connection. If an internet connection
        // exists, then let's defer to our ConnectivityRegainedService
        final boolean connectivityAvailable = NetworkDetectorUtil.isConnectionAvailable(context);
        
        if (connectivityAvailable) {
            Intent connectivityRegainedIntent = new Intent(context, ConnectivityRegainedService.class);
            ConnectivityRegainedService.enqueueWork(context, ConnectivityRegainedService.class, ConnectivityRegainedService.JOB_ID, connectivityRegainedIntent);
        } else {
            
            // If there is not an internet connection, then enable a broadcast listener (ConnectivityBroadcastReceiver)
            // to start up the service when the internet connection is restored.
            ComponentName receiver = new ComponentName(context, ConnectivityBroadcastReceiver.class);
            PackageManager pm = context.getPackageManager();
            // The enabled state persists until ConnectivityBroadcastReceiver turns itself off.
            // DONT_KILL_APP keeps the running process alive while the component state changes.
            pm.setComponentEnabledSetting(
                    receiver,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);
            
        }
    }
}
