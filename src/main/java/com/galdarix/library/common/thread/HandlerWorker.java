/*
 * Starts a dedicated HandlerThread when constructed and posts each runnable to its looper, so
 * tasks run one at a time in posting order.
 */
package com.galdarix.library.common.thread;

import android.os.Handler;
import android.os.HandlerThread;

/** A worker on its own looper thread. */
public class HandlerWorker extends Worker {
    private final Handler handler;

    public HandlerWorker() {
        HandlerThread thread = new HandlerThread("HandlerWorker");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    @Override
    public void execute(Runnable r) {
        handler.post(r);
    }
}
