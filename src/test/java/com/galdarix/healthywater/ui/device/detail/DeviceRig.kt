/*
 * Prepares a device the detail screens can open. cached signs a user in at BackendStandIn,
 * registers the device there, builds the UHDevice with DeviceFactory from the type's raw source
 * data and puts it into DeviceCache. connect also registers the device with DeviceStandIn and
 * waits until the SDK's UHDeviceManager reports it as STATUS_READY. start opens an activity with
 * the mac in key_mac. backend keeps the BackendStandIn of the latest cached call.
 */
package com.galdarix.healthywater.ui.device.detail

import android.app.Activity
import android.content.Intent
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.view.ViewGroup
import com.galdarix.healthywater.data.device.DeviceFactory
import com.galdarix.healthywater.device.DeviceSourceData
import com.galdarix.healthywater.device.delegate.AuxDelegate
import com.galdarix.healthywater.device.delegate.DeviceAux
import com.galdarix.healthywater.global.DeviceCache
import com.galdarix.healthywater.ui.device.DeviceSourceTypeToken
import com.galdarix.healthywater.utils.ResourceUtils
import com.galdarix.healthywater.utils.HealthHttpUtils
import com.galdarix.uhome.uhdevice.SdkManager
import com.galdarix.uhome.uhdevice.UHDevice
import com.galdarix.uhome.uhdevice.UHDeviceManager
import com.galdarix.uhome.uhdevice.proxy.UHDeviceRefreshProxy
import io.reactivex.Flowable
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import standin.BackendStandIn
import standin.DeviceStandIn

/** The user's device as the app reaches it: listed by the backend stand-in, connected through the SDK to the device stand-in, cached. */
object DeviceRig {
    const val PURIFIER = "201461071080c014220425a510e3ba00000065bf9ca26539f2a12bfe1d622d40"
    const val SOFTENER = "201461071080c0142203fa7a521ce100000045d42abaa15371a8ab6e3228a340"

    /**
     * Set only by cached; reading it before any cached call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var backend: BackendStandIn

    /**
     * Polls for up to 20 s, idling the main looper between tries; the error names what never
     * appeared.
     */
    fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("no $what")
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    /** Signs a user in at the backend stand-in and caches one device of theirs, built as the device list builds it. */
    fun cached(mac: String, typeId: String): Pair<String, UHDevice> {
        backend = BackendStandIn.start()
        val token = "rig-token"
        // When the fixed token already has a user at this backend, that userId is reused;
        // otherwise a user is added, so repeated calls do not register the token twice.
        val userId = backend.user(token)?.get("userId")?.asString ?: backend.addUser(token, "13800000009", "Zhao")
        HealthHttpUtils.updateToken(token)
        HealthHttpUtils.updateUserId(userId)
        backend.addDevice(userId, mac, mac, "device $mac", typeId)
        // The type's source data (states, commands, filters, settings) goes in the extras.
        val app = RuntimeEnvironment.getApplication()
        val aux: DeviceAux? by AuxDelegate(app, typeId)
        // aux's rawName picks the raw resource; DeviceSourceTypeToken supplies the generic type
        // that readRawData parses it into.
        val source: DeviceSourceData? = ResourceUtils.readRawData(app, aux?.rawName, DeviceSourceTypeToken().type)
        val factory = DeviceFactory()
        // The same factory instance is set on UHDeviceManager and also builds the device below.
        UHDeviceManager.getInstance().setDeviceFactory(factory)
        // source!! fails at once when the type has no raw source data, before any screen is
        // opened.
        val device = factory.createDevice("device $mac", mac, typeId, mutableMapOf<String, Any>("key_device_source_data" to source!!))!!
        DeviceCache.obtainInstance().refreshData(listOf(device))
        return Pair(token, device)
    }

    /** A cached device that also connects through the SDK to the device stand-in. */
    fun connect(mac: String, typeId: String, attrs: Map<String, String>): UHDevice {
        // DeviceStandIn must know the mac and its attributes before the SDK connects to it.
        DeviceStandIn.add(mac, typeId, attrs)
        val (token, device) = cached(mac, typeId)
        // The gateway calls below need the SDK started first.
        waitFor("sdk start") { SdkManager().isSdkStarted() }
        // a gateway session left by an earlier test's user ends, as at a logout
        var ended = false
        // Success and error both count as ended, so the rig goes on whether or not a session
        // existed.
        UHDeviceManager.getInstance().disconnectFromGateway().subscribe({ ended = true }, { ended = true })
        waitFor("gateway disconnect") { ended }
        // The refresh proxy hands the SDK just this device; the result is not observed, so
        // readiness is polled on the device's status instead.
        UHDeviceManager.getInstance().fetchRemoteDevices(UHDeviceRefreshProxy { Flowable.just(listOf(device)) }, token).subscribe()
        waitFor("ready device") { device.status == UHDevice.STATUS_READY }
        return device
    }

    fun <A : Activity> start(cls: Class<A>, mac: String): A =
        Robolectric.buildActivity(cls, Intent().putExtra("key_mac", mac)).setup().get()

    /** The screen's binding, found from its content view. */
    fun <B : ViewDataBinding> binding(activity: Activity): B =
        DataBindingUtil.getBinding<B>(activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))!!
}
