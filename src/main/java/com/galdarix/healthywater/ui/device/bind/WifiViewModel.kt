/*
 * Reports whether the device is on Wi-Fi and the name of that network, through two LiveData fields
 * that observers watch. queryWifiStatus checks connectivity, reads the SSID from WifiManager,
 * removes surrounding quotes, and hands the result to updateWifiData. It posts only when the SSID
 * differs from the one already held, or when Wi-Fi is unavailable.
 */
package com.galdarix.healthywater.ui.device.bind

import android.arch.lifecycle.MutableLiveData
import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Build
import android.text.TextUtils
import com.blankj.utilcode.util.NetworkUtils
import com.galdarix.healthywater.app.HealthApplication
import com.norroro.archs.base.BaseViewModel

class WifiViewModel : BaseViewModel() {

    /**
     * Holds the unquoted SSID, or an empty string when no Wi-Fi name is found; queryWifiStatus
     * also reads it to skip repeat posts.
     */
    val ssidLiveData: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val wifiLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    fun queryWifiStatus() {
        if (NetworkUtils.isConnected() && NetworkUtils.isWifiConnected()) {
            val ssid: StringBuffer?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val connectivityManager = HealthApplication.instance.applicationContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val info = connectivityManager.activeNetworkInfo
                ssid = if (info != null && info.isConnected) {
                    val mWifiManager = HealthApplication.instance.applicationContext
                        .getSystemService(Context.WIFI_SERVICE) as WifiManager
                    val wifiInfo = mWifiManager.connectionInfo
                    if (wifiInfo != null) StringBuffer(wifiInfo.ssid) else null
                } else {
                    null
                }
            } else {
                val mWifiManager = HealthApplication.instance.applicationContext
                    .getSystemService(Context.WIFI_SERVICE) as WifiManager
                val wifiInfo = mWifiManager.connectionInfo
                ssid = if (wifiInfo != null) StringBuffer(wifiInfo.ssid) else null
            }

            if (ssid != null && ssid.isNotEmpty()) {
                // Strip surrounding quotes from the SSID
                if (ssid.startsWith("\"")) {
                    ssid.delete(0, 1)
                }
                if (ssid.endsWith("\"")) {
                    ssid.delete(ssid.length - 1, ssid.length)
                }

                val ssidStr = ssid.toString()
                val oldSsid = ssidLiveData.value
                // A matching SSID returns before either LiveData is posted, so observers get no
                // repeat; the failure branches have no such check and post on every call.
                if (oldSsid != null && TextUtils.equals(oldSsid, ssidStr)) {
                    return
                }
                updateWifiData(true, ssid.toString())
            } else {
                updateWifiData(false, "")
            }
        } else {
            updateWifiData(false, "")
        }
    }

    /**
     * postValue is callable from any thread and delivers later on the main thread, so
     * ssidLiveData.value may not yet show this SSID.
     */
    fun updateWifiData(isValid: Boolean, ssid: String) {
        wifiLiveData.postValue(isValid)
        ssidLiveData.postValue(ssid)
    }
}
