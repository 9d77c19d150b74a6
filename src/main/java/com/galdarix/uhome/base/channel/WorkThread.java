/*
 * Starts one HandlerThread named WorkThread the first time getInstance is called; work posted to
 * its Handler runs one task at a time, in order.
 */
package com.galdarix.uhome.base.channel;

import android.os.Handler;
import android.os.HandlerThread;

/** One background looper thread for device work. */
public class WorkThread {
    private static class Holder {
        private static final WorkThread instance = new WorkThread();
    }

    private final Handler handler;

    public static WorkThread getInstance() {
        return Holder.instance;
    }

    private WorkThread() {
        HandlerThread thread = new HandlerThread("WorkThread");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public Handler getHandler() {
        return handler;
    }
}
