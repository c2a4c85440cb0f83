/*
 * Runs one Runnable on the Handler of the thread that built the timer, either once after a delay
 * or repeatedly at that interval, until cancel is called. Cancelling cannot be undone: the flag is
 * checked both before scheduling and inside each posted run, and all pending posts are dropped.
 */
package com.ralberex.utils;

import android.os.Handler;

/**
 * A simple wrapper around Handler.postDelayed.
 */
public class SimpleTimer {
    private Handler handler;
    private Runnable task;
    private boolean cancelled;

    public SimpleTimer(Runnable runnable) {
        this.handler = new Handler();
        this.task = runnable;
        this.cancelled = false;
    }

    public void runAfter(final long millisFromNow) {
        if (cancelled) {
            throw new IllegalStateException("Timer is cancelled and can not be restarted.");
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!cancelled) {
                    task.run();
                }
            }
        }, millisFromNow);

    }

    /**
     * Each run reposts itself only after task.run returns, so the period is the delay plus the
     * task's run time. For example, 1000 ms with a 50 ms task fires about every 1050 ms.
     */
    public void runEvery(final long millisFromNow) {
        if (cancelled) {
            throw new IllegalStateException("Timer is cancelled and can not be restarted.");
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!cancelled) {
                    task.run();
                    handler.postDelayed(this, millisFromNow);
                }
            }
        }, millisFromNow);
    }

    /**
     * removeCallbacksAndMessages(null) clears every post on this handler, and the flag also stops
     * a run that was already taken off the queue.
     */
    public void cancel() {
        cancelled = true;
        handler.removeCallbacksAndMessages(null);
    }
}
