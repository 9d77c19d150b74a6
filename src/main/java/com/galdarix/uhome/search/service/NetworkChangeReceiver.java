/*
 * Watches connectivity broadcasts and restarts or stops SearchService when the active network
 * changes. It remembers an id for the last network: a Wi-Fi SSID, an Ethernet marker, "ap_mode",
 * or null. The service starts on the first Wi-Fi connection, restarts through stopServiceSilently
 * when the network id changes, and stops when there is no usable network.
 */
package com.galdarix.uhome.search.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.galdarix.library.common.log.Logger;
import com.galdarix.library.common.util.AppUtil;
import com.galdarix.library.common.util.SystemUtil;

public class NetworkChangeReceiver extends BroadcastReceiver {

    /**
     * Empty or null means no network has been recorded yet, so the next Wi-Fi connection starts
     * the service instead of restarting it.
     */
    private String lastNetworkId;

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null && info.isAvailable() && info.isConnected()) {
            Logger.info("NetworkStatusListener networkInfo:" + info);
            int type = info.getType();
            switch (type) {
                case ConnectivityManager.TYPE_WIFI:
                    String networkId = currentNetworkId(context);
                    // First Wi-Fi seen since startup or since a disconnect, which set the id to
                    // null.
                    if (TextUtils.isEmpty(lastNetworkId)) {
                        lastNetworkId = networkId;
                        SearchService.getInstance().startServiceAsync(null);
                    } else {
                        // Reconnecting to the same SSID does nothing. A different SSID, or a
                        // switch from an Ethernet or AP marker, restarts the search.
                        if (!lastNetworkId.equals(networkId)) {
                            lastNetworkId = networkId;
                            SearchService.getInstance().stopServiceSilently();
                        }
                    }
                    break;
                case ConnectivityManager.TYPE_ETHERNET:
                    // A marker is stored so a later Wi-Fi connection compares unequal and restarts
                    // the search.
                    lastNetworkId = AppUtil.getPackageName(context) + "ETHERNET";
                    SearchService.getInstance().stopServiceSilently();
                    break;
                default:
                    // A connected non-Wi-Fi, non-Ethernet network: restart if this device is
                    // hosting an access point, otherwise stop outright.
                    lastNetworkId = null;
                    if (SystemUtil.isWifiApEnabled(context)) {
                        Logger.info("NetworkStatusListener wifi ap enabled");
                        lastNetworkId = "ap_mode";
                        SearchService.getInstance().stopServiceSilently();
                    } else {
                        SearchService.getInstance().stopServiceAsync(null);
                    }
                    break;
            }
        } else {
            if (SystemUtil.isWifiApEnabled(context)) {
                Logger.info("NetworkStatusListener wifi ap enabled");
                lastNetworkId = "ap_mode";
                SearchService.getInstance().stopServiceSilently();
            } else {
                Logger.info("NetworkStatusListener 网络断开");
                lastNetworkId = null;
                SearchService.getInstance().stopServiceAsync(null);
            }
        }
    }

    /**
     * Uses the SSID of the current connection, or the package name plus "WIFI" when WifiManager
     * returns no connection info.
     */
    private String currentNetworkId(Context context) {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wi = wm.getConnectionInfo();
        if (wi != null) {
            return wi.getSSID();
        } else {
            return AppUtil.getPackageName(context) + "WIFI";
        }
    }
}
