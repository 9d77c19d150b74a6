/*
 * Runs a three-tab main screen in which each tab's fragment shares one container. A fragment is
 * created only on its tab's first selection; after that it is only hidden or shown. Each switch
 * uses one transaction that adds any new fragment, shows the chosen one, hides the rest and
 * commits. MainViewModel holds three selection flags that the binding reads to highlight the tabs.
 * An event-bus message carrying true switches back to the device tab.
 */
package com.galdarix.healthywater.ui.main

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentTransaction
import com.galdarix.healthywater.R
import com.galdarix.healthywater.global.CustomConstant
import com.galdarix.healthywater.ui.device.DeviceFragment
import com.galdarix.healthywater.ui.favor.FavorFragment
import com.galdarix.healthywater.viewmodel.DeviceTypeViewModel
import com.norroro.databinding.MainActivityBinding
import com.norroro.archs.base.BaseVmActivity
import com.norroro.archs.bus.LiveEventBus

class MainActivity : BaseVmActivity<MainActivityBinding, MainViewModel>(), IMainView {

    /**
     * These stay null until their tab is first chosen; a null fragment was never added, so hide
     * and show skip it.
     */
    private var deviceFragment: DeviceFragment? = null
    private var favorFragment: FavorFragment? = null
    private var mineFragment: MineFragment? = null

    private val deviceTypeViewModel by lazy {
        ViewModelProviders.of(this).get(DeviceTypeViewModel::class.java)
    }

    override fun getLayoutId() =
            R.layout.activity_main

    override fun onCreate(savedInstanceState: Bundle?) {
        // The device-type load is started before super.onCreate and only when the global flag is
        // false. The lazy ViewModel is therefore not created at all when the flag is already set.
        if (!CustomConstant.IS_INITILIZE_DEVICE_TYPE) {
            deviceTypeViewModel.loadDeviceType()
        }
        super.onCreate(savedInstanceState)

        setTransparentStatusBar()
    }

    override fun initViewModel(): MainViewModel =
            ViewModelProviders.of(this).get(MainViewModel::class.java)

    override fun initData() {
        super.initData()

        mBinding.data = this
        mBinding.viewModel = mViewModel

        // The device tab is built eagerly here. Because it uses replace, any fragment already
        // sitting in container_layout is removed, while the favor and mine fields start null and
        // are added later.
        deviceFragment = DeviceFragment()
        supportFragmentManager.beginTransaction()
                .replace(R.id.container_layout, deviceFragment!!)
                .commit()
        updateSelectStatus(true, false, false)
    }

    override fun subscribeObserve() {
        super.subscribeObserve()

        // Only a non-null true value switches tabs; false or null is ignored.
        LiveEventBus.get().with("key_bus_device_list", Boolean::class.java).observe(this, Observer { selected ->
            if (selected != null) {
                if (selected) {
                    selectDeviceTab()
                }
            }
        })
    }

    /**
     * Every caller here passes exactly one true flag, so exactly one tab shows as selected.
     */
    private fun updateSelectStatus(isDevice: Boolean, isFavor: Boolean, isMine: Boolean) {
        mViewModel.deviceSelected.set(isDevice)
        mViewModel.favorSelected.set(isFavor)
        mViewModel.mineSelected.set(isMine)
    }

    override fun selectDeviceTab() {
        val transaction = supportFragmentManager.beginTransaction()
        // On the first visit the new fragment is added in the same transaction that hides the
        // others. For example, choosing favor first adds it, shows it, hides device and skips the
        // null mine.
        if (deviceFragment == null) {
            deviceFragment = DeviceFragment()
            transaction.add(R.id.container_layout, deviceFragment!!)
        }
        updateSelectStatus(true, false, false)
        scheduleLaunchFragment(transaction, true, false, false)
    }

    override fun selectFavorTab() {
        val transaction = supportFragmentManager.beginTransaction()
        if (favorFragment == null) {
            favorFragment = FavorFragment()
            transaction.add(R.id.container_layout, favorFragment!!)
        }
        updateSelectStatus(false, true, false)
        scheduleLaunchFragment(transaction, false, true, false)
    }

    override fun selectMineTab() {
        val transaction = supportFragmentManager.beginTransaction()
        if (mineFragment == null) {
            mineFragment = MineFragment()
            transaction.add(R.id.container_layout, mineFragment!!)
        }
        updateSelectStatus(false, false, true)
        scheduleLaunchFragment(transaction, false, false, true)
    }

    /**
     * A committed transaction cannot be reused, so each select method begins a fresh one and this
     * method commits it once all three fragments are handled.
     */
    private fun scheduleLaunchFragment(transaction: FragmentTransaction, isDevice: Boolean, isFavor: Boolean, isMine: Boolean) {
        hideOrShowFragment(deviceFragment, transaction, isDevice)
        hideOrShowFragment(favorFragment, transaction, isFavor)
        hideOrShowFragment(mineFragment, transaction, isMine)
        transaction.commit()
    }

    /**
     * A null fragment is skipped because nothing was ever added for it.
     */
    private fun hideOrShowFragment(fragment: Fragment?, transaction: FragmentTransaction, isShow: Boolean) {
        if (fragment != null) {
            if (isShow) {
                transaction.show(fragment)
            } else {
                transaction.hide(fragment)
            }
        }
    }

}
