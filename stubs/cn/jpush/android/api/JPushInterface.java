package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the JPush client (not served; the push service is not rebuilt). init registers the
 * install the way the service confirms it, with the REGISTRATION broadcast to the app's own receiver:
 * the registration id is made once for this install and kept in its preferences. The alias is kept
 * for the session.
 */
public final class JPushInterface {
    private static boolean debugMode;
    private static String alias;

    private JPushInterface() {
    }

    public static void init(Context context) {
        SharedPreferences install = context.getSharedPreferences("jpush_install", Context.MODE_PRIVATE);
        String registrationId = install.getString("registration_id", null);
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            install.edit().putString("registration_id", registrationId).apply();
        }
        Intent registered = new Intent("cn.jpush.android.intent.REGISTRATION")
                .addCategory(context.getPackageName())
                .setPackage(context.getPackageName())
                .putExtra("cn.jpush.android.REGISTRATION_ID", registrationId);
        context.sendBroadcast(registered);
    }

    public static void setDebugMode(boolean enabled) {
        debugMode = enabled;
    }

    /**
     * The alias is only held in a static field, and the context and sequence are ignored with no
     * result reported. This is unlike JPush, which sets the alias on its server and reports the
     * outcome to the app's receiver.
     */
    public static void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
    }
}
