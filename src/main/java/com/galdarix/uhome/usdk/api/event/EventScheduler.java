/*
 * Eagerly built singleton that starts one HandlerThread in its constructor and never quits it.
 * Both execute overloads post to that thread's Looper, so runnables never overlap and run in order
 * of due time, ties in post order.
 */
package com.galdarix.uhome.usdk.api.event;

import android.os.Handler;
import android.os.HandlerThread;

/** Runs the SDK's device events in order on one thread, now or after a delay. */
public class EventScheduler {
    private static final EventScheduler instance = new EventScheduler();
    private final Handler handler;

    private EventScheduler() {
        HandlerThread thread = new HandlerThread("EventScheduler");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static EventScheduler getInstance() {
        return instance;
    }

    public void execute(Runnable r) {
        handler.post(r);
    }

    public void execute(Runnable r, long delayMs) {
        handler.postDelayed(r, delayMs);
    }
}
