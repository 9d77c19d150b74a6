/*
 * Runs the device-adding wizard as Fragments, each of which knows its layout and the step Back
 * returns to. Shared choices live on the host: the model type and the network name and password.
 * goToStep moves between steps with an optional Bundle, which carries the bound deviceId from the
 * config step through the success step to the location step.
 */
package com.galdarix.healthywater.ui.bind

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.LocalBroadcastManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView
import com.galdarix.healthywater.R
import com.galdarix.healthywater.data.DataManager
import com.galdarix.healthywater.data.bean.Location
import com.galdarix.healthywater.data.bean.ModelType
import com.galdarix.healthywater.device.DeviceManager
import com.galdarix.uhome.uhdevice.DeviceCallback
import com.galdarix.uhome.uhdevice.UHDevice
import com.norroro.archs.bus.LiveEventBus
import io.reactivex.BackpressureStrategy
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/*
 * The SmartLink wizard's steps that SmartLinkActivity hosts: the device
 * type, the Wi-Fi, the tips, SmartLink and the bind through the older DeviceManager, success, failure
 * and the device's location. Back goes to the step before, or closes the wizard where the activity
 * hides the back icon (success, failure, location); the location step's "jump" closes it.
 */
abstract class SmartLinkStep(private val previousStep: Int?, private val layoutId: Int) : Fragment() {
    /**
     * Casts the host on every use, which fails while the fragment is not attached to a
     * SmartLinkActivity.
     */
    protected val wizard get() = activity as SmartLinkActivity
    protected var work: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(layoutId, container, false)

    /**
     * Disposed before the view goes, so a late reply cannot reach the adapter or fields of a
     * destroyed view.
     */
    override fun onDestroyView() {
        work?.dispose()
        super.onDestroyView()
    }

    /**
     * Both helpers need the created view (view!!) and an existing id, so they throw if called
     * before onViewCreated.
     */
    protected fun onClick(id: Int, action: () -> Unit) = view!!.findViewById<View>(id)!!.setOnClickListener { action() }

    protected fun text(id: Int) = view!!.findViewById<EditText>(id)!!.text.toString().trim()

    fun onBackPressed() {
        if (previousStep == null) wizard.finish() else wizard.goToStep(previousStep, null)
    }
}

/** The type the scan gave, then the types the older stack lists; a tap chooses one. */
class ChooseDeviceTypeFragment : SmartLinkStep(null, R.layout.fragment_choose_device_type) {
    /**
     * Kept in arrival order and unique by typeId; the adapter mirrors it, so a row's position is
     * its index here.
     */
    private val types = mutableListOf<ModelType>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val list = view.findViewById<ListView>(R.id.type_list)!!
        val adapter = ArrayAdapter<String>(view.context, android.R.layout.simple_list_item_1)
        list.adapter = adapter
        // Adds only new typeIds and redraws every row. Example: the scan gave typeId 7 and the
        // server lists 7 and 9, so only 9 is added and the list shows both.
        val show = { found: List<ModelType> ->
            types.addAll(found.filter { type -> types.none { it.typeId == type.typeId } })
            adapter.clear()
            adapter.addAll(types.map { it.modelName.orEmpty() })
        }
        // The scanned type, if any, goes in first and so stays at the top.
        wizard.getModelType()?.let { show(listOf(it)) }
        // On failure the toast shows and the list keeps what it has, which may be just the scanned
        // type.
        work = DataManager.getInstance().apiService.getDevTypeInfo("")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(show, { wizard.showToast(R.string.smartlink_types_failed) })
        // The chosen type is stored on the host before moving on; the config step later names the
        // found device after its modelName.
        list.setOnItemClickListener { _, _, position, _ ->
            wizard.setModelType(types[position])
            wizard.goToStep(SmartLinkActivity.getStepChooseWifi(), null)
        }
    }
}

/** The network's name (typed, or one of the networks the device reports) and its password. */
class ChooseWifiFragment : SmartLinkStep(SmartLinkActivity.getStepChooseDevice(), R.layout.fragment_choose_wifi) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val networks = ArrayAdapter<String>(view.context, android.R.layout.simple_list_item_1)
        val list = view.findViewById<ListView>(R.id.ap_list)!!
        list.adapter = networks
        list.setOnItemClickListener { _, _, position, _ -> view.findViewById<EditText>(R.id.wifi_name)!!.setText(networks.getItem(position)) }
        // A failed network list is ignored: the list stays empty and the name can still be typed.
        work = DeviceManager.getInstance().getApList().subscribe({ aps -> networks.addAll(aps.map { it.ssid }) }, { })
        onClick(R.id.next_button) {
            if (text(R.id.wifi_name).isEmpty()) {
                wizard.showToast(R.string.smartlink_wifi_name_needed)
            } else {
                // The password is passed untrimmed, since spaces can be part of it.
                wizard.setWifiInfo(text(R.id.wifi_name), view.findViewById<EditText>(R.id.wifi_password)!!.text.toString())
                wizard.goToStep(SmartLinkActivity.getStepConfigTips(), null)
            }
        }
    }
}

