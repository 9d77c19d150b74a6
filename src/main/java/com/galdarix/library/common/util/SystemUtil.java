/*
 * Answers static queries about the device's network through the platform connectivity and Wi-Fi
 * services. The monitor pair only records or clears the context passed in.
 */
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
        // Returns the platform type constant of the active network, or -1 when no network is
        // active or the service is unavailable.
        return info == null ? -1 : info.getType();
    }

    /** The Wi-Fi network's name without quotes, "" when there is none. */
    public static String getSsid(Context context) {
        android.net.wifi.WifiManager wm = (android.net.wifi.WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        android.net.wifi.WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        String ssid = info == null || info.getSSID() == null ? "" : info.getSSID();
        // Strips a name only when it is wrapped in double quotes at both ends, so a quoted Home
        // becomes Home. A lone quote character is returned unchanged, since the length check stops
        // substring(1, 0) from running.
        return ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"") ? ssid.substring(1, ssid.length() - 1) : ssid;
    }

    public static void startMonitor(Context context) {
        monitored = context;
    }

    public static void stopMonitor() {
        monitored = null;
    }
}
