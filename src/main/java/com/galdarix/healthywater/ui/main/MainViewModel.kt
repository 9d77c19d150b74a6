/*
 * Holds one flag per tab: the device tab starts selected and the others unselected. Each
 * ObservableBoolean notifies its own bindings when set. The view model also implements Observable
 * by keeping a PropertyChangeRegistry of the callbacks that bindings register on it.
 */
package com.galdarix.healthywater.ui.main

import android.databinding.Observable
import android.databinding.ObservableBoolean
import android.databinding.PropertyChangeRegistry
import com.norroro.archs.base.BaseViewModel

/**
 * Which tab is selected; the tab bar's icons and colours follow it. The binding registers the view
 * model itself as an Observable.
 */
class MainViewModel : BaseViewModel(), Observable {
    val deviceSelected = ObservableBoolean(true)
    val favorSelected = ObservableBoolean(false)
    val mineSelected = ObservableBoolean(false)

    /**
     * Keeps the callbacks registered on the view model as a whole, apart from the three flags' own
     * callbacks.
     */
    private val callbacks = PropertyChangeRegistry()

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) = callbacks.add(callback)

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) = callbacks.remove(callback)
}
