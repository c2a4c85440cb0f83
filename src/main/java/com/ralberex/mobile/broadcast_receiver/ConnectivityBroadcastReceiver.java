/*
 * Reacts to a connectivity broadcast. When NetworkDetectorUtil reports a connection, it asks the
 * application to switch this receiver off and enqueues work for ConnectivityRegainedService. With
 * no connection it does nothing, so it keeps waiting for the next broadcast.
 */
package com.ralberex.mobile.broadcast_receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralberex.mobile.BBcomApplication;
import com.ralberex.mobile.service.ConnectivityRegainedService;
import com.ralberex.utils.NetworkDetectorUtil;

public class ConnectivityBroadcastReceiver extends BroadcastReceiver
{
    public ConnectivityBroadcastReceiver() { }
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
        boolean connectivityAvailable = NetworkDetectorUtil.isConnectionAvailable(context);

        if (connectivityAvailable)
        {
            final BBcomApplication app = (BBcomApplication) context.getApplicationContext();
            app.enableDisableConnectivityBroadcastReceiver(false);

            // Connectivity is back, so stop listening and hand off to the ConnectivityRegainedService.
            Intent connectivityRegainedIntent = new Intent(context, ConnectivityRegainedService.class);
            // Passes the same class and JOB_ID as ScheduledLogSyncReceiver, which turns this
            // receiver on when it finds no connection.
            ConnectivityRegainedService.enqueueWork(context, ConnectivityRegainedService.class, ConnectivityRegainedService.JOB_ID, connectivityRegainedIntent);
        }
    }
}
