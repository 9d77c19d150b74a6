/*
 * Runs the device layer end to end. The SDK is started and a DeviceFactory is installed on
 * UHDeviceManager; the user's device list is then fetched from BackendStandIn, and each entry is
 * built with its raw source data while DeviceStandIn supplies live attributes. The first test
 * waits for reported attributes to reach SmartPurifier and CentralWaterSoftener, sends commands
 * taken from each source data's command list, and watches a shared listener and the bus for change
 * and alarm events. The second test builds a VirtualSmartPurifier, which answers with nobody
 * logged in. All waiting goes through waitFor, which keeps pumping the main looper so posted
 * callbacks can run.
 */
package com.galdarix.healthywater.data.device

import android.content.Context
import com.galdarix.healthywater.base.HealthyApiHolder
import com.galdarix.healthywater.data.bean.ModelType
import com.galdarix.healthywater.device.DeviceCommand
import com.galdarix.healthywater.device.DeviceSourceData
import com.galdarix.healthywater.device.delegate.AuxDelegate
import com.galdarix.healthywater.device.delegate.DeviceAux
import com.galdarix.healthywater.device.delegate.ModelTypeDelegate
import com.galdarix.healthywater.device.smartpurifier.SmartPurifier
import com.galdarix.healthywater.global.DeviceCache
import com.galdarix.healthywater.global.VirtualDeviceConst
import com.galdarix.healthywater.repository.transformer.DevicesTransformer
import com.galdarix.healthywater.utils.HealthHttpUtils
import com.galdarix.healthywater.utils.ResourceUtils
import com.galdarix.uhome.uhdevice.CommandCallback
import com.galdarix.uhome.uhdevice.DeviceEventListener
import com.galdarix.uhome.uhdevice.DeviceProperty
import com.galdarix.uhome.uhdevice.SdkManager
import com.galdarix.uhome.uhdevice.UHDevice
import com.galdarix.uhome.uhdevice.UHDeviceManager
import com.galdarix.uhome.uhdevice.proxy.UHDeviceRefreshProxy
import com.galdarix.uhome.usdk.api.uSDKDeviceAlarm
import com.galdarix.uhome.usdk.api.uSDKDeviceAttribute
import com.galdarix.uhome.usdk.api.uSDKErrorConst
import com.galdarix.uhome.usdk.api.uSDKManager
import com.galdarix.uhome.usdk.api.uSDKState
import com.google.gson.reflect.TypeToken
import com.norroro.archs.bus.LiveEventBus
import com.norroro.archs.config.JsonConverterProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import standin.BackendStandIn
import standin.DeviceStandIn
import java.util.concurrent.CopyOnWriteArrayList

/** The device model (factory, device classes, cache) over the SDK, against the device and backend stand-ins. */
@RunWith(RobolectricTestRunner::class)
class DeviceModelStandInTest {
    private val app: Context = RuntimeEnvironment.getApplication()
    /**
     * Filled by the listener and the bus observer while waitFor reads it; a copy-on-write list
     * lets writers on other threads add entries during those reads.
     */
    private val events = CopyOnWriteArrayList<String>()

    /**
     * Polls every 20 ms for up to 20 s and idles the main looper on each round. On timeout the
     * error lists every event seen so far, which shows how far the flow got.
     */
    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("no $what in $events")
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    /** The raw source data of a type id, as the device list reads it. */
    private fun sourceData(typeId: String?): DeviceSourceData {
        // AuxDelegate maps the type id to the device's aux entry, whose rawName names the raw
        // resource parsed as DeviceSourceData. The !! makes the test fail here when no data is
        // read.
        val aux: DeviceAux? by AuxDelegate(app, typeId)
        return ResourceUtils.readRawData(app, aux?.rawName, object : TypeToken<DeviceSourceData>() {}.type)!!
    }

