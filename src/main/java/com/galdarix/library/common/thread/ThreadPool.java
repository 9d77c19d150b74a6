/*
 * Holds process-wide static executors. getInstance makes a new work pool if the current one was
 * shut down. The callback pool stays fixed for the life of the class. The main-thread Handler is
 * created on first request.
 */
package com.galdarix.library.common.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The SDK's shared executors: a work pool, a callback pool and the main-thread handler. */
public class ThreadPool {
    private static ExecutorService instance = Executors.newCachedThreadPool();
    private static final ExecutorService callbackPool = Executors.newCachedThreadPool();
    private static Handler main;

    public static synchronized ExecutorService getInstance() {
        if (instance.isShutdown()) instance = Executors.newCachedThreadPool();
        return instance;
    }

    public static ExecutorService getCallbackPool() { return callbackPool; }

    /**
     * Returns the same pool as getCallbackPool, typed as a plain Executor.
     */
    public static Executor callbackExecutor() { return callbackPool; }

    public static synchronized Handler getMain() {
        if (main == null) main = new Handler(Looper.getMainLooper());
        return main;
    }
}
