package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the JPush client (not served; the push service is not rebuilt). init registers the
 * app the way the service confirms it, with the REGISTRATION broadcast to the app's own receiver;
 * the alias is kept for the session.
 */
public final class JPushInterface {
    private static boolean debugMode;
    private static String alias;

    private JPushInterface() {
    }

    public static void init(Context context) {
        Intent registered = new Intent("cn.jpush.android.intent.REGISTRATION")
                .addCategory(context.getPackageName())
                .setPackage(context.getPackageName())
                .putExtra("cn.jpush.android.REGISTRATION_ID", context.getPackageName());
        context.sendBroadcast(registered);
    }

    public static void setDebugMode(boolean enabled) {
        debugMode = enabled;
    }

    public static void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
    }
}
