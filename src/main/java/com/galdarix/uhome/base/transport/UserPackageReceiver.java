/*
 * Funnels JSON packages from native modules onto one background HandlerThread, where each is
 * passed to ProtocolProcessor.process one at a time, in the order posted. Callers on any thread
 * only post and return, and the Handler exposed by getHandler feeds the same queue.
 */
package com.galdarix.uhome.base.transport;

import android.os.Handler;
import android.os.HandlerThread;

import com.galdarix.uhome.base.json.ProtocolProcessor;

/** Takes the packages the native modules send and processes them in order on its own thread. */
public class UserPackageReceiver {
    /**
     * Holder idiom: the JVM initialises this nested class, and so creates the receiver and starts
     * its thread, only on the first getInstance call, and only once.
     */
    private static class Holder {
        private static final UserPackageReceiver instance = new UserPackageReceiver();
    }

    private final Handler handler;

    public static UserPackageReceiver getInstance() {
        return Holder.instance;
    }

    private UserPackageReceiver() {
        HandlerThread thread = new HandlerThread("UserPackageReceiver");
        // getLooper returns null for a thread that was never started, so start must come first.
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public Handler getHandler() {
        return handler;
    }

    /** Called by a native module with one JSON package. */
    public void onUserPackageReceive(final String json) {
        // Posting instead of processing inline lets the native caller return at once and keeps
        // packages from ever running concurrently.
        handler.post(new Runnable() {
            @Override
            public void run() {
                ProtocolProcessor.process(json);
            }
        });
    }
}