    /** Sends one entry of the device's command list, as the detail screens do. */
    private fun send(device: BaseDevice<*>, key: String): uSDKErrorConst {
        // One command-list entry can hold several key/value pairs; each is sent as its own
        // DeviceCommand, but only the first result to arrive is returned.
        val results = CopyOnWriteArrayList<uSDKErrorConst>()
        device.deviceSourceData!!.commandList!![key]!!.forEach { (k, v) ->
            device.execCommand(DeviceCommand(k, v), device.deviceData, CommandCallback { results.add(it) })
        }
        // Results come back through the callback asynchronously, so the test waits for at least
        // one.
        waitFor("result of $key") { results.isNotEmpty() }
        return results[0]
    }

    /**
     * Alarms are recorded as content plus time, read from the device's alarm list, so a specific
     * alarm text can be matched. Attribute changes are recorded by device name, and online changes
     * are ignored.
     */
    private val listener = object : DeviceEventListener {
        override fun onDeviceAlarm(device: UHDevice, alarms: Map<String, uSDKDeviceAlarm>) {
            device.getAlarmList(app).forEach { events.add("alarm ${it.content} ${it.time}") }
        }

        override fun onDeviceAttributeChange(device: UHDevice, attrs: Map<String, uSDKDeviceAttribute>) {
            events.add("change ${device.name}")
        }

        override fun onDeviceOnlineStatusChange(device: UHDevice, status: Int, reason: Int) {}
    }

    @Test
    fun usersDevicesConnectReportAndTakeFlushAndRegeneration_alarmReachesListener() {
        SdkManager.init(app, false)
        uSDKManager.getSingleInstance().enableFeatures(uSDKManager.SDK_FEATURE_TRACE)
        // The SDK state outlives a single test in this process, so it is started only when not
        // already running; the wait below covers both cases.
        if (!SdkManager().isSdkStarted) SdkManager.startSdk(app).subscribe()
        waitFor("sdk start") { uSDKManager.getSingleInstance().sdkState == uSDKState.STATE_STARTED }
        UHDeviceManager.setConfig(DeviceProperty.Builder().setLabel("gw.vendor.example").setWeight(56811).setGroup("").build())
        val manager = UHDeviceManager.getInstance()
        val factory = DeviceFactory()
        manager.setDeviceFactory(factory)
        // a gateway session left by an earlier user ends, as at a logout
        var disconnected = false
        // Both success and error end the wait, since there may be no session to end. What matters
        // is that the gateway is idle before the new user's devices connect.
        manager.disconnectFromGateway().subscribe({ disconnected = true }, { disconnected = true })
        waitFor("gateway disconnect") { disconnected }

        val backend = BackendStandIn.start()
        // Set before the first HealthyApi request, which takes its base address from this host.
        JsonConverterProvider.setHost("https://uhome.vendor.example")
        val token = "token-" + System.nanoTime()
        val userId = backend.addUser(token, "13800000002", "Bo")
        HealthHttpUtils.updateToken(token)
        HealthHttpUtils.updateUserId(userId)
        // These type ids decide which class the factory builds, which the casts to SmartPurifier
        // and CentralWaterSoftener below rely on.
        val purifierType = "201461071080c014220425a510e3ba00000065bf9ca26539f2a12bfe1d622d40"
        val softenerType = "201461071080c0142203f0d8d4d549000000aa1695cd5776f56e6de6d166c340"
        backend.addDevice(userId, "0007A8CC0001", "0007A8CC0001", "purifier", purifierType)
        backend.addDevice(userId, "0007A8CC0002", "0007A8CC0002", "softener", softenerType)
        // Attribute values map to the later checks: purifiedTDS 12 becomes outTds 12, rawTDS 300
        // becomes inTds 300, roFilterRemained 80 becomes the RO filter's remaining life, and
        // volumeUnit 1 becomes the unit "L".
        DeviceStandIn.add("0007A8CC0001", purifierType, mapOf("operationMode" to "1", "purifiedTDS" to "12", "flushStatus" to "false", "roFilterRemained" to "80"))
        DeviceStandIn.add("0007A8CC0002", softenerType, mapOf("operationMode" to "0", "rawTDS" to "300", "oneKeyRegenerateStatus" to "false", "volumeUnit" to "1"))

        // the user's list from the backend, each device built by the factory with its source data
        val proxy = UHDeviceRefreshProxy {
            // Each backend entry goes through DevicesTransformer, then to factory.createDevice,
            // with its source data passed under key_device_source_data.
            HealthyApiHolder().healthyApi.getMyDevices().compose(DevicesTransformer()).map { result ->
                result.deviceinfos.map { info ->
                    factory.createDevice(info.deviceName, info.deviceId, info.wifiType,
                        mutableMapOf<String, Any>("key_device_source_data" to sourceData(info.wifiType)))
                }
            }
        }
        // The devices keep the backend's order, which the indexes 0 and 1 below rely on.
        val devices = manager.fetchRemoteDevices(proxy, token).blockingFirst()
        // Filling DeviceCache makes these same instances the ones found by lookups elsewhere in
        // the app.
        DeviceCache.obtainInstance().refreshData(devices)
        devices.forEach { it.addDeviceChangedListener("test", listener) }
        // observeForever needs no lifecycle owner; each device change posted on this key is
        // recorded by device name.
        LiveEventBus.get().with("key_bus_device_change", UHDevice::class.java).observeForever { events.add("bus ${it?.name}") }

        val purifier = devices[0] as SmartPurifier
        val softener = devices[1] as CentralWaterSoftener
        // Attributes arrive only after the SDK connects each device, so they are polled for rather
        // than asserted at once.
        waitFor("reported attributes") { purifier.outTds == 12 && softener.inTds == 300 }
        assertEquals("制水", purifier.deviceStatus)
        assertEquals("供水", softener.deviceStatus)
        // the source data's filters and segments: the reverse-osmosis filter's life, the volume unit's name
        assertEquals(80, purifier.getFilterList().first { it.type == FilterType.RO.type }.remained)
        assertEquals("L", softener.waterUsedUnit)

        // RET_USDK_OK only shows that the command was accepted. The flush flag and the bus event
        // show that the device reported the new state back.
        assertEquals(uSDKErrorConst.RET_USDK_OK, send(purifier, "flushStatus"))
        waitFor("flush") { purifier.isFlushStatus && events.contains("bus purifier") }
        assertEquals(uSDKErrorConst.RET_USDK_OK, send(softener, "oneKeyRegenerateStatus"))
        waitFor("regeneration") { softener.deviceData.oneKeyRegenerateStatus && events.contains("bus softener") }

        // Raised only after listeners were attached above; otherwise the alarm callback could fire
        // before anyone records it.
        DeviceStandIn.raiseAlarm("0007A8CC0001", "leakAlarm", "1")
        waitFor("alarm") { events.contains("alarm leakAlarm 漏水报警") }
    }

