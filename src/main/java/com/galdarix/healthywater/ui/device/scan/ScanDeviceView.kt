package com.galdarix.healthywater.ui.device.scan

/**
 * 设备列表页面事件响应
 */
interface ScanDeviceView {

    /**
     * 手动添加按钮点击
     */
    fun performManualAdd()

}
