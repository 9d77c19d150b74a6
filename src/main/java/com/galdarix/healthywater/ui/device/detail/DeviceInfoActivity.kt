/*
 * Fills DeviceInfoViewModel's fields once from the cached device and its extras, and wires three
 * editable rows to EditInfoActivity with request codes 0, 1 and 2. Code 0 renames the device
 * through DeviceUpdateViewModel; codes 1 and 2 post the new value to the backend through
 * DeviceResponse. Every successful change, and the unbind through BindDeviceViewModel, ends with
 * true on "key_bus_bind_success". The unbind then brings MainActivity back and closes this screen.
 */
package com.galdarix.healthywater.ui.device.detail

import android.app.Activity
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.databinding.ObservableField
import android.view.View
import com.galdarix.healthywater.R
import com.galdarix.healthywater.callback.FunctionView
import com.galdarix.healthywater.data.bean.DeviceInfo
import com.galdarix.healthywater.data.bean.ModelType
import com.galdarix.healthywater.device.delegate.AuxDelegate
import com.galdarix.healthywater.device.delegate.DeviceAux
import com.galdarix.healthywater.global.DeviceCache
import com.galdarix.healthywater.repository.DeviceResponse
import com.galdarix.healthywater.ui.edit.EditInfoActivity
import com.galdarix.healthywater.ui.main.MainActivity
import com.galdarix.healthywater.ui.service.CreateOrderActivity
import com.galdarix.healthywater.viewmodel.BindDeviceViewModel
import com.galdarix.healthywater.viewmodel.DeviceUpdateViewModel
import com.norroro.archs.base.BaseVmActivity
import com.norroro.archs.bus.LiveEventBus
import com.norroro.archs.view.ISingleClickListener
import com.norroro.databinding.ActivityDeviceInfoBinding

/**
 * The device given by "key_mac": its name, place (city and community, from the backend's device
 * info in its extras), type, MAC and firmware; the name and place are edited in EditInfoActivity,
 * "book a service" opens the service booking, and the device can be unbound. Each change tells the
 * devices tab as a bind does; an unbind goes back to it, closing the detail screen behind.
 */
class DeviceInfoActivity : BaseVmActivity<ActivityDeviceInfoBinding, DeviceInfoViewModel>() {

    /**
     * A missing "key_mac" becomes an empty key; a device not in the cache leaves this null and the
     * fields blank.
     */
    private val device by lazy { DeviceCache.obtainInstance().query(intent.extras?.getString("key_mac") ?: "") }

    /**
     * Null when the extras lack "key_deviceInfo" or hold another type; the city and community then
     * stay empty.
     */
    private val deviceInfo by lazy { device?.getmExtras()?.get("key_deviceInfo") as? DeviceInfo }

    private val bindDeviceViewModel by lazy { ViewModelProviders.of(this).get(BindDeviceViewModel::class.java) }

    private val deviceUpdateViewModel by lazy { ViewModelProviders.of(this).get(DeviceUpdateViewModel::class.java) }

    override fun getLayoutId(): Int = R.layout.activity_device_info

    override fun initViewModel(): DeviceInfoViewModel = ViewModelProviders.of(this).get(DeviceInfoViewModel::class.java)

    override fun initView() {
        super.initView()
        mBinding.viewModel = mViewModel
        bindBackButton(R.id.back_image)
        setTitleText(R.id.title_text, R.string.device_info)
        device?.let {
            // A delegated local, so each read of aux below goes through AuxDelegate, which is
            // built from the device's typeId.
            val aux: DeviceAux? by AuxDelegate(this, it.typeId)
            mViewModel.deviceName.set(it.name)
            mViewModel.livingCity.set(deviceInfo?.property?.cityName)
            mViewModel.villageName.set(deviceInfo?.property?.communityName)
            mViewModel.deviceType.set(aux?.deviceName)
            mViewModel.macLocation.set(it.mac)
            mViewModel.firmwareVersion.set(it.smartLinkSoftwareVersion)
        }
        // The request codes 0–2 are what onActivityResult switches on; changing a code here means
        // changing it there too.
        mBinding.deviceName = editRow(0, R.string.device_name, mViewModel.deviceName)
        mBinding.livingCity = editRow(1, R.string.living_city, mViewModel.livingCity)
        mBinding.villageName = editRow(2, R.string.village_name, mViewModel.villageName)
        mBinding.bookService = object : FunctionView {
            override fun performFunction() {
                launchActivity(CreateOrderActivity::class.java)
            }
        }
    }

    /** A row whose text is edited in EditInfoActivity; the text comes back under [requestCode]. */
    private fun editRow(requestCode: Int, title: Int, field: ObservableField<String>) = object : FunctionView {
        override fun performFunction() {
            // The title and hint carry the same string, and the field's current value is sent as
            // the starting text.
            startActivityForResult(Intent(this@DeviceInfoActivity, EditInfoActivity::class.java)
                .putExtra("key_title", getString(title)).putExtra("key_hint", getString(title))
                .putExtra("key_content", field.get()), requestCode)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val text = data?.getStringExtra("key_content")
        // Copied into a local so the null check below smart-casts it for the calls inside the
        // when.
        val device = device
        // A cancelled edit, empty or null text, or a missing device all return without any
        // request.
        if (resultCode != Activity.RESULT_OK || text.isNullOrEmpty() || device == null) return
        when (requestCode) {
            // The rename result comes back through aliasDeviceNameLiveData, which updates the
            // field; cases 1 and 2 update theirs in updateDeviceInfo's success callback.
            0 -> deviceUpdateViewModel.renameDevice(device.deviceId, text)
            1 -> updateDeviceInfo(device.deviceId, "cityName", text, mViewModel.livingCity) { cityName = text }
            2 -> updateDeviceInfo(device.deviceId, "communityName", text, mViewModel.villageName) { communityName = text }
        }
    }

    /** The backend keeps the value; the screen's field and the device's info (which the screen reads when opened) show it. */
    private fun updateDeviceInfo(deviceId: String, key: String, value: String, field: ObservableField<String>, keep: ModelType.() -> Unit) {
        // Only on success are the field, the extras info and the devices tab touched; an error
        // just toasts the throwable's message.
        addDisposable(DeviceResponse().updateDeviceInfo(mapOf(key to value, "mac" to deviceId)).subscribe({
            field.set(value)
            // Creates an empty ModelType when property is null, then runs keep on it, so keep {
            // cityName = text } sets only that field.
            deviceInfo?.apply { property = (property ?: ModelType()).apply(keep) }
            tellDevicesTab()
        }, { showToast(it.message) }))
    }

    private fun tellDevicesTab() {
        // Uses a synchronous .value set, so this must run on the main thread; BindDeviceActivity
        // posts the same key with postValue.
        LiveEventBus.get().with("key_bus_bind_success", Boolean::class.java).value = true
    }

    override fun setListener() {
        super.setListener()
        mBinding.deleteButton.setOnClickListener(object : ISingleClickListener {
            override fun accept(view: View?) {
                device?.let { bindDeviceViewModel.unbindDevice(it) }
            }
        })
        deviceUpdateViewModel.aliasDeviceNameLiveData.observe(this, Observer {
            // Only the second component, the new name, is used; it is written to the cached device
            // and to the field.
            it?.let { (_, name) ->
                device?.name = name
                mViewModel.deviceName.set(name)
                tellDevicesTab()
            }
        })
        bindDeviceViewModel.deleteDeviceLiveData.observe(this, Observer {
            tellDevicesTab()
            // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward and closes every
            // screen above it, instead of opening a second MainActivity.
            startActivity(Intent(this, MainActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
            killSelf()
        })
    }
}
