/*
 * Holds six ObservableFields that DeviceInfoActivity sets and the layout binds to; each field
 * notifies its own observers when set.
 */
package com.galdarix.healthywater.ui.device.detail

import android.databinding.Observable
import android.databinding.ObservableField
import android.databinding.PropertyChangeRegistry
import com.norroro.archs.base.BaseViewModel

/** What the device info screen shows (activity_device_info); its binding observes it. */
class DeviceInfoViewModel : BaseViewModel(), Observable {
    val deviceName = ObservableField<String>()
    val livingCity = ObservableField<String>()
    val villageName = ObservableField<String>()
    val deviceType = ObservableField<String>()
    val macLocation = ObservableField<String>()
    val firmwareVersion = ObservableField<String>()

    /**
     * Keeps the callbacks registered on the view model itself; the fields' own change
     * notifications do not pass through this registry.
     */
    private val callbacks = PropertyChangeRegistry()

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.add(callback)
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.remove(callback)
    }
}
