/*
 * Every public method funnels into log(), which drops messages below logLevel, formats the rest
 * and sends them to the android.util.Log call of matching priority. The plain methods use the
 * fixed tag. The Tagged methods append module and sub to it with hyphens, and the logX names
 * repeat the first three levels. logLevel is a public static shared by every caller, so changing
 * it anywhere changes filtering everywhere.
 */
package com.galdarix.library.common.log;

import android.util.Log;

/** The SDK's static logger: printf-style messages, filtered by logLevel (1 debug .. 4 error). */
public class Logger {
    private static final String TAG = "uSDK";
    public static int logLevel = 1;
    public static String sdkVersion = "";
    public static String platform = "";

    private static String format(String fmt, Object... args) {
        if (fmt == null) return "null";
        // With no arguments the text is used as is, so a stray percent sign in a plain message
        // cannot throw.
        if (args == null || args.length == 0) return fmt;
        try {
            return String.format(fmt, args);
        } catch (Exception e) {
            // A pattern that does not fit its arguments is logged raw rather than lost.
            return fmt;
        }
    }

    private static void log(int level, String tag, String fmt, Object... args) {
        // With logLevel 3, debug and info are dropped while warn and error pass.
        if (level < logLevel) return;
        String msg = format(fmt, args);
        switch (level) {
            case 1: Log.d(tag, msg); break;
            case 2: Log.i(tag, msg); break;
            case 3: Log.w(tag, msg); break;
            // Any level above 3 logs as an error.
            default: Log.e(tag, msg); break;
        }
    }

    public static void debug(String fmt, Object... args) { log(1, TAG, fmt, args); }
    public static void info(String fmt, Object... args) { log(2, TAG, fmt, args); }
    public static void warn(String fmt, Object... args) { log(3, TAG, fmt, args); }
    public static void error(String fmt, Object... args) { log(4, TAG, fmt, args); }

    public static void logD(String fmt, Object... args) { log(1, TAG, fmt, args); }
    public static void logI(String fmt, Object... args) { log(2, TAG, fmt, args); }
    public static void logW(String fmt, Object... args) { log(3, TAG, fmt, args); }

    public static void debugTagged(String module, String sub, String fmt, Object... args) { log(1, TAG + "-" + module + "-" + sub, fmt, args); }
    public static void infoTagged(String module, String sub, String fmt, Object... args) { log(2, TAG + "-" + module + "-" + sub, fmt, args); }
    public static void warnTagged(String module, String sub, String fmt, Object... args) { log(3, TAG + "-" + module + "-" + sub, fmt, args); }
    public static void errorTagged(String module, String sub, String fmt, Object... args) { log(4, TAG + "-" + module + "-" + sub, fmt, args); }
}
