/*
 * Wi-Fi step of device binding. It checks Wi-Fi on every resume and shows the connected network
 * name arriving on wifiLiveData. While a password is typed, it keeps the binding's enabled flag
 * true. Next stores the password in the shared BindDeviceViewModel and posts INTRODUCE to
 * stepLiveData. The device type comes first from deviceConfigInfo, then from updateDeviceType.
 */
package com.galdarix.healthywater.ui.device.bind

import android.arch.lifecycle.Observer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.galdarix.healthywater.R
import com.galdarix.healthywater.data.entity.DeviceTypeEntity
import com.norroro.binding.WifiConfigBinding
import com.norroro.archs.view.ISingleClickListener

class WifiConfigFragment : BaseBindFragment<WifiConfigBinding>() {
    /**
     * This flag is refreshed in every onResume and read by the next button. Turning Wi-Fi on and
     * coming back to this screen therefore lets the step proceed.
     */
    var isWifiAvailable = false

    override fun getLayoutId(): Int = R.layout.fragment_wifi_config

    override fun onResume() {
        super.onResume()
        if (NetworkUtils.isWifiAvailable()) {
            isWifiAvailable = true
            // The SSID result arrives later through wifiLiveData, which is observed in
            // setListener.
            bindDeviceViewModel.queryConnectWifiSsid()
        } else {
            isWifiAvailable = false
            ToastUtils.showShort(getString(R.string.only_wifi_bind))
        }
    }

    override fun initView() {
        super.initView()
        initDeviceUI()
    }

    override fun setListener() {
        super.setListener()
        mBinding.passwordEdit.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The flag is true for any non-empty text and false for empty or null. For
                // example, "a" gives true and "" gives false.
                mBinding.enabled = s?.let {
                    s.length > 0
                } ?: false
            }

            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        mBinding.nextButton.setOnClickListener(object : ISingleClickListener {
            override fun accept(view: View?) {
                val password = mBinding.passwordEdit.text.toString()
                // Wi-Fi is checked before the password, so a missing network shows its own hint
                // even when a password was typed.
                if (!isWifiAvailable) {
                    ToastUtils.showShort(R.string.hint_wifi_none)
                    return
                }
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showShort(R.string.hint_bind_wifi_password_input)
                } else {
                    bindDeviceViewModel.wifiPassword = password
                    bindDeviceViewModel.stepLiveData.postValue(BindDeviceStep.INTRODUCE)
                }
            }
        })
        bindDeviceViewModel.wifiLiveData.observe(this, Observer {
            it?.let {
                // Each new network name clears the field, dropping a password typed for another
                // network. Through the watcher, this also resets enabled to false.
                mBinding.passwordEdit.text = null
                mBinding.wifiValueText.text = it
            }
        })
    }

    private fun initDeviceUI() {
        // This sets the starting type only. Later posts on typeLiveData replace it through
        // updateDeviceType.
        mBinding.deviceType = bindDeviceViewModel.deviceConfigInfo
    }

    override fun updateDeviceType(type: DeviceTypeEntity) {
        mBinding.deviceType = type
    }
}
