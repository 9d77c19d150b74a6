package com.galdarix.healthywater.ui.device.detail

import com.norroro.archs.base.BaseViewModel

/** The function-settings screen's view model: its commands go to the device directly. */
class DeviceConfigViewModel : BaseViewModel()
