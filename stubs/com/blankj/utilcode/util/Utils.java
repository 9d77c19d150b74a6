// Stand-in for blankj utilcode's Utils (the support-library era release is not served): the
// application that the other utilcode classes use, found through the running ActivityThread.
package com.blankj.utilcode.util;

import android.app.Application;

public final class Utils {
    private static Application app;

    public static void init(Application application) {
        app = application;
    }

    public static Application getApp() {
        if (app == null) {
            try {
                Class<?> thread = Class.forName("android.app.ActivityThread");
                app = (Application) thread.getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no application", e);
            }
        }
        return app;
    }
}
