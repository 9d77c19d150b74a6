package com.galdarix.library.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class SystemUtil {
    private static volatile Context monitored;

    public static boolean isWifiApEnabled(Context context) {
        return false;
    }

    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null ? -1 : info.getType();
    }

    public static void startMonitor(Context context) {
        monitored = context;
    }

    public static void stopMonitor() {
        monitored = null;
    }
}