    @Test
    fun virtualDeviceAnswersWithNobodyLoggedIn() {
        val typeId = VirtualDeviceConst.VIRTUAL_SMART_PURIFIER_TYPE_ID
        // The model type is looked up by the virtual device's MAC. A null result passes a null
        // type id to sourceData, which then fails its !!.
        val modelType: ModelType? by ModelTypeDelegate(app, VirtualDeviceConst.VIRTUAL_SMART_PURIFIER_MAC)
        val device = VirtualSmartPurifier(VirtualDeviceConst.VIRTUAL_SMART_PURIFIER_NAME, VirtualDeviceConst.VIRTUAL_SMART_PURIFIER_MAC, typeId,
            mutableMapOf<String, Any>("key_device_source_data" to sourceData(modelType?.typeId)), null)
        device.addDeviceChangedListener("test", listener)

        // Neither SDK start nor login happens in this test; the virtual device supplies its own
        // answer and values.
        assertEquals(uSDKErrorConst.RET_USDK_OK, send(device, "flushStatus"))
        // outTds 6 and the status text come from the virtual device's own data, since
        // DeviceStandIn reported nothing for it.
        assertEquals(6, device.outTds)
        assertEquals("待机", device.deviceStatus)
        assertTrue(events.contains("change 净水器(虚拟体验)"))
    }
}
