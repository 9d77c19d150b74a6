// Stand-in for blankj utilcode's NetworkUtils: connectivity from ConnectivityManager/WifiManager.
package com.blankj.utilcode.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

public final class NetworkUtils {
    private static NetworkInfo active(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isConnected() {
        NetworkInfo info = active(Utils.getApp());
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = active(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isWifiConnected() {
        return isWifiConnected(Utils.getApp());
    }

    /**
     * Only checks that Wi-Fi is on and connected; utilcode's version also checks that the internet
     * answers.
     */
    public static boolean isWifiAvailable() {
        WifiManager wifi = (WifiManager) Utils.getApp().getSystemService(Context.WIFI_SERVICE);
        return wifi != null && wifi.isWifiEnabled() && isWifiConnected();
    }
}
