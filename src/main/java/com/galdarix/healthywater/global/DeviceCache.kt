/*
 * Keeps one in-memory map of devices keyed by MAC address and pushes device changes to observers.
 * refreshData replaces the map's contents and stores every device. For each device whose type id
 * is not one of three listed ids, it also registers a change listener. That listener's callbacks
 * write the device back into the map and publish it on the key_bus_device_change LiveEventBus
 * channel on the main thread. The single-device insert only adds, update only replaces, and remove
 * also detaches the listener. A MAC must therefore be cached before update has any effect.
 */
package com.galdarix.healthywater.global

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.galdarix.uhome.uhdevice.UHDevice
import com.galdarix.uhome.uhdevice.DeviceEventListener
import com.galdarix.uhome.usdk.api.uSDKDeviceAlarm
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute
import com.norroro.archs.bus.LiveEventBus
import timber.log.Timber

class DeviceCache private constructor() {

    companion object {
        private var deviceCache: DeviceCache? = null

        /**
         * Creates the instance on the first call; later calls return the stored one.
         */
        fun obtainInstance(): DeviceCache {
            if (null == deviceCache) {
                synchronized(DeviceCache::class.java) {
                    deviceCache = DeviceCache()
                }
            }

            return deviceCache ?: throw Throwable("be failure to initialize the DeviceCache ")
        }
    }

    private val mapDevice = mutableMapOf<String, UHDevice>()

    fun refreshData(list: List<UHDevice>) {

        // Clearing first makes the map match the given list exactly, so devices missing from the
        // list are dropped.
        mapDevice.clear()

        insert(list)
    }

    private fun insert(list: List<UHDevice>) {
        list.forEach { item ->

            /* 以下类型的设备不注册变化监听 */
            if (!TextUtils.equals(item.typeId, "201461071080c000000000000000000000000000000000000000000000000001")
                && !TextUtils.equals(item.typeId, "201461071080c000000000000000000000000000000000000000000000000002")
                && !TextUtils.equals(item.typeId, "201461071080c000000000000000000000000000000000000000000000000003")) {
                // The MAC is the listener key, the same key that remove passes when detaching it.
                item.addDeviceChangedListener(item.mac, object : DeviceEventListener {
                    override fun onDeviceAlarm(uhDevice: UHDevice, map: Map<String, uSDKDeviceAlarm>) {
                        Timber.e("onDeviceAlarm: " + uhDevice.deviceId + " - alarm: " + uhDevice.isAlarmOn)

                        uhDevice.let {
                            // update writes back only if the MAC is still cached, so a late
                            // callback does not re-add a removed device.
                            update(uhDevice)
                            // Posting through the main Looper makes the bus value assignment
                            // happen on the main thread, whatever thread the callback arrives on.
                            Handler(Looper.getMainLooper()).post { LiveEventBus.get().with("key_bus_device_change", UHDevice::class.java).value = uhDevice }
                        }
                    }

                    override fun onDeviceAttributeChange(uhDevice: UHDevice, map: Map<String, uSDKDeviceAttribute>) {
                        // 设备属性推送 更新 DeviceCache 缓存
                        Timber.e("onDeviceAttributeChange: " + uhDevice.deviceId)
                        uhDevice.let {
                            update(uhDevice)
                            Handler(Looper.getMainLooper()).post { LiveEventBus.get().with("key_bus_device_change", UHDevice::class.java).value = uhDevice }
                        }
                    }

                    override fun onDeviceOnlineStatusChange(uhDevice: UHDevice, action: Int, code: Int) {
                        Timber.e("onDeviceOnlineStatusChange: " + uhDevice.deviceId)

                        uhDevice.let {
                            update(uhDevice)
                            Handler(Looper.getMainLooper()).post { LiveEventBus.get().with("key_bus_device_change", UHDevice::class.java).value = uhDevice }
                        }
                    }
                })
            }

            // Unlike insert(uhDevice), this overwrites an existing entry; when a list holds
            // duplicate MACs, the later device wins.
            mapDevice[item.mac] = item
        }
    }

    fun insert(uhDevice: UHDevice) {
        if (!mapDevice.containsKey(uhDevice.mac)) {
            mapDevice[uhDevice.mac] = uhDevice
        }
    }

    fun query(mac: String): UHDevice? {
        return mapDevice[mac]
    }

    fun queryAll(): Map<String, UHDevice> {
        return mapDevice
    }

    fun update(uhDevice: UHDevice) {
        if (mapDevice.containsKey(uhDevice.mac)) {
            mapDevice[uhDevice.mac] = uhDevice
        }
    }

    fun remove(uhDevice: UHDevice) {
        if (mapDevice.containsKey(uhDevice.mac)) {
            uhDevice.removeDeviceChangedListener(uhDevice.mac)
            mapDevice.remove(uhDevice.mac)
        }
    }

    fun contains(mac: String) = mapDevice.containsKey(mac)
}
