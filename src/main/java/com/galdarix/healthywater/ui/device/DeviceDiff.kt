package com.galdarix.healthywater.ui.device

import android.support.v7.util.DiffUtil
import android.text.TextUtils
import com.galdarix.uhome.uhdevice.UHDevice

/**
 * 设备差异比较器
 * 用于 RecyclerView 的差异更新，判断两个设备是否相同或内容是否相同
 */
class DeviceDiff : DiffUtil.ItemCallback<UHDevice>() {
    /**
     * 判断两个设备内容是否相同
     */
    override fun areContentsTheSame(oldItem: UHDevice, newItem: UHDevice): Boolean {
        // When this returns true the row is not rebound, so a displayed field left out of this
        // comparison will not refresh when only that field changes. The same device object may
        // have changed since its row was drawn, so it is always rebound.
        return oldItem !== newItem && hasSameContent(oldItem,newItem)
    }

    /**
     * 判断两个设备是否是同一个设备
     */
    override fun areItemsTheSame(oldItem: UHDevice, newItem: UHDevice): Boolean {
        return isSameDevice(oldItem, newItem)
    }

    /**
     * 判断两个设备是否相同
     * 通过设备ID和类型ID来判断
     */
    fun isSameDevice(oldItem: UHDevice, newItem: UHDevice): Boolean {
        // Both deviceId and typeId must match. TextUtils.equals treats two nulls as equal, so two
        // items with null ids count as the same item.
        return TextUtils.equals(oldItem.deviceId, newItem.deviceId)
                && TextUtils.equals(oldItem.typeId, newItem.typeId)
    }

    /**
     * 判断两个设备的内容是否相同
     * 比较设备名称、状态和报警开关
     */
    fun hasSameContent(oldItem: UHDevice, newItem: UHDevice): Boolean {
        // deviceStatus is compared only when both items are BaseDevice. A mixed pair falls through
        // to the shorter check below.
        if (oldItem is com.galdarix.healthywater.data.device.BaseDevice<*> && newItem is com.galdarix.healthywater.data.device.BaseDevice<*>) {
            return TextUtils.equals(oldItem.deviceStatus, newItem.deviceStatus)
                    && TextUtils.equals(oldItem.name, newItem.name)
                    && oldItem.status == newItem.status
                    && oldItem.isAlarmOn == newItem.isAlarmOn
        }
        return TextUtils.equals(oldItem.name, newItem.name)
                && oldItem.status == newItem.status
                && oldItem.isAlarmOn == newItem.isAlarmOn
    }
}
