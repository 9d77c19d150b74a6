/*
 * An OkHttp interceptor that passes each request on unchanged, plus a process-wide flag callers
 * can set and read.
 */
package com.galdarix.library.net.dns;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * The HTTP clients' safe-DNS step: while enabled, host names would be resolved through the safe DNS service; no such
 * resolver is in the build, so requests go on as they are.
 */
public class SafeDns implements Interceptor {
    /**
     * Volatile, so a write on one thread is seen by readers on other threads.
     */
    private static volatile boolean enabled;

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
