/*
 * Restartable one-shot timer. start cancels any pending run, then schedules onTimeout on a new
 * daemon Timer for the time left until the shared AtomicLong deadline, read at that moment.
 * onTimeout runs on that Timer's thread, and start and cancel are synchronized.
 */
package com.galdarix.uhome.usdk.timer;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicLong;

/** Calls onTimeout once the deadline (ms since the epoch) passes, unless cancelled first. */
public abstract class SoftApTimer {
    private final AtomicLong deadline;
    private final boolean validInBackground;
    private Timer timer;

    public SoftApTimer(AtomicLong deadline, boolean validInBackground) {
        this.deadline = deadline;
        this.validInBackground = validInBackground;
    }

    public abstract void onTimeout();

    public synchronized void start() {
        cancel();
        timer = new Timer("SoftApTimer", true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                onTimeout();
            }
        }, Math.max(0, deadline.get() - System.currentTimeMillis()));
    }

    public synchronized void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public boolean isValidInBackground() {
        return validInBackground;
    }
}
