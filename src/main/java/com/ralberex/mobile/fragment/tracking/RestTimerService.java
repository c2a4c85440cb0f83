/*
 * Bound service that measures rest time from a start timestamp and posts to a caller-supplied
 * Handler about once per second. A client binds, gets the instance through ServiceBinder and then
 * calls startTimer. After that, the Handler receives an empty message with what set to 0, first
 * after one second and then every second. getRestSeconds works out elapsed whole seconds from the
 * wall clock and returns 0 while no client is bound.
 */
package com.ralberex.mobile.fragment.tracking;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import java.util.Timer;
import java.util.TimerTask;

public class RestTimerService extends Service {

    private ServiceBinder serviceBinder = new ServiceBinder();
    private Timer timer;
    private Handler timerTickHandler;
    private long startTime;
    private boolean isBound;

    @Override
    public IBinder onBind(Intent intent) {
        isBound = true;
        return serviceBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        isBound = false;
        return true;
    }

    public void onCreate() {
        timer = new Timer();
    }

    public void onDestroy() {
        // Cancel stops the timer thread and its scheduled tasks; purge removes the cancelled tasks
        // from its queue.
        timer.cancel();
        timer.purge();
    }

    public void startTimer(Handler callback) {
        startTime = System.currentTimeMillis();
        startTimer(callback, startTime);
    }

    public void startTimer(Handler callback, long startTime) {
        this.startTime = startTime;
        // First run after 1000 ms, then every 1000 ms.
        timer.schedule(new BbTimerTask(), 1000, 1000);
        timerTickHandler = callback;
    }

    public int getRestSeconds() {
        if(isBound)
            return (int) (System.currentTimeMillis() - startTime) / 1000;

        return 0;
    }

    public long getStartTime() {
        return startTime;
    }

    class BbTimerTask extends TimerTask {
        public void run() {
            timerTickHandler.sendEmptyMessage(0);
        }
    }

    public class ServiceBinder extends Binder {
        public RestTimerService getService() {
            return RestTimerService.this;
        }
    }
}