class ConfigTipsFragment : SmartLinkStep(SmartLinkActivity.getStepChooseWifi(), R.layout.fragment_config_tips) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        onClick(R.id.next_button) { wizard.goToStep(SmartLinkActivity.getStepConfigDevice(), null) }
    }
}

/**
 * SmartLink gives the waiting device the Wi-Fi; the device found is bound to the user with its key
 * from the SDK, and the bind is announced to the device lists (the older home's broadcast, the
 * device tab's bus event). Runs while the step is shown: Back stops it.
 */
class ConfigDeviceFragment : SmartLinkStep(SmartLinkActivity.getStepConfigTips(), R.layout.fragment_config_device) {
    // Named apart from the host's wifiName and wifiPassword, which the host's setConfigParams call reads.
    private var ssid = ""
    private var password = ""
    private var typeId = ""

    /**
     * One listener object for start and stop, so stopSmartLink gets the very instance that was
     * registered. Callbacks are posted to the UI thread and are dropped when the fragment has no
     * activity.
     */
    private val listener = object : DeviceCallback {
        override fun onDeviceReady(uhDevice: UHDevice) {
            activity?.runOnUiThread { bind(uhDevice) }
        }

        override fun onCompleted() {
        }

        override fun onError(throwable: Throwable?) {
            activity?.runOnUiThread { goOn(SmartLinkActivity.getStepConfigFail(), null) }
        }
    }

    /**
     * Must run before this step's view is created or shown, because onViewCreated and
     * onHiddenChanged start SmartLink with whatever these fields hold.
     */
    fun setConfigParams(wifiName: String, wifiPassword: String, typeId: String) {
        ssid = wifiName
        password = wifiPassword
        this.typeId = typeId
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Starts SmartLink on the first show; onHiddenChanged starts it again when the host
        // re-shows this step after hiding it.
        DeviceManager.getInstance().startSmartLink(ssid, password, typeId, listener)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            DeviceManager.getInstance().startSmartLink(ssid, password, typeId, listener)
        } else {
            // Hiding stops both the bind request and SmartLink, so going Back cancels the whole
            // attempt.
            work?.dispose()
            DeviceManager.getInstance().stopSmartLink(listener)
        }
    }

    /**
     * The device takes the chosen model's name. Its bind key is fetched from the SDK and set on it
     * before bindDevice receives the device, with toFlowable joining the two streams. An error
     * anywhere in the chain leads to the fail step.
     */
    private fun bind(device: UHDevice) {
        device.name = wizard.getModelType()?.modelName.orEmpty()
        work = device.getDeviceBindKeyFromUsdk(device.deviceId)
            .toFlowable(BackpressureStrategy.LATEST)
            .flatMap { key ->
                device.deviceBindKey = key
                DeviceManager.getInstance().bindDevice(listOf(device), typeId)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                LiveEventBus.get().with("key_bus_bind_success", Boolean::class.java).postValue(true)
                LocalBroadcastManager.getInstance(wizard).sendBroadcast(Intent("com.galdarix.healthywater.Action.bind_dev_success"))
                // The bound deviceId rides in the bundle to the success step, which hands it on to
                // the location step.
                goOn(SmartLinkActivity.getStepConfigSuccess(), Bundle().apply { putString("deviceId", it.deviceId) })
            }, { goOn(SmartLinkActivity.getStepConfigFail(), null) })
    }

    /** Only while this step is shown: a late answer after Back leads nowhere. */
    private fun goOn(step: Int, bundle: Bundle?) {
        if (isAdded && !isHidden) wizard.goToStep(step, bundle)
    }
}

/**
 * Passes its own arguments on, so the location step receives the deviceId from the config step.
 */
class ConfigSuccessFragment : SmartLinkStep(null, R.layout.fragment_config_success) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        onClick(R.id.next_button) { wizard.goToStep(SmartLinkActivity.getStepConfigLocation(), arguments) }
    }
}

/**
 * Retry goes back to the Wi-Fi step and keeps the chosen type; close ends the wizard.
 */
class ConfigFailFragment : SmartLinkStep(null, R.layout.fragment_config_fail) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        onClick(R.id.retry_button) { wizard.goToStep(SmartLinkActivity.getStepChooseWifi(), null) }
        onClick(R.id.close_button) { wizard.finish() }
    }
}

/** Where the bound device stands, saved through the device API; "jump" closes without it. */
class ConfigLocationFragment : SmartLinkStep(null, R.layout.fragment_config_location) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        onClick(R.id.save_button) {
            // deviceId is required: if this step is reached other than through the success step,
            // the arguments are missing and this throws. On success the wizard closes; on failure
            // a toast shows and the form stays for another try.
            work = DeviceManager.getInstance()
                .updateDeviceLocation(arguments!!.getString("deviceId")!!, Location(text(R.id.city_edit), text(R.id.community_edit)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ wizard.finish() }, { wizard.showToast(R.string.smartlink_location_failed) })
        }
    }

    fun onJumpClicked() {
        // Uses activity?. rather than wizard, so a call while detached does nothing instead of
        // failing.
        activity?.finish()
    }
}
